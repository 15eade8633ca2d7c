package com.brabedex.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.models.CastCrew;
import com.brabedex.app.models.home_content.PopularStars;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.StarsApi;
import com.brabedex.app.utils.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CastCrewAdapter;

/**
 * All cast members in a grid under the "title" extra. CastCrewAdapter "list" casts its context
 * to this class, and a tap opens that member's titles.
 */
public class ActorsListActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView emptyText;
    private CastCrewAdapter adapter;
    private List crew = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CastCrewAdapter(this, crew, "list");
        recyclerView.setAdapter(adapter);

        if (new NetworkChecker(this).isConnected()) {
            loadStars();
        } else {
            showEmpty(getString(R.string.no_internet));
        }
    }

    private void loadStars() {
        StarsApi api = RetrofitClient.getRetrofitInstance().create(StarsApi.class);
        api.getAllStars("YOUR_API_KEY").enqueue(new Callback<List<PopularStars>>() {
            @Override
            public void onResponse(Call<List<PopularStars>> call, Response<List<PopularStars>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    showEmpty(getString(R.string.fetch_error));
                    return;
                }
                for (PopularStars star : response.body()) {
                    CastCrew member = new CastCrew();
                    member.setId(star.getStartId());
                    member.setName(star.getStarName());
                    member.setImageUrl(star.getImageUrl());
                    crew.add(member);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<PopularStars>> call, Throwable t) {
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
