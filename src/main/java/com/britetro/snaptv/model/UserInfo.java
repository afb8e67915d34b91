package com.britetro.snaptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the account part (user_info) of the auth reply. Dates are unix seconds as text.
 */
public class UserInfo {

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Kept as text. A numeric value such as 0 in the reply reads as the string "0".
     */
    @Expose
    @SerializedName("auth")
    private String auth;
    /**
     * Compared as text, so any checks must match the exact string.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Text, not a number. Parse before comparing; it is null when the key is absent.
     */
    @Expose
    @SerializedName("exp_date")
    private String expDate;
    @Expose
    @SerializedName("is_trial")
    private String isTrial;
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getMessage() {
        return message;
    }

    public String getAuth() {
        return auth;
    }

    public String getStatus() {
        return status;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
