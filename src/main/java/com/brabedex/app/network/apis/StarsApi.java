/*
 * A single Retrofit call that fetches the full cast list in one response, with no paging
 * parameter.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.home_content.PopularStars;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All cast members.
 */
public interface StarsApi {

    /**
     * The only parameter sent is the key.
     */
    @GET("all_stars")
    Call<List<PopularStars>> getAllStars(@Query("API-KEY") String apiKey);
}
