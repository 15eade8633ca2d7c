/*
 * A Gson data object for one search-result title. Gson fills the private fields from their JSON
 * keys, and the getters return them unchanged, as text, so callers must parse any flag, rating or
 * number. Because it is Serializable, an instance can be put in an Intent extra or a Bundle.
 */
package com.brabedex.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title in the search results. Flags are text: is_tvseries "0" or "1", isPersian "true"
 * or "false".
 */
public class CommonModel implements Serializable {

    /**
     * The id is kept as a string, not a number.
     */
    @SerializedName("videos_id")
    @Expose
    private String videosId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("release")
    @Expose
    private String release;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("is_tvseries")
    @Expose
    private String isTvseries;
    /**
     * The JSON key imdb_rating is stored in a field named imdb, and getimdb reads it back.
     */
    @SerializedName("imdb_rating")
    @Expose
    private String imdb;
    @SerializedName("isPersian")
    @Expose
    private String isPersian;
    /**
     * This value is kept exactly as received, and no date parsing happens in this class.
     */
    @SerializedName("last_ep_added")
    @Expose
    private String last_ep_added;

    public String getVideosId() {
        return videosId;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease() {
        return release;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsTvseries() {
        return isTvseries;
    }

    public String getimdb() {
        return imdb;
    }

    public String getisPersian() {
        return isPersian;
    }

    public String getlast_ep_added() {
        return last_ep_added;
    }
}
