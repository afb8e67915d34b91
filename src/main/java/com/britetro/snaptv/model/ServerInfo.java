package com.britetro.snaptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the server part (server_info) of the auth reply.
 */
public class ServerInfo {

    /**
     * Null when the reply has no timezone key.
     */
    @Expose
    @SerializedName("timezone")
    private String timeZone;

    public String getTimeZone() {
        return timeZone;
    }
}
