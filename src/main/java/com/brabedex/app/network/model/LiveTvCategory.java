/*
 * A Gson data object for a category title and its list of Channel objects, filled from the JSON
 * keys title and channels.
 */
package com.brabedex.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A live TV category with its channels.
 */
public class LiveTvCategory {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Gson leaves this list null when the key is absent, so check it before iterating.
     */
    @SerializedName("channels")
    @Expose
    private List<Channel> channels;

    public String getTitle() {
        return title;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
