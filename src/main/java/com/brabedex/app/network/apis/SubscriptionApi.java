/*
 * A Retrofit call that asks the server for the user's subscription state, identifying the caller
 * by user, device and installed app version.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.network.model.ActiveStatusNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's subscription status, general and live TV.
 */
public interface SubscriptionApi {

    /**
     * All four values travel as query parameters. Retrofit omits any that is null, so the server
     * gets no version name when none is passed.
     */
    @GET("check_user_subscription_status")
    Call<ActiveStatusNew> getActiveStatusappNew(@Query("API-KEY") String apiKey,
                                                @Query("user_id") String userId,
                                                @Query("version_name") String versionName,
                                                @Query("device_id") String deviceId);
}
