/*
 * Gson fills one episode. Its playback URL, download URL and subtitle list are separate fields,
 * and the file type says how the file is played.
 */
package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One episode of a season. file_type is "mp4", "m3u8", "embed", ... as for a Video.
 */
public class Episode {

    @SerializedName("episodes_id")
    @Expose
    private String episodesId;
    @SerializedName("episodes_name")
    @Expose
    private String episodesName;
    /**
     * Compare as text, e.g. "m3u8".equals(getFileType()), so null does not throw.
     */
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * The playback address; the download address is kept apart in download_url, and either may be
     * null on its own.
     */
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("download_url")
    @Expose
    private String download_url;
    /**
     * Null when the episode has no subtitle key; otherwise the list Gson built.
     */
    @SerializedName("subtitle")
    @Expose
    private List<Subtitle> subtitle;

    public String getEpisodesId() {
        return episodesId;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getdownload_url() {
        return download_url;
    }

    public List<Subtitle> getSubtitle() {
        return subtitle;
    }
}
