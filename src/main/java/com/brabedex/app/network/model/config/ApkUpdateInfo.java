/*
 * A Gson data object for the newest published app build, carrying its version, release notes and
 * download link.
 */
package com.brabedex.app.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The newest app version. version_code is integer text.
 */
public class ApkUpdateInfo {

    /**
     * This is kept as a string, so a caller comparing it with the installed version code must
     * parse it first; for example, Integer.parseInt("42") gives 42.
     */
    @SerializedName("version_code")
    @Expose
    private String versionCode;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("whats_new")
    @Expose
    private String whatsNew;
    @SerializedName("apk_url")
    @Expose
    private String apkUrl;
    /**
     * This is the only non-string field. Gson reads a JSON boolean here and leaves it false when
     * the key is absent.
     */
    @SerializedName("is_skipable")
    @Expose
    private boolean isSkipable;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isSkipable() {
        return isSkipable;
    }
}
