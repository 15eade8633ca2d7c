/*
 * A Gson container for one search response. It splits the results into title entries under movie
 * and channel entries under tv_channels.
 */
package com.brabedex.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of search results: titles and channels.
 */
public class SearchModel {

    /**
     * Each list stays null when its key is missing from the response.
     */
    @SerializedName("movie")
    @Expose
    private List<CommonModel> movie;
    @SerializedName("tv_channels")
    @Expose
    private List<Channel> tvChannels;

    public List<CommonModel> getMovie() {
        return movie;
    }

    public List<Channel> getTvChannels() {
        return tvChannels;
    }
}
