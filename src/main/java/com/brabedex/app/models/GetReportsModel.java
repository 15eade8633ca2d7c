package com.brabedex.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's connections (VPN list entry) with the admin's reply.
 */
public class GetReportsModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("admin_reply")
    @Expose
    private String admin_reply;

    public String getname() {
        return name;
    }

    public String getmessage() {
        return message;
    }

    public String getadmin_reply() {
        return admin_reply;
    }
}
