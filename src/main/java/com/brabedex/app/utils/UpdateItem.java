package com.brabedex.app.utils;

import java.util.Date;

/**
 * One followed title with the time of its last update, as DataManager.saveUpdates compares them.
 */
public class UpdateItem {

    private String videoId;
    private Date dateTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }
}
