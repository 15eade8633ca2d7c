/*
 * An activity on base.ListScreenActivity, supplying four overrides: the screen title, a
 * CountryAdapter in "list" mode, the all_country request, and a mapping from each AllCountry to a
 * CommonModels item.
 */
package com.brabedex.app.nav_fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.home_content.AllCountry;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.CountryApi;

import retrofit2.Call;

import java.util.List;

import app.adapter.CountryAdapter;

/**
 * An activity despite its name: all countries in a grid. A tap (CountryAdapter) opens the
 * country's titles in ItemMovieActivity with type "country".
 */
public class CountryFragment extends base.ListScreenActivity<AllCountry> {

    @Override
    protected String screenTitle() {
        return getString(R.string.countries_title);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List items) {
        // The "list" argument picks the adapter's list layout; the items list is passed unchanged.
        return new CountryAdapter(this, items, "list");
    }

    @Override
    protected Call<List<AllCountry>> listCall() {
        // Builds the call on the cached Retrofit instance, so it goes to whichever server or proxy
        // that instance was built for.
        return RetrofitClient.getRetrofitInstance().create(CountryApi.class).getAllCountry("YOUR_API_KEY");
    }

    @Override
    protected void addAll(List<AllCountry> countries, List items) {
        // Appends in response order after any items already present; a null countries list would
        // throw a NullPointerException here.
        for (AllCountry country : countries) {
            // Copies only id, name and image. For example, country_id "7" named "Iran" becomes an
            // item with id "7" and title "Iran".
            CommonModels model = new CommonModels();
            model.setId(country.getCountryId());
            model.setTitle(country.getName());
            model.setImageUrl(country.getImageUrl());
            items.add(model);
        }
    }
}
