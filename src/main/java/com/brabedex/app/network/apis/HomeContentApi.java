/*
 * Two GETs returning the same HomeContent shape: one for the Home tab, one for the Music tab.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.home_content.HomeContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The content of the Home and Music tabs.
 */
public interface HomeContentApi {

    @GET("home_content")
    Call<HomeContent> getHomeContent(@Query("API-KEY") String apiKey);

    /**
     * Parsed into HomeContent like home_content, so the Music tab reads the same fields.
     */
    @GET("music_content")
    Call<HomeContent> getmusicContent(@Query("API-KEY") String apiKey);
}
