package com.brabedex.app.models.single_details;

import aa.FieldMarker;
import aa.JsonKey;

import java.util.List;

/**
 * One file entry within a details record. All fields are Strings with no default. subtitle starts
 * null rather than empty, so check it before iterating.
 */
public class Video {

    @JsonKey("file_type")
    @FieldMarker
    private String fileType;
    @JsonKey("file_url")
    @FieldMarker
    private String fileUrl;
    @JsonKey("label")
    @FieldMarker
    private String label;
    @JsonKey("stream_key")
    @FieldMarker
    private String streamKey;
    @JsonKey("subtitle")
    @FieldMarker
    private List<Subtitle> subtitle = null;
    @JsonKey("video_file_id")
    @FieldMarker
    private String videoFileId;
    /**
     * ads_skip is stored as text, so any numeric or flag use needs parsing by the caller.
     */
    @JsonKey("ads_skip")
    @FieldMarker
    private String ads_skip;
    @JsonKey("download_url")
    @FieldMarker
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

    /**
     * Returns the stored list itself, so edits made through it change this Video.
     */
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
