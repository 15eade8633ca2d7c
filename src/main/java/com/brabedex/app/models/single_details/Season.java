/*
 * Gson fills a season: its name and the episodes in the order the server lists them.
 */
package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A season of a series with its episodes.
 */
public class Season {

    @SerializedName("seasons_name")
    @Expose
    private String seasonsName;
    @SerializedName("episodes")
    @Expose
    private List<Episode> episodes;

    public String getSeasonsName() {
        return seasonsName;
    }

    /**
     * Null when the episodes key is absent, so check it before indexing.
     */
    public List<Episode> getEpisodes() {
        return episodes;
    }
}
