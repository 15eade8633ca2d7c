/*
 * Shows the signed-in user's VPN connections in a one-column list fetched from the reports API.
 * onCreate applies the theme and layout, then initViews shows a one-time notice, binds the views,
 * reads the stored user ID, wires the adapter to the shared items list, registers pull-to-refresh
 * and starts the first load when online. loadVpnList sends the request asynchronously. Its
 * callbacks hide the loading indicators and either append the results or show the empty-state
 * container. Refresh clears items and resets page before loading again, so the list always mirrors
 * the latest reply.
 */
package com.brabedex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.ReportsApi;
import com.brabedex.app.utils.DisplayUtils;
import com.brabedex.app.utils.GridSpacingItemDecoration;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.ThemeApplier;
import com.brabedex.app.utils.ToastHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.adapter.ReportAdapter;

public class VPNActivity  extends base.BaseActivity {

    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to ReportAdapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the screen to match.
     */
    private List items = new ArrayList<>();
    private ReportAdapter adapter;

    /**
     * Reset to false whenever a request ends, whether it succeeded or failed.
     */
    private boolean loading = false;
    /**
     * Starts at 1 and is reset to 1 on refresh. The callbacks read this field to decide whether an
     * empty or failed result should show the empty-state container.
     */
    private int page = 1;
    private int offset = 0;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout shimmerContainer, coordinatorLayout;
    private TextView emptyText;
    /**
     * Replaced in initViews by the value stored under USER_COLUMN_USER_ID. The load runs only when
     * that value is non-null.
     */
    private String userId = "";

    /**
     * The page argument is not sent with the request. The callbacks read the page field instead.
     */
    private void loadVpnList(String userId, int page) {
        // ANDROID_ID is read through the application context and sent with the user ID so the
        // server can match the device.
        String deviceId = android.provider.Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // A new raw Call is built on every load, so the reply body is untyped and is cast to List
        // in the callback.
        Call call = RetrofitClient.getRetrofitInstance()
                .create(ReportsApi.class)
                .get_vpn_list("YOUR_API_KEY",
                        userId,
                        deviceId
                );
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, so the view updates inside them run on the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any reply hides the spinner, shimmer and refresh indicator. Only HTTP 200 fills
                // the list; any other code only shows a toast.
                loading = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                if (response.code() == 200) {

                    // An empty list counts as "no connections" only on page 1. There the
                    // empty-state container is shown with a not-found message instead of appending
                    // nothing.
                    if (((List) response.body()).size() == 0 && VPNActivity.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(" چیزی پیدا نشد");
                        VPNActivity.this.page = 1;
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                        // Appends rather than replaces. Both the refresh path and the first load
                        // start with an empty list, so after one reply of three entries the list
                        // holds exactly those three.
                        items.addAll((Collection) response.body());
                    }
                    // Rebinds the whole list in both branches, because either the contents or the
                    // empty state may have changed.
                    adapter.notifyDataSetChanged();

                } else {
                    // Any non-200 code, for example 500, leaves the current items untouched and
                    // only shows the HTTP reason phrase.
                    new ToastHelper(VPNActivity.this).show(response.message());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted. Like
                // onResponse, it clears every loading indicator first.
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                new ToastHelper(VPNActivity.this).show(t.getMessage());

                // On page 1 a failure shows the empty-state container. emptyText keeps whatever
                // text it already had, because it is not updated here.
                if (VPNActivity.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * The views must be bound before the refresh listener and the first load run, because both
     * callbacks write to those fields.
     */
    private void initViews() {
        // The notice is shown only once; the flag is stored afterwards
        if (Hawk.get("vpn_alert") == null || Hawk.get("vpn_alert").equals("")) {
            // The flag is stored before the dialog is shown, so the notice will not reappear even
            // if the user leaves without pressing the button.
            Hawk.put("vpn_alert", "true");
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(VPNActivity.this);

            String message = "با سلام \n" +
                    "همراهان همیشگی نوا پلی.\n" +
                    "جهت سهولت اتصال برای شما عزیزان در ایران کانکشن های v2ray قرار دادیم و تاکیددما مبنی بر این است این کانکشن ها صرفا مختص به بازگشایی اپلیکیشن نوا پلی میباشد و کاربرد دیگری جهت استفاد در شبکه های دیگر نخواهد داشت\n" +
                    "از همکاری شما سپاسگذاریم.";

            // The single positive button only closes the dialog through dismissAlert. Nothing else
            // depends on the choice.
            builder.setMessage(message)
                    .setPositiveButton("متوجه شدم", (dialog, which) -> dismissAlert(dialog, which))
                    .create().show();
        }

        swipeRefresh = findViewById(R.id.swipe_layout);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        emptyText = findViewById(R.id.tv_noitem);

        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("کانکشن های شما");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        // The user ID is read from stored preferences here. The null check before each load
        // decides between fetching and showing the please-login message.
        userId = preferenceHelper.getString("USER_COLUMN_USER_ID");

        recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid behave as a single vertical column, and the spacing
        // decoration adds 0dp between items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(this, 0), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(100);

        // The adapter shares the items list described above rather than receiving a copy.
        adapter = new ReportAdapter(VPNActivity.this, items);

        recyclerView.setAdapter(adapter);


        // Pull-to-refresh empties the list and resets page to 1 before loading. In the branches
        // that do not load, it must stop the refresh spinner itself, because no callback will do
        // it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.removeAllViews();
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(VPNActivity.this).isConnected()) {
                    if (userId != null) {
                        loadVpnList(userId, page);
                    } else {
                        emptyText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

            }
        });


        // This is the first load. The shimmer stays visible until a callback hides it, or until
        // one of the branches below hides it directly.
        if (new NetworkChecker(VPNActivity.this).isConnected()) {
            if (userId != null) {
                loadVpnList(userId, page);
            } else {
                emptyText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                shimmerContainer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so the dialog lambda holds no reference to the activity beyond the builder's context.
     */
    private static void dismissAlert(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Runs the default back handling, then swaps in the slide-out animation in place of the system
     * one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * setTheme must come before setContentView so the layout inflates with the dark theme. The
     * clear button exists only after inflation, which is why it is hidden last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeApplier.apply(this);
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.fragment_movies);
        initViews();
        findViewById(R.id.continue_watching_clear_btn).setVisibility(View.GONE);

    }

    /**
     * The toolbar's up arrow closes the screen with the same slide animation as the back key, and
     * the call still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }


}
