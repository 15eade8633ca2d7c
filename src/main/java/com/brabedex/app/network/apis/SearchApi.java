package com.brabedex.app.network.apis;

import com.brabedex.app.network.model.SearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Search with its filters. Each range is sent as its maximum, then its minimum; an id of 0 means
 * no filter.
 */
public interface SearchApi {

    @GET("search")
    Call<SearchModel> getSearchData(@Query("API-KEY") String apiKey,
                                    @Query("q") String query,
                                    @Query("page") int page,
                                    @Query("type") String type,
                                    @Query("range_to") int rangeTo,
                                    @Query("range_from") int rangeFrom,
                                    @Query("tv_category_id") int tvCategoryId,
                                    @Query("genre_id") int genreId,
                                    @Query("country_id") int countryId,
                                    @Query("rating_to") int ratingTo,
                                    @Query("rating_from") int ratingFrom);
}
