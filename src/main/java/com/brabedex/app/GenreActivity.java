/*
 * Shows a grid of genres fetched from the genre API, turning each returned AllGenre into a
 * CommonModels entry in the shared items list that GenreAdapter renders. onCreate wires the views,
 * picks the grid shape and starts the first load. Pull-to-refresh goes through refreshGenres,
 * which empties the list before calling loadGenres again. Both paths check connectivity first, and
 * every outcome hides the shimmer placeholder and either reveals the grid or shows the empty-state
 * layout.
 */
package com.brabedex.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.home_content.AllGenre;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.GenreApi;
import com.brabedex.app.utils.DisplayUtils;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.ThemeApplier;
import com.brabedex.app.utils.GridSpacingItemDecoration;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GenreAdapter;
import base.BaseActivity;

public class GenreActivity extends BaseActivity {

    /**
     * Backing list shared by reference with the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    List items = new ArrayList();
    RecyclerView recyclerView;
    GenreAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    TextView noItemText;
    RelativeLayout coordinatorLayout;
    RelativeLayout shimmerContainer;
    int scrollDistance = 0;
    boolean scrollVisible = true;
    boolean loadPending = false;

    private void loadGenres() {
        // Runs asynchronously, and the callbacks touch the views, so they must already be bound in
        // onCreate.
        RetrofitClient.getRetrofitInstance().create(GenreApi.class).getGenre("YOUR_API_KEY").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only an HTTP 200 is treated as data; any other code falls through to the
                // empty-state branch.
                if (response.code() == 200) {
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // An empty list shows the empty-state layout but still runs the loop and
                    // notify below, leaving an empty grid.
                    if (((List) response.body()).size() == 0) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    // Appends rather than replaces, so callers must clear items first or results
                    // duplicate.
                    for (int i = 0; i < ((List) response.body()).size(); i++) {
                        AllGenre resultsItem = (AllGenre) ((List) response.body()).get(i);
                        CommonModels commonModels = new CommonModels();
                        commonModels.setId(resultsItem.getGenreId());
                        commonModels.setTitle(resultsItem.getName());
                        commonModels.setImageUrl(resultsItem.getImageUrl());
                        items.add(commonModels);
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.startLayoutAnimation();
                } else {
                    swipeRefresh.setRefreshing(false);
                    // Same cleanup as onFailure so the spinner and shimmer never stay on after an
                    // error.
                    shimmerContainer.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void refreshGenres() {
        coordinatorLayout.setVisibility(View.GONE);
        // Clears the old list and notifies the adapter before reloading, because loadGenres only
        // appends.
        recyclerView.removeAllViews();
        recyclerView.setVisibility(View.GONE);
        recyclerView.clearAnimation();
        items.clear();
        adapter.notifyDataSetChanged();
        if (new NetworkChecker(this).isConnected()) {
            loadGenres();
            return;
        }
        // Without a connection the fixed message replaces the stored no-item text, and the refresh
        // spinner is stopped here since no callback will.
        noItemText.setText("لطفا اتصال اینترنت خود را بررسی کنید");
        shimmerContainer.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide animation after the activity finishes, matching the back arrow handled
        // below.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeApplier.apply(this);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.genre_fragment);
        findViewById(R.id.des_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        swipeRefresh = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recyclerView);
        noItemText = findViewById(R.id.tv_noitem);
        // Text read from Hawk storage under the key no_item_found, shown when the list comes back
        // empty.
        noItemText.setText((CharSequence) Hawk.get("no_item_found"));
        // Orientation is read once at creation: landscape gets 3 columns with 10dp spacing,
        // portrait 2 columns with 8dp.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(this, 10), true));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 8), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new GenreAdapter(this, items, "genre", "genre", "movie");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Flip the scroll direction state once more than 20px have accumulated
                if (scrollDistance > 20 && scrollVisible) {
                    scrollVisible = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !scrollVisible) {
                    scrollVisible = true;
                    scrollDistance = 0;
                }
                // Only downward scroll while visible, or upward scroll while hidden, is
                // accumulated; other deltas are ignored. For example, visible with dy 15 twice
                // gives 30, and the next callback flips to hidden and resets to 0.
                if (!(scrollVisible && dy > 0) && (scrollVisible || dy >= 0)) {
                    return;
                }
                scrollDistance += dy;
            }
        });
        // Lambda routes the swipe gesture to the full clear-and-reload path.
        swipeRefresh.setOnRefreshListener(() -> refreshGenres());
        if (new NetworkChecker(this).isConnected()) {
            loadGenres();
            return;
        }
        noItemText.setText("لطفا اتصال اینترنت خود را بررسی کنید");
        shimmerContainer.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
    }
}
