/*
 * A star tile filled by Gson; each getter returns the JSON value, or null if the key is absent.
 */
package com.brabedex.app.models.home_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cast member.
 */
public class PopularStars {

    @SerializedName("star_id")
    @Expose
    private String starId;
    @SerializedName("star_name")
    @Expose
    private String starName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * Returns starId, read from the star_id key.
     */
    public String getStartId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
