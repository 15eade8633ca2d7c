package com.brabedex.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.Movie;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.MovieApi;
import com.brabedex.app.utils.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import adapter.CommonAdapter;

/**
 * A paged grid of titles under the "title" extra. "type" picks the list: "movie" and "series"
 * are all movies or all series, "genre", "category" and "country" the titles of the one with
 * "id" (a genre's of the kind in "type_load", "movie" or "music"), and any other type (a cast member's) the titles of that cast member. The next page loads
 * when the grid reaches its end, until a page comes back empty.
 */
public class ItemMovieActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar loadingProgress, moreProgress;
    private TextView emptyText;
    private CommonAdapter adapter;
    /** The adapter holds this same list, so it is only appended to. */
    private List items = new ArrayList();
    private String id, type, typeLoad;
    private int page = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        typeLoad = getIntent().getStringExtra("type_load");

        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingProgress = findViewById(R.id.list_progress);
        moreProgress = findViewById(R.id.list_more_progress);
        emptyText = findViewById(R.id.list_empty_tv);
        recyclerView = findViewById(R.id.list_rv);
        // Landscape shows 6 columns and portrait 3, as the favourites grid does.
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        adapter = new CommonAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the bottom, one request at a time, until an empty page ends the list.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !isLastPage) {
                    page = page + 1;
                    isLoading = true;
                    moreProgress.setVisibility(View.VISIBLE);
                    loadPage(page);
                }
            }
        });

        if (new NetworkChecker(this).isConnected()) {
            isLoading = true;
            loadPage(page);
        } else {
            loadingProgress.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.no_internet));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request for one page of this screen's type.
     */
    private Call<List<Movie>> pageCall(int page) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        if ("movie".equals(type)) {
            return api.getMovies("YOUR_API_KEY", page);
        } else if ("series".equals(type)) {
            return api.getTvSeries("YOUR_API_KEY", page);
        } else if ("genre".equals(type)) {
            return api.getMoviesByGenre("YOUR_API_KEY", id, page, typeLoad);
        } else if ("category".equals(type)) {
            return api.getMoviesByCategory("YOUR_API_KEY", id, page);
        } else if ("country".equals(type)) {
            return api.getMoviesByCountry("YOUR_API_KEY", id, page);
        }
        // any other type comes from a cast member's row
        return api.getMoviesByStar("YOUR_API_KEY", id, page);
    }

    private void loadPage(final int page) {
        pageCall(page).enqueue(new Callback<List<Movie>>() {
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                isLoading = false;
                loadingProgress.setVisibility(View.GONE);
                moreProgress.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    loadFailed(page);
                    return;
                }
                List<Movie> movies = response.body();
                if (movies.size() == 0) {
                    isLastPage = true;
                    // only an empty first page shows the empty text
                    if (page == 1) {
                        emptyText.setText(" چیزی پیدا نشد");
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                for (int i = 0; i < movies.size(); i++) {
                    Movie movie = movies.get(i);
                    CommonModels model = new CommonModels();
                    model.setId(movie.getVideosId());
                    model.setTitle(movie.getTitle());
                    model.setImageUrl(movie.getThumbnailUrl());
                    // An "0" flag maps to "movie" and any other value maps to "tvseries".
                    model.setVideoType("0".equals(movie.getIsTvseries()) ? "movie" : "tvseries");
                    items.add(model);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
                isLoading = false;
                loadingProgress.setVisibility(View.GONE);
                moreProgress.setVisibility(View.GONE);
                loadFailed(page);
            }
        });
    }

    /**
     * Only a failed first page shows the error text.
     */
    private void loadFailed(int failedPage) {
        if (failedPage == 1) {
            emptyText.setText(getString(R.string.fetch_error));
            emptyText.setVisibility(View.VISIBLE);
        }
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
