package com.brabedex.app.network.apis;

import com.brabedex.app.network.model.config.Configuration;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server check and the app configuration.
 */
public interface ConfigurationApi {

    /** Any reply means the server (or the proxy in front of it) is reachable. */
    @GET("test")
    Call<ResponseBody> gettesturl(@Query("API-KEY") String apiKey);

    @GET("config")
    Call<Configuration> getConfigurationData(@Query("API-KEY") String apiKey);
}
