package com.brabedex.app.models.single_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A download link of a title.
 */
public class DownloadLink {

    @SerializedName("download_link_id")
    @Expose
    private String downloadLinkId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("file_size")
    @Expose
    private String fileSize;
    @SerializedName("download_url")
    @Expose
    private String downloadUrl;
}
