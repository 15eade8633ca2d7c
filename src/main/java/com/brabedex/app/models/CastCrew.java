/*
 * Holds one cast member's id, name and image link as plain fields with getters and setters. All
 * three stay null until they are set.
 */
package com.brabedex.app.models;

/**
 * A cast member as CastCrewAdapter shows it.
 */
public class CastCrew {

    private String id;
    private String name;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
