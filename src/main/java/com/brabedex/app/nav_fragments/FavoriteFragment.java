/*
 * Shows the signed-in user's favorite videos in a paged grid that loads more when scrolled to the
 * bottom and reloads on swipe-to-refresh. onCreate sets the theme and layout, and setupViews then
 * reads the user id from preferences, builds the grid, attaches the scroll and refresh listeners
 * and requests page 1 if the device is online and the id is not null. loadFavorites fetches one
 * page through FavouriteApi, turns each Movie into a CommonModels and appends it to items, the
 * list handed to the adapter. The fields page and isLoading are shared by both listeners and both
 * request callbacks, which move and restore them.
 */
package com.brabedex.app.nav_fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.Movie;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.FavouriteApi;
import com.brabedex.app.utils.ToastHelper;
import com.brabedex.app.utils.DisplayUtils;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.ThemeApplier;
import com.brabedex.app.utils.GridSpacingItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import adapter.CommonAdapter;

public class FavoriteFragment extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout, adContainer;
    private CommonAdapter adapter;
    private ProgressBar pb;
    private RelativeLayout shimmerContainer;
    private SwipeRefreshLayout swipeRefreshLayout;

    private List items = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Pages start at 1. Each scroll-triggered load moves to the next page before the request is
     * sent, and back again if that page fails.
     */
    private int page = 1, itemCount = 0, pageCounter = 0;

    private String userId = "";
    private boolean hasMore = true;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so the inflated views pick it up.
        super.onCreate(savedInstanceState);
        ThemeApplier.apply(this);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.fragment_movies);
        setupViews();
        // The shared layout carries a clear button, which is hidden on this screen.
        Button btnClear = findViewById(R.id.continue_watching_clear_btn);
        btnClear.setVisibility(View.GONE);
    }

    private void setupViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        emptyLayout = findViewById(R.id.coordinator_lyt);
        pb = findViewById(R.id.item_progress_bar);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        emptyText = findViewById(R.id.tv_noitem);
        adContainer = findViewById(R.id.adView);
        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle( "مورد علاقه ها");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        PreferenceHelper sharedPref = new PreferenceHelper(getApplicationContext());
        // A null id counts as not logged in on every load path below, and also picks the toast
        // text when a request fails.
        userId = sharedPref.getString("USER_COLUMN_USER_ID");
        recyclerView = findViewById(R.id.recyclerView);
        // Landscape gets six columns and portrait three, each with 0 dp spacing and the edge flag
        // set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, DisplayUtils.dpToPx(this, 0), true));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(this, 0), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // items is passed to the adapter, so loadFavorites adds to items and then calls
        // notifyDataSetChanged to redraw.
        adapter = new CommonAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Load the next page once the list can no longer scroll down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    // isLoading stops repeated scroll events from sending more requests while one
                    // is pending; the success path and onFailure both clear it.
                    if (!isLoading) {
                        page = page + 1;
                        isLoading = true;
                        pb.setVisibility(View.VISIBLE);
                        loadFavorites(userId, page);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 and clearing items first makes the refreshed results
                // replace the old ones instead of being added after them.
                recyclerView.removeAllViews();
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(FavoriteFragment.this).isConnected()) {
                    // Unlike first load, this path leaves emptyLayout as it is when the user id is
                    // null.
                    if (userId != null) {
                        loadFavorites(userId, page);
                    } else {
                        emptyText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        if (new NetworkChecker(this).isConnected()) {
            if (userId != null) {
                loadFavorites(userId, page);
            } else {
                emptyText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                shimmerContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter page is the page this request asked for; the callbacks compare it with the
     * field FavoriteFragment.this.page, which may have moved on while the request was pending.
     */
    private void loadFavorites(String userId, int page) {
        FavouriteApi fav= RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // The page number is sent with the user id, so each response holds only that page's
        // favorites.
        fav.getFavoriteList("YOUR_API_KEY", userId, page, "fav").enqueue(new Callback<List<Movie>>() {
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                // A page past the current one was asked for before a refresh emptied the list.
                if (page > FavoriteFragment.this.page) {
                    // For example, a scroll sends a request for page 3 and the user then
                    // refreshes, which sets the field back to 1; when page 3 arrives, 3 > 1, so it
                    // is dropped and does not land in the refreshed list.
                    return;
                }
                // Only status 200 updates the list. Any other status is handled as a failure.
                if (response.code() == 200) {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    pb.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                    // The empty message shows only when the first page is empty; an empty later
                    // page just hides emptyLayout and adds nothing.
                    if (response.body().size() == 0 && FavoriteFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText( " چیزی پیدا نشد");
                        FavoriteFragment.this.page = 1;
                    } else
                        emptyLayout.setVisibility(View.GONE);
                    for (int i = 0; i < response.body().size(); i++) {
                        CommonModels mm = new CommonModels();
                        mm.setImageUrl(response.body().get(i).getThumbnailUrl());
                        mm.setTitle(response.body().get(i).getTitle());
                        mm.setQuality(response.body().get(i).getVideoQuality());
                        mm.setimdb(response.body().get(i).getimdbrating());
                        mm.setReleaseDate(response.body().get(i).getRelease());
                        // A value of "0" maps to "movie" and any other value, such as "1", maps to
                        // "tvseries".
                        mm.setVideoType(response.body().get(i).getIsTvseries().equals("0") ? "movie" : "tvseries");
                        mm.setId(response.body().get(i).getVideosId());
                        mm.setisPersian(response.body().get(i).getisPersian());
                        items.add(mm);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Non-200 replies go through onFailure with a null Throwable; onFailure never
                    // reads it, so the null is harmless.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
                isLoading = false;
                pb.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                // A null user id gets the login prompt and any other failure gets the fetch-error
                // text.
                if(FavoriteFragment.this.userId ==null)
                new ToastHelper(FavoriteFragment.this).show(getString(R.string.please_login_first_to_see_favorite_list));
                else new ToastHelper(FavoriteFragment.this).show(getString(R.string.fetch_error));
                // On a failed later page the grid already on screen is left as it is.
                if (FavoriteFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // The next scroll asks for the failed page again.
                if (page > 1) {
                    // For example, if the request for page 3 fails, the field goes back to 2 and
                    // the next scroll to the bottom sends page 3 again; page 1 is never rolled
                    // back.
                    FavoriteFragment.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen with the same slide animation used for back.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the finish done by super.onBackPressed so the
        // slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
