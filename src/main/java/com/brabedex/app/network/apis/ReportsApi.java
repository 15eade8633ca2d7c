/*
 * Retrofit builds this interface's implementation. The single call sends the key, user id and
 * device id as query parameters and yields a list of report models.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.models.GetReportsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's connections (VPN list) with the admin's replies.
 */
public interface ReportsApi {

    @GET("vpn_list")
    Call<List<GetReportsModel>> get_vpn_list(@Query("API-KEY") String apiKey,
                                             @Query("user_id") String userId,
                                             @Query("device_id") String deviceId);
}
