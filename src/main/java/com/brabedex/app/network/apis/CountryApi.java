/*
 * One GET that returns every country tile.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.home_content.AllCountry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All countries.
 */
public interface CountryApi {

    /**
     * Resolved against the Retrofit base URL, so the path follows RetrofitClient's server or proxy
     * choice.
     */
    @GET("all_country")
    Call<List<AllCountry>> getAllCountry(@Query("API-KEY") String apiKey);
}
