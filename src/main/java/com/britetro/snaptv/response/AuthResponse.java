/*
 * Gson model mapping the JSON keys user_info and server_info to two read-only fields; a key absent
 * from the reply leaves its getter returning null.
 */
package com.britetro.snaptv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.britetro.snaptv.model.ServerInfo;
import com.britetro.snaptv.model.UserInfo;

public class AuthResponse {

    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;
    @Expose
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
