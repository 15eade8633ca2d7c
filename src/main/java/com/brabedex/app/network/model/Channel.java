package com.brabedex.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live TV channel. is_paid is "0" or "1"; stream_from is "embed" for a web page, else the
 * stream's kind ("hls", "rtmp", ...).
 */
public class Channel {

    @SerializedName("tv_name")
    @Expose
    private String tvName;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;
    @SerializedName("is_paid")
    @Expose
    private String isPaid;
    @SerializedName("stream_from")
    @Expose
    private String streamFrom;
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;

    public String getTvName() {
        return tvName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getStreamFrom() {
        return streamFrom;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
