/*
 * Gson model of one listing entry: ten JSON keys map to String fields, but only title,
 * description, start_timestamp and stop_timestamp can be read through getters.
 */
package com.britetro.snaptv.response.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpgListing implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("epg_id")
    private String epgId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("lang")
    private String lang;
    /**
     * start and end are kept apart from the two timestamp fields, and neither has a getter.
     */
    @Expose
    @SerializedName("start")
    private String start;
    @Expose
    @SerializedName("end")
    private String end;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("channel_id")
    private String channelId;
    /**
     * Both timestamps stay as raw strings that callers must parse. Gson also accepts a JSON number
     * for a String field and stores its text.
     */
    @Expose
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @Expose
    @SerializedName("stop_timestamp")
    private String stopTimestamp;

    public String getDescription() {
        return description;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getStopTimestamp() {
        return stopTimestamp;
    }

    public String getTitle() {
        return title;
    }

}
