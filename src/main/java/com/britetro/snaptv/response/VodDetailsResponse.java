/*
 * Gson model splitting a details reply into its info and movie_data objects. It and both part
 * types implement Serializable, so the whole tree can be written with Java serialization.
 */
package com.britetro.snaptv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.britetro.snaptv.response.vod.VodInfo;
import com.britetro.snaptv.response.vod.VodMovieData;

import java.io.Serializable;

public class VodDetailsResponse implements Serializable

{

    @Expose
    @SerializedName("info")
    private VodInfo info;
    @Expose
    @SerializedName("movie_data")
    private VodMovieData movieData;

    public VodInfo getInfo() {
        return info;
    }

    public VodMovieData getMovieData() {
        return movieData;
    }
}
