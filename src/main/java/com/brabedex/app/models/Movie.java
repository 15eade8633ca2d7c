package com.brabedex.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title in a list from the server (favourites, followed titles, paged title lists).
 * Serializable, as Collection holds a list of them. Flags are text: is_tvseries "0" or "1",
 * isPersian "true" or "false".
 */
public class Movie implements Serializable {

    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("video_quality")
    @Expose
    private String videoQuality;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("is_tvseries")
    @Expose
    private String isTvseries;
    @SerializedName("imdb_rating")
    @Expose
    private String imdbrating;
    @SerializedName("isPersian")
    @Expose
    private String isPersian;
    /**
     * The title's last update, "yyyy-MM-dd HH:mm:ss"; sent with the followed titles.
     */
    @SerializedName("date_time")
    @Expose
    private String date_time;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease() {
        return release;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getimdbrating() {
        return imdbrating;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getdate_time() {
        return date_time;
    }
}
