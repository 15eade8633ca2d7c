package com.brabedex.app.models;

import com.brabedex.app.network.model.CommonModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title in a list from the server (favourites, followed titles, paged title lists): the
 * search result's fields and a few more. Serializable, as Collection holds a list of them.
 */
public class Movie extends CommonModel implements Serializable {

    @SerializedName("video_quality")
    @Expose
    private String videoQuality;
    /**
     * The title's last update, "yyyy-MM-dd HH:mm:ss"; sent with the followed titles.
     */
    @SerializedName("date_time")
    @Expose
    private String date_time;

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getimdbrating() {
        return getimdb();
    }

    public String getdate_time() {
        return date_time;
    }
}
