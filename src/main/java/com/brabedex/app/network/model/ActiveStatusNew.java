package com.brabedex.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's subscription status, general and live TV. status is "active" or "inactive"; the
 * expire_time fields are Unix seconds as text (at least 9 digits); user_valid_id is "1" while
 * the user may stay logged in on this device.
 */
public class ActiveStatusNew {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("package_title")
    @Expose
    private String packageTitle;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("expire_time")
    @Expose
    private String expire_Time;
    @SerializedName("status_livetv")
    @Expose
    private String status_livetv;
    @SerializedName("package_title_livetv")
    @Expose
    private String packageTitle_livetv;
    @SerializedName("expire_date_livetv")
    @Expose
    private String expireDate_livetv;
    @SerializedName("expire_time_livetv")
    @Expose
    private String expire_Time_livetv;
    @SerializedName("user_valid_id")
    @Expose
    private String user_valid_id;

    public String getStatus() {
        return status;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getexpire_Time() {
        return expire_Time;
    }

    public String getStatus_livetv() {
        return status_livetv;
    }

    public String getPackageTitle_livetv() {
        return packageTitle_livetv;
    }

    public String getExpireDate_livetv() {
        return expireDate_livetv;
    }

    public String getexpire_Time_livetv() {
        return expire_Time_livetv;
    }

    public String getuser_valid_id() {
        return user_valid_id;
    }
}
