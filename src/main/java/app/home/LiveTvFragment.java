/*
 * Shows the live TV categories tab: a vertical list of categories fetched from the server, with
 * empty, offline and error states and swipe-to-refresh, plus a header holding search, support and
 * subscription controls. onCreateView captures the hosting MainActivity, onViewCreated binds the
 * views through initViews and then re-applies the visibility hint, and setUserVisibleHint starts
 * the first fetch. loadLiveTvCategories appends the reply to the items list that the adapter also
 * holds, so the list has to be cleared before any repeat fetch, which the refresh listener does.
 * The loaded flag and the shared items list carry state between these steps.
 */
package app.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabedex.app.LoginActivity;
import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.SubscriptionActivity;
import com.brabedex.app.WebViewActivity;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.LiveTvApi;
import com.brabedex.app.searchActivity;
import com.brabedex.app.utils.ToastHelper;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.ActivityUtils;
import com.brabedex.app.utils.PreferenceHelper;

import com.orhanobut.hawk.Hawk;

import app.adapter.LiveTvAdapter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveTvFragment extends Fragment {

    /**
     * Set in onCreateView, which runs before onViewCreated, so the adapter, layout manager and
     * listeners built in initViews receive a non-null activity.
     */
    private MainActivity activity;

    private LiveTvAdapter adapter;

    LinearLayout shimmerContainer;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout emptyLayout;

    ProgressBar loadingProgress;

    private TextView emptyText;

    /**
     * Shared by reference with the adapter; fetches append to it and then notify the adapter, so
     * it must be cleared before reloading or the entries repeat.
     */
    private List items = new ArrayList();

    /**
     * Pixels scrolled in the direction that would flip headerVisible; reset to zero on each flip.
     */
    private int scrollOffset = 0;
    /**
     * Header state toggled by the scroll listener; starts as shown.
     */
    private boolean headerVisible = true;

    /**
     * Set once the first visible load is attempted, online or not, so after that only a swipe
     * refresh fetches again.
     */
    private boolean loaded = false;

    /**
     * Loads only on the first time the tab becomes visible; the loaded flag keeps later visibility
     * changes from fetching again. The views it touches are assigned in initViews, so a hint that
     * arrives before onViewCreated is applied again from there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loaded == false && getView() != null) {
            loaded = true;
            // Being offline on the first visible load still leaves loaded true, so the user has to
            // swipe to retry.
            if (new NetworkChecker(activity).isConnected()) {
                loadLiveTvCategories();
            } else {
                emptyText.setText(getString(R.string.no_internet));
                shimmerContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadLiveTvCategories() {

        // The loading spinner stays up until one of the two callbacks hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        LiveTvApi liveTvApi = RetrofitClient.getRetrofitInstance().create(LiveTvApi.class);
        Call call = liveTvApi.getLiveTvCategories("YOUR_API_KEY");
        // Retrofit on Android delivers these callbacks on the main thread, so they change the
        // views directly.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // A reply that comes after the screen has gone has nothing left to fill.
                if (!isAdded()) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                // Only status 200 counts as success; any other code, such as 404 or 500, goes to
                // the error state with a toast.
                if (response.code() == 200) {
                    // Appends rather than replaces; starting from a cleared list, a reply with
                    // three categories gives a list of three.
                    items.addAll((Collection) response.body());
                    // An empty 200 reply shows the empty layout with whatever text emptyText
                    // already holds.
                    if (items.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    shimmerContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getResources().getString(R.string.something_went_text));
                    new ToastHelper(activity).show("مشکلی پیش آمد");

                }


            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().getString(R.string.something_went_text));
                // The failure is only logged; unlike the non-200 branch, no toast is shown.
                t.printStackTrace();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because setUserVisibleHint touches emptyText,
        // shimmerContainer and emptyLayout on its offline path.
        initViews(view);
        setUserVisibleHint(getUserVisibleHint());
    }


    private void initViews(View view) {

        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        progressBar = view.findViewById(R.id.item_progress_bar);
        swipeRefresh = view.findViewById(R.id.swipe_layout);
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        emptyText = view.findViewById(R.id.tv_noitem);
        loadingProgress = view.findViewById(R.id.loading_progress);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Vertical list, using the activity captured in onCreateView as the context.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter keeps the same items list, so later addAll calls appear once
        // notifyDataSetChanged runs.
        adapter = new LiveTvAdapter(activity, items);
        recyclerView.setAdapter(adapter);


        ImageView search_btn = view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this::openSearch);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Toggle the header state once the accumulated offset passes the threshold
                if (scrollOffset > 20 && headerVisible) {
                    headerVisible = false;
                    scrollOffset = 0;
                } else if (scrollOffset < -20 && !headerVisible) {
                    headerVisible = true;
                    scrollOffset = 0;
                }

                // Update scroll offset
                if ((headerVisible && dy > 0) || (!headerVisible && dy < 0)) {
                    // Only motion that would flip the state is counted, and the check above runs
                    // before this add: with the header shown, scrolls of 8, 8 and 8 px bring the
                    // offset to 24, the flip happens on the next event, and downward movement is
                    // then ignored until upward scrolling builds the offset past -20.
                    scrollOffset += dy;
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the shared list and redraws before fetching, since loadLiveTvCategories
                // appends to the list.
                emptyLayout.setVisibility(View.GONE);
                items.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                // The offline branch stops the refresh spinner itself, because no callback will
                // run to do it.
                if (new NetworkChecker(activity).isConnected()) {
                    loadLiveTvCategories();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

            }
        });


        PreferenceHelper preferenceHelper = new PreferenceHelper(getContext());
        TextView subscribe_date = view.findViewById(R.id.subscribe_date);
        subscribe_date.setOnClickListener(v -> openSubscriptionIfLoggedIn(preferenceHelper, v));
        ImageView subscriber_btn = view.findViewById(R.id.subscriber_btn);
        LinearLayout subscriber_btn_lay = view.findViewById(R.id.subscriber_btn_lay);

        ImageView support_btn = view.findViewById(R.id.support_btn);

        boolean subscribe_status;
        // Read only when the user is logged in.
        if (ActivityUtils.hasSubscription()) {
            subscribe_status = true;
        } else {
            subscribe_status = false;
        }


        // Three outcomes: not logged in shows the app name, logged in without a subscription shows
        // a fixed text, and subscribed shows a day count from the stored expiry date.
        CharSequence subs_message = null;
        if (preferenceHelper.getBoolean("LOGGED")) {
            if (subscribe_status) {
                String Subscription_expire_date = preferenceHelper.getString("SUBS_COLUMN_EXPIRE_DATE_LIVETV");
                Date strDate = null;
                // The stored expiry is expected in dd-MM-yyyy form, which parses to midnight at
                // the start of that day in the device time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    strDate = sdf.parse(Subscription_expire_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date strDate2 = Calendar.getInstance().getTime();

                // The count uses the absolute gap, truncated to whole days plus one: at 14:00 with
                // the expiry parsed as midnight three days later, the gap is 2 days 10 hours,
                // which gives 2 and then 3.
                long diffInTime = Math.abs(strDate.getTime() - strDate2.getTime());
                long diff = TimeUnit.DAYS.convert(diffInTime, TimeUnit.MILLISECONDS) + 1;
                // very long remaining periods are shown as unlimited
                if (diff == 0) {
                    subs_message = "روز پایان اشتراک";
                } else if (diff > 1200) {
                    subs_message = "اشتراک نامحدود";
                } else {
                    subs_message = "اشتراک تلویزیون : " + String.valueOf(diff) + " روز";
                }

            } else {
                subs_message = "بدون اشتراک";
            }
        } else {
            subs_message = getResources().getText(R.string.app_name);
        }
        subscribe_date.setText(subs_message);


        support_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A SUPPORT_TYPE of exactly inapp opens the link inside WebViewActivity through
                // the url extra; any other value hands the link to whichever app handles
                // ACTION_VIEW for that URI.
                if (Hawk.get("SUPPORT_TYPE").equals("inapp")) {
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", (String) Hawk.get("SUPPORT_LINK"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Hawk.get("SUPPORT_LINK")));
                }
                // Both branches share these flags and the slide-in animation passed as launch
                // options.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle optionsBundle = ActivityOptions.makeCustomAnimation(activity,
                        R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                startActivity(intent, optionsBundle);

            }
        });


        subscriber_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login this button sends the user to the login screen with a toast,
                // whereas the date label's handler does nothing in that case.
                if (!preferenceHelper.getBoolean("LOGGED")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    new ToastHelper(getActivity()).show(getString(R.string.login_first));
                } else {
                    Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    startActivity(intent, bundle);
                }

            }
        });


    }

    /**
     * Takes the clicked view only to fit the click-listener signature; opens search with the same
     * flags and slide animation as the support link.
     */
    private void openSearch(View view) {

        Intent intent = new Intent(activity, searchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        startActivity(intent, bundle);
    }

    //open subscription page if user is logged in
    private void openSubscriptionIfLoggedIn(PreferenceHelper preferenceHelper, View v) {

        // Does nothing when LOGGED is false; the view argument is not read.
        if (preferenceHelper.getBoolean("LOGGED")) {
            Intent intent = new Intent(getContext(), SubscriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(),
                    R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            getContext().startActivity(intent, bundle);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before inflation so initViews, called from onViewCreated, can use it; the cast
        // requires the host to be a MainActivity.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_livetv, null);
    }
}
