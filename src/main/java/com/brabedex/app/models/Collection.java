package com.brabedex.app.models;

import ca.a_2;
import ca.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so Movie and the list held in videos must also be serializable, or writing an
 * instance fails.
 */
public class Collection implements Serializable {

    @c_2("collection_id")
    @a_2
    private String collection_id;
    @c_2("name")
    @a_2
    private String name;
    @c_2("image_url")
    @a_2
    private String image_url;
    @c_2("description")
    @a_2
    private String description;

    public String getDescription() {
        return description;
    }

    @c_2("videos")
    @a_2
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
