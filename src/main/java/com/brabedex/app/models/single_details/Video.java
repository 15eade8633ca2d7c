/*
 * Describes one playable video file as Gson reads it from JSON, with each field filled from the
 * key named in its @SerializedName and every scalar held as a String. The subtitle array is read
 * into a list of Subtitle objects, and the accessors only read and replace the stored values.
 */
package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Video {

    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("stream_key")
    @Expose
    private String streamKey;
    /**
     * Starts as null, so a video whose JSON has no subtitle key returns null from getSubtitle
     * rather than an empty list; check for null before iterating.
     */
    @SerializedName("subtitle")
    @Expose
    private List<Subtitle> subtitle = null;
    @SerializedName("video_file_id")
    @Expose
    private String videoFileId;
    /**
     * This key and download_url keep their underscore names both in the Java fields and in the
     * lowercase-prefixed accessors built on them.
     */
    @SerializedName("ads_skip")
    @Expose
    private String ads_skip;
    @SerializedName("download_url")
    @Expose
    private String download_url;

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public List<Subtitle> getSubtitle() {
        return subtitle;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getads_skip() {
        return ads_skip;
    }

    public String getdownload_url() {
        return download_url;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setSubtitle(List<Subtitle> subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public void setads_skip(String ads_skip) {
        this.ads_skip = ads_skip;
    }

    public void setdownload_url(String download_url) {
        this.download_url = download_url;
    }

}
