/*
 * A Retrofit call that fetches one page of trailers, parsed into slide models.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.home_content.Slide;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The trailer list, paged.
 */
public interface TvSeriesApi {

    /**
     * The caller chooses the page, and each call returns only that page's list.
     */
    @GET("trailers")
    Call<List<Slide>> getTrailer(@Query("API-KEY") String apiKey, @Query("page") int page);
}
