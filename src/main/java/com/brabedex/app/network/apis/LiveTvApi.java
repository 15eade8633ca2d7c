package com.brabedex.app.network.apis;

import com.brabedex.app.network.model.Channel;
import com.brabedex.app.network.model.LiveTvCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Live TV: the categories with their channels, and all channels in one list.
 */
public interface LiveTvApi {

    @GET("all_tv_channel_by_category")
    Call<List<LiveTvCategory>> getLiveTvCategories(@Query("API-KEY") String apiKey);

    @GET("all_tv_channels")
    Call<List<Channel>> getAllChannels(@Query("API-KEY") String apiKey);
}
