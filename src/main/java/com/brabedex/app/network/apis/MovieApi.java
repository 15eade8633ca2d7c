package com.brabedex.app.network.apis;

import com.brabedex.app.models.Movie;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paged title lists: all movies, all series, and the titles of one genre, category, country or
 * cast member.
 */
public interface MovieApi {

    @GET("movies")
    Call<List<Movie>> getMovies(@Query("API-KEY") String apiKey, @Query("page") int page);

    @GET("tvseries")
    Call<List<Movie>> getTvSeries(@Query("API-KEY") String apiKey, @Query("page") int page);

    /** typeLoad "music" asks for the genre's music titles, "movie" for all of its titles. */
    @GET("content_by_genre_id")
    Call<List<Movie>> getMoviesByGenre(@Query("API-KEY") String apiKey,
                                       @Query("id") String genreId,
                                       @Query("page") int page,
                                       @Query("type_load") String typeLoad);

    @GET("content_by_category_id")
    Call<List<Movie>> getMoviesByCategory(@Query("API-KEY") String apiKey,
                                          @Query("id") String categoryId,
                                          @Query("page") int page);

    @GET("content_by_country_id")
    Call<List<Movie>> getMoviesByCountry(@Query("API-KEY") String apiKey,
                                         @Query("id") String countryId,
                                         @Query("page") int page);

    @GET("content_by_star_id")
    Call<List<Movie>> getMoviesByStar(@Query("API-KEY") String apiKey,
                                      @Query("id") String starId,
                                      @Query("page") int page);
}
