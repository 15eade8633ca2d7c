/*
 * Holds one collection read from JSON by Gson: an id, name, image URL, description and a list of
 * Movie entries, each filled from the key in its SerializedName annotation. The getters and
 * setters read and replace fields with no checks, and Serializable lets Java serialization write
 * the object whole.
 */
package com.brabedex.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Collection implements Serializable {

    @SerializedName("collection_id")
    @Expose
    private String collection_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * Stays null, not an empty list, when the JSON lacks a videos key, so callers of getvideos
     * must handle null.
     */
    @SerializedName("videos")
    @Expose
    private List<Movie> videos = null;

    public String getcollection_id() {
        return collection_id;
    }

    public String getname() {
        return name;
    }

    public List<Movie> getvideos() {
        return videos;
    }


    public String getimage_url() {
        return image_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setcollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public void setname(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getvideos.
     */
    public void setvideos(List<Movie> movies) {
        this.videos = movies;
    }


    public void setimage_url(String image_url) {
        this.image_url = image_url;
    }
}
