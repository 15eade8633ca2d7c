/*
 * One form POST that signs a user in and returns the User the server sends back.
 */
package com.brabedex.app.network.apis;

import com.brabedex.app.network.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Signs a user in with email and password.
 */
public interface LoginApi {

    /**
     * The email and password go in the form body, not the URL; only the key is a query parameter.
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> postLoginStatus(@Query("API-KEY") String apiKey,
                               @Field("email") String email,
                               @Field("password") String password);
}
