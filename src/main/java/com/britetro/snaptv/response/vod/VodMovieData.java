/*
 * Gson model of the movie_data part: stream id, name and container extension, each readable by a
 * getter.
 */
package com.britetro.snaptv.response.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VodMovieData implements Serializable {

    /**
     * Declared as Integer rather than int, so a missing stream_id leaves null instead of 0.
     */
    @Expose
    @SerializedName("stream_id")
    private Integer streamId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("container_extension")
    private String containerExtension;

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getName() {
        return name;
    }

    public Integer getStreamId() {
        return streamId;
    }
}
