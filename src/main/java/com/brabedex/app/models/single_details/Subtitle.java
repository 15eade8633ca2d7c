package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subtitle file of a video or episode.
 */
public class Subtitle {

    @SerializedName("subtitle_id")
    @Expose
    private String subtitleId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
