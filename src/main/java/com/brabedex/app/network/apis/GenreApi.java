/*
 * One GET that returns every genre as AllGenre tiles.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.home_content.AllGenre;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All genres.
 */
public interface GenreApi {

    @GET("all_genre")
    Call<List<AllGenre>> getGenre(@Query("API-KEY") String apiKey);
}
