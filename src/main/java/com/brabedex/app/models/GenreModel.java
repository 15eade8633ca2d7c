/*
 * Holds one section (id, name, image, description and its titles), filled through setters and read
 * through getters that return the stored values unchanged.
 */
package com.brabedex.app.models;

import java.util.List;

/**
 * A featured section as the home rows show it: a genre with its titles.
 */
public class GenreModel {

    private String id;
    private String name;
    private String image;
    private String description;
    /**
     * Unset until setList runs, so getList returns null for a section built without titles.
     */
    private List<CommonModels> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getdescription() {
        return description;
    }

    public List<CommonModels> getList() {
        return list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the given list itself, so getList hands back that same list and edits through either
     * side are shared.
     */
    public void setList(List<CommonModels> list) {
        this.list = list;
    }
}
