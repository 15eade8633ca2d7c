package com.brabedex.app.network.apis;

import com.brabedex.app.models.Movie;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's favourites: a page of them, and all of them with their last update time.
 */
public interface FavouriteApi {

    @GET("favorite")
    Call<List<Movie>> getFavoriteList(@Query("API-KEY") String apiKey,
                                      @Query("user_id") String userId,
                                      @Query("page") int page,
                                      @Query("type") String type);

    @GET("followed_list_dates")
    Call<List<Movie>> getfollowed_lits_dates(@Query("API-KEY") String apiKey,
                                             @Query("user_id") String userId);
}
