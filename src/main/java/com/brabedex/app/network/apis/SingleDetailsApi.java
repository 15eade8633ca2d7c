package com.brabedex.app.network.apis;

import com.brabedex.app.models.single_details.SingleDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The full details of one title: type is "movie", "tvseries" or "tv".
 */
public interface SingleDetailsApi {

    @GET("single_details")
    Call<SingleDetails> getSingleDetails(@Query("API-KEY") String apiKey,
                                         @Query("type") String type,
                                         @Query("id") String id);
}
