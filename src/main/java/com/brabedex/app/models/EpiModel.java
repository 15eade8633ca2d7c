/*
 * A plain holder filled only through setters, each storing its argument unchanged in the matching
 * private field with no checks, so null or empty text is kept as given. Any field not set stays
 * null.
 */
package com.brabedex.app.models;

import com.brabedex.app.models.single_details.Subtitle;

import java.util.List;

/**
 * A file handed to the download dialog: an episode or a server of a title.
 */
public class EpiModel {

    private String seson;
    private String epi;
    private String id;
    private String serial;
    private String down;
    private String streamURL;
    private String serverType;
    private String imageUrl;
    /**
     * Holds the caller's list reference, not a copy, so later changes to that list show here.
     */
    private List<Subtitle> subtitleList;
    private String tumbnail;
    private String ghofl;
    private String description;

    public void setSeson(String seson) {
        this.seson = seson;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public void setid(String id) {
        this.id = id;
    }

    public void setserial(String serial) {
        this.serial = serial;
    }

    /**
     * Stores the value for down as given; it is separate from streamURL, so setting one leaves the
     * other untouched.
     */
    public void setdown(String down) {
        this.down = down;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Accepts null, which leaves the file with no subtitles rather than an empty list.
     */
    public void setSubtitleList(List<Subtitle> subtitleList) {
        this.subtitleList = subtitleList;
    }

    public void settumbnail(String tumbnail) {
        this.tumbnail = tumbnail;
    }

    public void setghofl(String ghofl) {
        this.ghofl = ghofl;
    }

    public void setdescription(String description) {
        this.description = description;
    }
}
