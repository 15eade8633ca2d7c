/*
 * The Gson root object for the configuration response. It nests the app, payment and update
 * sections as their own classes and carries the genre, country and live TV category lists. Each
 * getter returns the parsed object as it is, and any section or list is null when its key is
 * missing.
 */
package com.brabedex.app.network.model.config;

import com.brabedex.app.models.single_details.Country;
import com.brabedex.app.models.single_details.Genre;
import com.brabedex.app.network.model.TvCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app configuration the splash screen stores.
 */
public class Configuration {

    /**
     * Each section has its own class, so Gson parses the nested JSON object straight into it.
     */
    @SerializedName("app_config")
    @Expose
    private AppConfig appConfig;
    @SerializedName("payment_config")
    @Expose
    private PaymentConfig paymentConfig;
    @SerializedName("apk_version_info")
    @Expose
    private ApkUpdateInfo apkUpdateInfo;
    @SerializedName("genre")
    @Expose
    private List<Genre> genre;
    @SerializedName("country")
    @Expose
    private List<Country> country;
    @SerializedName("tv_category")
    @Expose
    private List<TvCategory> tvCategory;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    public ApkUpdateInfo getApkUpdateInfo() {
        return apkUpdateInfo;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public List<Country> getCountry() {
        return country;
    }

    public List<TvCategory> getTvCategory() {
        return tvCategory;
    }
}
