package com.brabedex.app.nav_fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.home_content.AllCountry;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.CountryApi;
import com.brabedex.app.utils.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CountryAdapter;

/**
 * An activity despite its name: all countries in a grid. A tap (CountryAdapter) opens the
 * country's titles in ItemMovieActivity with type "country".
 */
public class CountryFragment extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView emptyText;
    private CountryAdapter adapter;
    private List items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.countries_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CountryAdapter(this, items, "list");
        recyclerView.setAdapter(adapter);

        if (new NetworkChecker(this).isConnected()) {
            loadCountries();
        } else {
            showEmpty(getString(R.string.no_internet));
        }
    }

    private void loadCountries() {
        CountryApi api = RetrofitClient.getRetrofitInstance().create(CountryApi.class);
        api.getAllCountry("YOUR_API_KEY").enqueue(new Callback<List<AllCountry>>() {
            @Override
            public void onResponse(Call<List<AllCountry>> call, Response<List<AllCountry>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    showEmpty(getString(R.string.fetch_error));
                    return;
                }
                for (AllCountry country : response.body()) {
                    CommonModels model = new CommonModels();
                    model.setId(country.getCountryId());
                    model.setTitle(country.getName());
                    model.setImageUrl(country.getImageUrl());
                    items.add(model);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<AllCountry>> call, Throwable t) {
                showEmpty(getString(R.string.fetch_error));
            }
        });
    }

    private void showEmpty(String text) {
        progressBar.setVisibility(View.GONE);
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
