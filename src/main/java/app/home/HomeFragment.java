/*
 * Builds the home screen of a video catalogue. After the view exists, bindViews finds the widgets,
 * wires the click handlers, builds the subscription label and creates each list's adapter over a
 * field list. loadHomeContent then fetches a HomeContent object over Retrofit, and on a 200 reply
 * populateHomeContent copies each section into those lists and notifies the adapters. A shimmer
 * placeholder covers the screen while loading and fades out once content or the error view is
 * shown; swipe-to-refresh clears every list and reloads. The trailer list, the bottom movie list
 * and adapter, the update badge views and the activity are static, so the static helpers
 * loadUserUpdates, updateBottomMovies and getTrailers work only after bindViews has run for the
 * current view.
 */
package app.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.islamkhsh.CardSliderIndicator;
import com.github.islamkhsh.CardSliderViewPager;
import com.brabedex.app.ActorsListActivity;
import com.brabedex.app.GenreActivity;
import com.brabedex.app.LiveTvActivity;
import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.SubscriptionActivity;
import com.brabedex.app.WebViewActivity;
import com.brabedex.app.models.CastCrew;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.GenreModel;
import com.brabedex.app.models.Movie;
import com.brabedex.app.models.home_content.AllCountry;
import com.brabedex.app.models.home_content.AllGenre;
import com.brabedex.app.models.home_content.FeaturesGenreAndMovie;
import com.brabedex.app.models.home_content.HomeContent;
import com.brabedex.app.models.home_content.PopularStars;
import com.brabedex.app.models.home_content.Slide;
import com.brabedex.app.models.home_content.Slider;
import com.brabedex.app.models.home_content.Video;
import com.brabedex.app.nav_fragments.CountryFragment;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.FavouriteApi;
import com.brabedex.app.network.apis.HomeContentApi;
import com.brabedex.app.searchActivity;
import com.brabedex.app.utils.ActivityUtils;
import com.brabedex.app.utils.DataManager;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.UpdateItem;
import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.CastCrewAdapter;
import app.adapter.CountryAdapter;
import app.adapter.GenreAdapter;
import app.adapter.GenreAdapter2;
import app.adapter.GenreTitleAdapter;
import app.adapter.ImageSliderAdapter;
import app.adapter.MovieSliderAdapter;
import app.adapter.NotificationSliderAdapter;
import app.adapter.TrailerAdapter;

/**
 * Each section keeps its backing list and adapter as fields. populateHomeContent appends into
 * these list objects after the adapters have been built over them, then calls
 * notifyDataSetChanged. Refreshing therefore mutates the lists in place instead of assigning new
 * ones.
 */
public class HomeFragment extends Fragment {
    private RecyclerView castRecycler;
    private ArrayList itemList = new ArrayList();
    private GenreAdapter2 middleAdapter;
    private RecyclerView genreRecycler, genreTitleRecycler, topRecycler, middleRecycler, countryRecycler;
    private CountryAdapter countryAdapter;
    private TrailerAdapter trailerAdapter;
    private GenreAdapter categoryAdapter, genreAdapter;
    private CastCrewAdapter castAdapter;
    private List tvSeriesList = new ArrayList();
    private List movieList = new ArrayList();
    private List countryList = new ArrayList();
    private List categoryList = new ArrayList();
    private List genreList = new ArrayList();
    private List castList = new ArrayList();
    /**
     * Static so updateBottomMovies can notify it without a fragment instance. It is assigned in
     * bindViews, so it is null until the first view of this fragment has been bound.
     */
    private static GenreAdapter2 bottomMovieAdapter;
    /**
     * Badge showing the number of new updates returned by DataManager.saveUpdates. It is static so
     * the static loadUserUpdates can reach the current view's badge.
     */
    static TextView unreadMessagesView;
    private List genreTitlesList = new ArrayList();
    private List topGenresList = new ArrayList();
    private List middleGenresList = new ArrayList();
    /**
     * Last successful response. populateHomeContent reads every section from it and, while it is
     * null, returns early with the placeholder still showing.
     */
    private HomeContent homeContent = null;
    private GenreTitleAdapter genreTitleAdapter;
    private GenreAdapter2 topAdapter;
    /**
     * Set in onCreateView from the hosting activity. The static methods use it as their Context,
     * and seeUpdates calls openUpdates on it.
     */
    private static MainActivity mainActivity;
    private TextView moreCastText , moreLiveTvText;
    /**
     * Error view shown in place of scrollView when a load fails, the reply is not 200 or the
     * device is offline.
     */
    private RelativeLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading placeholder: shown at full alpha when a load starts, faded to alpha 0 over 600 ms
     * when a result arrives, and set GONE only when the fade ends.
     */
    RelativeLayout shimmerLayout;
    boolean hasLoaded = false;
    private TextView noItemText , moreCountriesText;
    private NestedScrollView scrollView;
    private ImageView searchButton , supportButton , updateButton;
    ArrayList pendingItems = new ArrayList();
    /**
     * Static so getTrailers can return it to other code. It is cleared both by the refresh handler
     * and at the start of each fill in populateHomeContent.
     */
    private static List trailerList = new ArrayList();
    private static List bottomMovieList = new ArrayList();
    static LinearLayout movieUpdatesLayout;
    /**
     * Set true when a follow-list fetch reports at least one new update. showUpdates opens the
     * notification panel only while it is true, and no shown code sets it back to false.
     */
    static boolean hasMovieUpdates = false;
    /**
     * Slider containers whose width and height populateHomeContent sets from the screen width and
     * orientation.
     */
    private View sliderLayout, secondSliderLayout;
    SliderView secondSlider;
    CardSliderIndicator cardSliderIndicator;
    CardSliderViewPager cardSliderViewPager;
    SliderView notifSlider;
    ImageView notifSliderLeftButton, movieUpdatesButton, notifSliderRightButton;
    RelativeLayout notifLayout;
    LinearLayout updateLayout;
    private RelativeLayout shimmerContainer, countryLayout, liveTvLayout;
    private RecyclerView showGenreRecycler, categoryRecycler, trailerRecycler;
    public HomeFragment() {
    }

    /**
     * Inflates the layout without attaching it to a parent and records the host. The cast requires
     * the host to be a MainActivity, otherwise it throws ClassCastException. Binding and loading
     * wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        mainActivity = (MainActivity) getActivity();
        return view;
    }

    /**
     * Replaces the bottom section's rows with the given list, changing the static list in place,
     * and redraws it. Because bottomMovieAdapter is set in bindViews, this must not be called
     * before a view of this fragment has been bound.
     */
    public static void updateBottomMovies(List list){
        bottomMovieList.clear();
        bottomMovieList.addAll(list);
        bottomMovieAdapter.notifyDataSetChanged();
    }
    /**
     * Hides the badge, then asks the favourite API for the logged-in user's followed items with
     * their dates, keyed by the stored user id. On a 200 reply each item becomes an UpdateItem
     * carrying a parsed date and a video id. DataManager.saveUpdates stores the list and returns a
     * count, and a count above zero shows the updates entry and the badge with that number. Any
     * other code or a failure leaves the badge hidden.
     */
    public static void loadUserUpdates(){
        unreadMessagesView.setVisibility(GONE);
        PreferenceHelper prefHelper = new PreferenceHelper(mainActivity);
        FavouriteApi api = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<List<Movie>> callData = api.getfollowed_lits_dates("API_KEY_PLACEHOLDER", prefHelper.getString("USER_COLUMN_USER_ID"));
        callData.enqueue(new Callback<List<Movie>>() {
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                if(response.code() == 200){
                    List<UpdateItem> list = new ArrayList<>();
                    for (int i = 0; i < response.body().size(); i++) {
                        UpdateItem updateItem = new UpdateItem();
                        // parseDate returns null for text not in yyyy-MM-dd HH:mm:ss form, so an
                        // UpdateItem can carry a null date.
                        Date date = parseDate(response.body().get(i).getdate_time());
                        updateItem.setDateTime(date);
                        updateItem.setVideoId(response.body().get(i).getVideosId());
                        list.add(updateItem);
                    }
                    int updates = DataManager.saveUpdates(mainActivity, list);
                    // The count decides what appears: for example, 3 shows the updates entry and a
                    // badge reading "3" and enables the panel, while 0 leaves everything hidden
                    // and hasMovieUpdates unchanged.
                    if(updates > 0){
                        hasMovieUpdates = true;
                        movieUpdatesLayout.setVisibility(VISIBLE);
                        unreadMessagesView.setVisibility(VISIBLE);
                        unreadMessagesView.setText(String.valueOf(updates));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
            }
        });
    }
    /**
     * Starts a home-content load. It shows the placeholder and enqueues the HomeContent request,
     * then, for a logged-in user, enqueues the user-update request as well, so neither waits for
     * the other. A 200 reply is stored and rendered. Any other code or a transport failure ends
     * refreshing, fades the placeholder and shows the error view instead of the scroll view.
     */
    private void loadHomeContent()
    {
        // Alpha is reset because an earlier fade leaves it at 0, which would keep the placeholder
        // invisible even after it is made VISIBLE again.
        shimmerLayout.setAlpha(1.0f);
        shimmerLayout.setVisibility(View.VISIBLE);
        HomeContentApi api = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        Call<HomeContent> callData= api.getHomeContent("API_KEY_PLACEHOLDER");
        callData.enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                // A reply that comes after the screen has gone has nothing left to fill.
                if(!isAdded()){
                    return;
                }
                if(response.code() == 200){
                    homeContent = response.body();
                    homeContent.setHomeContentId(1);
                    populateHomeContent();
                    // These calls repeat the state populateHomeContent has just set, so the scroll
                    // view ends up showing and the error view hidden.
                    coordinatorLayout.setVisibility(GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setVisibility(VISIBLE);
                    coordinatorLayout.setVisibility(VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    // The view is made GONE only in onAnimationEnd, after the 600 ms fade, so the
                    // placeholder fades out instead of vanishing at once.
                    shimmerLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                shimmerLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shimmerLayout.setVisibility(View.GONE);
                    }
                });
                scrollView.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(VISIBLE);
            }


        });
        PreferenceHelper prefHelper = new PreferenceHelper(mainActivity);
        // User updates are requested only when the LOGGED flag is set, since the request needs the
        // stored user id.
        if(prefHelper.getBoolean("LOGGED")){
            loadUserUpdates();
        }
    }
    /**
     * Returns the static list itself, not a copy, so callers see the later clears and refills done
     * by refresh and populateHomeContent.
     */
    public static List getTrailers(){
        if(trailerList != null){
            return trailerList;
        }
        return null;
    }

    /**
     * Runs once per view from onViewCreated. It finds every widget, attaches the click handlers,
     * decides which optional sections and banners are visible, and builds the subscription label.
     * It then gives each RecyclerView a layout manager and an adapter over its field list. It must
     * finish before loadHomeContent, because the response handlers and populateHomeContent use the
     * fields set here.
     */
    private void bindViews(View containerView) {
        // The static badge and updates views are reassigned here, so loadUserUpdates always acts
        // on the most recently bound view.
        unreadMessagesView = containerView.findViewById(R.id.unread_messages);
        movieUpdatesButton = containerView.findViewById(R.id.movie_updates_btn);
        movieUpdatesLayout = containerView.findViewById(R.id.movie_updates);
        supportButton = containerView.findViewById(R.id.support_btn);
        updateButton = containerView.findViewById(R.id.update_btn);
        notifLayout = containerView.findViewById(R.id.show_notif);
        updateLayout = containerView.findViewById(R.id.update_layout);
        moreCountriesText = containerView.findViewById(R.id.more_countrys);
        moreCastText = containerView.findViewById(R.id.more_cast);
        moreLiveTvText = containerView.findViewById(R.id.more_livetv);
        shimmerContainer = containerView.findViewById(R.id.shimmer_view_container);
        shimmerLayout = containerView.findViewById(R.id.shimmer);
        noItemText = containerView.findViewById(R.id.tv_noitem);
        coordinatorLayout = containerView.findViewById(R.id.coordinator_lyt);
        swipeRefreshLayout = containerView.findViewById(R.id.swipe_layout);
        scrollView = containerView.findViewById(R.id.scrollView);
        sliderLayout = containerView.findViewById(R.id.slider_layout);
        secondSliderLayout = containerView.findViewById(R.id.slider_layout2);
        countryRecycler = containerView.findViewById(R.id.country_rv);
        castRecycler = containerView.findViewById(R.id.cast_rv);
        trailerRecycler = containerView.findViewById(R.id.trailer_rv);
        categoryRecycler = containerView.findViewById(R.id.category_rv);
        showGenreRecycler = containerView.findViewById(R.id.recyclerView_show_genre);
        genreTitleRecycler = containerView.findViewById(R.id.recyclerView_by_genre_category);
        countryLayout = containerView.findViewById(R.id.country_layout);
        liveTvLayout = containerView.findViewById(R.id.livetv_layout);
        cardSliderViewPager = containerView.findViewById(R.id.c_viewPager_home);
        cardSliderIndicator = containerView.findViewById(R.id.c_indicator);
        notifSlider = containerView.findViewById(R.id.home_notif_slider);
        notifSliderLeftButton = containerView.findViewById(R.id.notif_slider_left);
        notifSliderRightButton = containerView.findViewById(R.id.notif_slider_right);
        secondSlider = containerView.findViewById(R.id.imageSlider2);
        notifSliderLeftButton.setOnClickListener(view -> onNotifLeftClick(view));
        notifSliderRightButton.setOnClickListener(view -> onNotifRightClick(view));
        // The country row starts hidden in the layout and is shown only when the stored
        // COUNTRY_VISIBLE value equals the string "true".
        if(Hawk.get("COUNTRY_VISIBLE").equals("true")){
            countryLayout.setVisibility(VISIBLE);
        }
        TextView subscribeDate = containerView.findViewById(R.id.subscribe_date);
        subscribeDate.setOnClickListener(view -> openSubscription(view));
        // This button opens the genre screen.
        containerView.findViewById(R.id.telegram_btn).setOnClickListener(view -> openGenres(view));
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // SUPPORT_TYPE "inapp" opens SUPPORT_LINK inside WebViewActivity. Any other value
                // hands the link to whichever app handles ACTION_VIEW for that URI.
                if (Hawk.get("SUPPORT_TYPE").equals("inapp")) {
                    intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("url", (String) Hawk.get("SUPPORT_LINK"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Hawk.get("SUPPORT_LINK")));
                }
                // Both kinds of intent get NEW_TASK and CLEAR_TOP and are started with a slide-in
                // animation passed as options.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityOptions animation = ActivityOptions.makeCustomAnimation(mainActivity, R.anim.slide_in_left, R.anim.slide_out_right);
                startActivity(intent, animation.toBundle());
            }
        });
        searchButton = containerView.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, searchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityOptions animation = ActivityOptions.makeCustomAnimation(mainActivity, R.anim.slide_in_left, R.anim.slide_out_right);
                startActivity(intent, animation.toBundle());
            }
        });
        containerView.findViewById(R.id.movie_updates_btn).setOnClickListener(view -> showUpdates(view));
        containerView.findViewById(R.id.close_notif).setOnClickListener(view -> hideUpdates(view));
        containerView.findViewById(R.id.see_updates).setOnClickListener(view -> seeUpdates(view));
        containerView.findViewById(R.id.instagram_btn).setOnClickListener(view -> openInstagram(view));
        moreLiveTvText.setOnClickListener(view -> openLiveTv(view));
        PreferenceHelper preferenceHelper = new PreferenceHelper(getContext());
        // The update banner appears when the stored VERSION_CODE is greater than the installed
        // version code; isNewerVersion makes that comparison.
        if(isNewerVersion(preferenceHelper.getString("VERSION_CODE"))){
            updateLayout.setVisibility(VISIBLE);
        }
        updateButton.setOnClickListener(view -> openUpdateLink(view));
        moreCountriesText.setOnClickListener(view -> openCountries(view));
        moreCastText.setOnClickListener(view -> openActors(view));
        // isActive selects the label for a logged-in user; the cast expects the fragment's context
        // to be an Activity.
        boolean active = ActivityUtils.isActive((Activity) getContext());
        CharSequence subscribeString = "";
        if(preferenceHelper.getBoolean("LOGGED")){
            if(active){
                // The stored expiry is read in the dd-MM-yyyy pattern with the default locale.
                String strDate = preferenceHelper.getString("SUBS_COLUMN_EXPIRE_DATE");
                Date date = null;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    date = sdf.parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date currentDate = Calendar.getInstance().getTime();
                // The gap is an absolute value, so an expiry already past counts the same as one
                // the same distance ahead. TimeUnit truncates to whole days and 1 is added: a gap
                // of 36 hours gives 1 + 1 = 2, and a gap of 10 hours gives 0 + 1 = 1.
                long diff = Math.abs(date.getTime() - currentDate.getTime());
                long daysUntilExpire = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1L;
                if(daysUntilExpire == 0){
                    subscribeString = "\u0631\u0648\u0632 \u067e\u0627\u06cc\u0627\u0646 \u0627\u0634\u062a\u0631\u0627\u06a9";
                } else if(daysUntilExpire > 1200){
                    subscribeString = "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0646\u0627\u0645\u062d\u062f\u0648\u062f";
                } else {
                    subscribeString = "\u0627\u0634\u062a\u0631\u0627\u06a9 : " + String.valueOf(daysUntilExpire) + " \u0631\u0648\u0632";
                }
            } else {
                // A logged-in user without an active subscription gets its own fixed label.
                subscribeString = "\u0628\u062f\u0648\u0646 \u0627\u0634\u062a\u0631\u0627\u06a9";
            }
        } else {
            // A logged-out user never sees the updates entry, and the label falls back to the app
            // name.
            containerView.findViewById(R.id.movie_updates).setVisibility(GONE);
            subscribeString = getResources().getText(R.string.app_name);
        }
        subscribeDate.setText(subscribeString);
        // Each horizontal row is set up the same way: a horizontal LinearLayoutManager, fixed
        // size, and nested scrolling turned off so that the outer NestedScrollView does the
        // scrolling. The adapter is built over the matching field list.
        countryRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setNestedScrollingEnabled(false);
        countryAdapter = new CountryAdapter(getActivity() , countryList,"home");
        countryRecycler.setAdapter(countryAdapter);
        trailerRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        trailerRecycler.setHasFixedSize(true);
        trailerRecycler.setNestedScrollingEnabled(false);
        trailerAdapter = new TrailerAdapter(getActivity() , trailerList,"home");
        trailerRecycler.setAdapter(trailerAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setNestedScrollingEnabled(false);
        // Categories and genres use the same GenreAdapter class and differ only in the list and
        // the mode strings passed to it.
        categoryAdapter = new GenreAdapter(mainActivity, categoryList , "category","home","movie");
        categoryRecycler.setAdapter(categoryAdapter);
        showGenreRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        showGenreRecycler.setHasFixedSize(true);
        showGenreRecycler.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(mainActivity, genreList , "genre","home2","movie");
        showGenreRecycler.setAdapter(genreAdapter);
        castRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        castRecycler.setHasFixedSize(true);
        castRecycler.setNestedScrollingEnabled(false);
        castAdapter = new CastCrewAdapter(getActivity(), castList,"home");
        castRecycler.setAdapter(castAdapter);
        // Keeps up to 25 off-screen item views of the genre-title row before they are recycled, so
        // scrolling back does not rebind them.
        genreTitleRecycler.setItemViewCacheSize(25);
        genreTitleRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL,false));
        genreTitleRecycler.setHasFixedSize(true);
        genreTitleRecycler.setNestedScrollingEnabled(false);
        genreTitleAdapter = new GenreTitleAdapter(mainActivity, genreTitlesList ,"genretitle", "genretitle");
        genreTitleRecycler.setAdapter(genreTitleAdapter);
        // The three vertical sections (bottom, top and middle) all use GenreAdapter2; the top and
        // middle ones pass the same "top" mode.
        genreRecycler = containerView.findViewById(R.id.recyclerView_by_genre);
        genreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        genreRecycler.setHasFixedSize(true);
        genreRecycler.setNestedScrollingEnabled(false);
        bottomMovieAdapter = new GenreAdapter2(getContext(), bottomMovieList  , "bottom","movie");
        genreRecycler.setAdapter(bottomMovieAdapter);
        topRecycler = containerView.findViewById(R.id.recyclerView_by_genre2);
        topRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        topRecycler.setHasFixedSize(true);
        topRecycler.setNestedScrollingEnabled(false);
        topAdapter = new GenreAdapter2(getContext(), topGenresList  , "top","movie");
        topRecycler.setAdapter(topAdapter);
          middleRecycler = containerView.findViewById(R.id.recyclerView_by_genre3);
          middleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
          middleRecycler.setHasFixedSize(true);
          middleRecycler.setNestedScrollingEnabled(false);
          middleAdapter = new GenreAdapter2(getContext(), middleGenresList  , "top","movie");
          middleRecycler.setAdapter(middleAdapter);
        // Removes the child views and clears every list, including the static trailer and bottom
        // lists, before reloading. Without this, populateHomeContent would append a second copy of
        // each section.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                genreRecycler.removeAllViews();
                trailerRecycler.removeAllViews();
                genreTitleRecycler.removeAllViews();
                countryRecycler.removeAllViews();
                categoryRecycler.removeAllViews();
                showGenreRecycler.removeAllViews();
                topRecycler.removeAllViews();
                middleRecycler.removeAllViews();
                countryList.clear();
                trailerList.clear();
                categoryList.clear();
                genreList.clear();
                castList.clear();
                tvSeriesList.clear();
                movieList.clear();
                itemList.clear();
                bottomMovieList.clear();
                genreTitlesList.clear();
                topGenresList.clear();
                middleGenresList.clear();

                // When offline, no request is made: the no_internet text goes into the error view,
                // refreshing stops and the placeholder fades out.
                if (new NetworkChecker(getContext()).isConnected()) {
                    loadHomeContent();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    shimmerLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Compares the given string, parsed as an int, with the installed versionCode. For example,
     * "42" against an installed 40 returns true, and "40" returns false. If the package lookup
     * fails, 1 stands as the installed code. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    private boolean isNewerVersion(String appVersion){
        int versionCode = 1;
        boolean newer = false;
        try {
            versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(Integer.parseInt(appVersion) > versionCode){
            newer = true;
        } else {
            newer = false;
        }
        return newer;
    }

    private void onNotifLeftClick(View view){
        // Steps the notification slider one slide back; the right button below steps it forward.
        notifSlider.slideToPreviousPosition();
    }

    private void onNotifRightClick(View view){
        notifSlider.slideToNextPosition();
    }

    private void openCountries(View v){
        Intent intent = new Intent(getContext(), CountryFragment.class);
        intent.putExtra("title","");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openActors(View view){
        // Opens the actors list with a fixed title string and the same slide transition as the
        // other screen openers.
        Intent intent = new Intent(getContext() , ActorsListActivity.class);
        intent.putExtra("title","\u0628\u0627\u0632\u06cc\u06af\u0631\u0627\u0646 \u0648 \u0633\u0627\u06cc\u0631 \u0639\u0648\u0627\u0645\u0644");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openSubscription(View v){
        // Does nothing for a logged-out user; otherwise it opens the subscription screen with a
        // slide animation.
        PreferenceHelper helper = new PreferenceHelper(getContext());
        if(helper.getBoolean("LOGGED")){
            Intent intent = new Intent(getContext(), SubscriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityOptions animation = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right);
            getContext().startActivity(intent, animation.toBundle());
        }
    }

    private void openGenres(View v){
        Intent intent = new Intent(getContext(), GenreActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void showUpdates(View v){
        // Taps are ignored until loadUserUpdates has found at least one update; after that, the
        // panel appears with a fade-in.
        if(hasMovieUpdates){
            notifLayout.setVisibility(VISIBLE);
            notifLayout.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
        }
    }

    private void hideUpdates(View v){
        notifLayout.setVisibility(GONE);
    }

    private void seeUpdates(View v){
        // Closes the panel before handing over to MainActivity.openUpdates.
        notifLayout.setVisibility(GONE);
        mainActivity.openUpdates();
    }

    private void openInstagram(View v){
        Uri uri = Uri.parse("http://instagram.com/_u/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        // The view intent is first limited to one app package; if no activity in that package
        // handles it, the ActivityNotFoundException branch opens the same URI in any viewer.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/")));
        }
    }

    private void openLiveTv(View v){
        Intent intent = new Intent(getContext(), LiveTvActivity.class);
        intent.putExtra("title","");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openUpdateLink(View view){
        // Opens the UPDATE_LINK value stored in Hawk with ACTION_VIEW.
        String link = Hawk.get("UPDATE_LINK");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Renders homeContent. It sizes the slider containers, gives the three sliders new adapters,
     * and then turns each response section into CommonModels, CastCrew or GenreModel items,
     * appending them to the field lists and notifying the matching adapter. The shimmer fades out
     * last. Every list except trailerList and bottomMovieList is only appended to, so a caller
     * must clear the lists first, as the refresh handler does.
     */
    private void populateHomeContent(){
        // With nothing to render, the content is hidden and the placeholder stays visible.
        if(homeContent == null){
            swipeRefreshLayout.setVisibility(GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        scrollView.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(GONE);
        // In landscape, both slider containers take 80% of the screen width, with height equal to
        // width / 1.7. For example, 2000 px wide gives 1600 px by 941 px (1600 / 1.7 = 941.18,
        // truncated).
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float sliderWidth = (float) (displayMetrics.widthPixels * 0.8);
            sliderLayout.getLayoutParams().width= (int) sliderWidth;
            secondSliderLayout.getLayoutParams().width= (int) sliderWidth;
            sliderLayout.getLayoutParams().height = (int)(float) (sliderWidth / 1.7);
            secondSliderLayout.getLayoutParams().height = (int)(float) (sliderWidth / 1.7);
        } else {
            // In portrait, only the second slider's height is set, to full width / 1.7: 1080 px
            // wide gives 635 px.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double screenWidth = displayMetrics.widthPixels;
            secondSliderLayout.getLayoutParams().height = (int)(float) (screenWidth / 1.7);
        }
        Slider imageSlider = homeContent.getSlider();
        // A slider type of "disable", in any letter case, hides the first slider's container, but
        // its adapter is still set below.
        if(imageSlider.getSliderType().equalsIgnoreCase("disable")){
            sliderLayout.setVisibility(GONE);
        }
        MovieSliderAdapter sliderAdapter = new MovieSliderAdapter(imageSlider.getSlideArrayList(), "movie", mainActivity);
        cardSliderViewPager.setAdapter(sliderAdapter);
        sliderAdapter.notifyDataSetChanged();
        // notifSlider
        Slider notifications = homeContent.getnotification();
        NotificationSliderAdapter notifSliderAdapter = new NotificationSliderAdapter(notifications.getSlideArrayList(), mainActivity);
        notifSlider.setSliderAdapter(notifSliderAdapter);
        notifSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        notifSliderAdapter.notifyDataSetChanged();
        // second Slider
        Slider secondSliderData = homeContent.getslidersecond();
        // An empty second-slider list hides its container; the adapter and a 10-second auto-cycle
        // are still set up.
        if(secondSliderData.getSlideArrayList().size() == 0){
            secondSliderLayout.setVisibility(GONE);
        }
        ImageSliderAdapter adapter = new ImageSliderAdapter(secondSliderData.getSlideArrayList());
        secondSlider.setSliderAdapter(adapter);
        secondSlider.setScrollTimeInSec(10);
        secondSlider.startAutoCycle();
        secondSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        adapter.notifyDataSetChanged();
        // Genres and categories both arrive as AllGenre items and map to the same four
        // CommonModels fields.
        for (int i = 0; i < homeContent.getAllGenre().size(); i++) {
            AllGenre allGenre = homeContent.getAllGenre().get(i);
            CommonModels genre = new CommonModels();
            genre.setId(allGenre.getGenreId());
            genre.setTitle(allGenre.getName());
            genre.setImageUrl(allGenre.getImageUrl());
            genre.setBrief(allGenre.getDescription());
            genreList.add(genre);
        }
        genreAdapter.notifyDataSetChanged();
        for (int i = 0; i < homeContent.getall_category().size(); i++) {
            AllGenre allGenre = homeContent.getall_category().get(i);
            CommonModels category = new CommonModels();
            category.setId(allGenre.getGenreId());
            category.setTitle(allGenre.getName());
            category.setImageUrl(allGenre.getImageUrl());
            category.setBrief(allGenre.getDescription());
            categoryList.add(category);
        }
        categoryAdapter.notifyDataSetChanged();
        for (int i = 0; i < homeContent.getAllCountry().size(); i++) {
            AllCountry allCountries = homeContent.getAllCountry().get(i);
            CommonModels country = new CommonModels();
            country.setId(allCountries.getCountryId());
            country.setTitle(allCountries.getName());
            country.setImageUrl(allCountries.getImageUrl());
            countryList.add(country);
        }
        countryAdapter.notifyDataSetChanged();
        // The trailer list is static and outlives this fragment, so it is cleared before it is
        // filled.
        trailerList.clear();
        // Slide fields go into CommonModels fields with other names: action type as video type,
        // button text as release date, action id as file size and action URL as poster URL.
        for (int i = 0; i < homeContent.gettrailer().getSlideArrayList().size(); i++) {
            Slide trailer = homeContent.gettrailer().getSlideArrayList().get(i);
            CommonModels trailerModel = new CommonModels();
            trailerModel.setId(trailer.getId());
            trailerModel.setTitle(trailer.getTitle());
            trailerModel.setImageUrl(trailer.getImageLink());
            trailerModel.setdescription(trailer.getDescription());
            trailerModel.setVideoType(trailer.getActionType());
            trailerModel.setReleaseDate(trailer.getActionBtnText());
            trailerModel.setFileSize(trailer.getActionId());
            trailerModel.setPosterUrl(trailer.getActionUrl());
            trailerList.add(trailerModel);
        }
        trailerAdapter.notifyDataSetChanged();
        // popular stars
        for (int i = 0; i < homeContent.getPopularStarsList().size(); i++) {
            PopularStars popularStars = homeContent.getPopularStarsList().get(i);
            CastCrew star = new CastCrew();
            star.setId(popularStars.getStartId());
            star.setName(popularStars.getStarName());
            star.setImageUrl(popularStars.getImageUrl());
            castList.add(star);
        }
        castAdapter.notifyDataSetChanged();
        // featured sections 0-4 fill the top list, 5-6 the middle list, the rest the genre titles
        for (int i = 0; i < 5; i++) {
            FeaturesGenreAndMovie features = homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel genreModel = new GenreModel();
            genreModel.setName(features.getName());
            genreModel.setId(features.getGenreId());
            genreModel.setimage(features.getimage_url());
            genreModel.setdescription(features.getDescription());
            List<CommonModels> videos = new ArrayList<>();
            for (int j = 0; j < features.getVideos().size(); j++) {
                Video video = features.getVideos().get(j);
                CommonModels videoModel = new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());
                // An isTvseries value of "0" marks a movie; any other value is treated as a
                // series.
                if(video.getIsTvseries().equals("0")){
                    videoModel.setVideoType("movie");
                } else {
                    videoModel.setVideoType("tvseries");
                }
                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videos.add(videoModel);
            }
            genreModel.setList(videos);
            topGenresList.add(genreModel);
            // The adapter is notified once per added row, not once per section.
            topAdapter.notifyDataSetChanged();
        }
        // Indices 5 and 6 are read unchecked, so this step needs at least 7 featured entries.
        for (int i = 5; i < 7; i++) {
            FeaturesGenreAndMovie features = homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel genreModel = new GenreModel();
            genreModel.setName(features.getName());
            genreModel.setId(features.getGenreId());
            genreModel.setimage(features.getimage_url());
            genreModel.setdescription(features.getDescription());
            List<CommonModels> videos = new ArrayList<>();
            for (int j = 0; j < features.getVideos().size(); j++) {
                Video video = features.getVideos().get(j);
                CommonModels videoModel = new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());
                if(video.getIsTvseries().equals("0")){
                    videoModel.setVideoType("movie");
                } else {
                    videoModel.setVideoType("tvseries");
                }
                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videos.add(videoModel);
            }
            genreModel.setList(videos);
            middleGenresList.add(genreModel);
            middleAdapter.notifyDataSetChanged();
        }
        // Runs from index 7 to the end; with exactly 7 entries it adds nothing.
        for (int i = 7; i < homeContent.getFeaturesGenreAndMovie().size(); i++) {
            FeaturesGenreAndMovie features = homeContent.getFeaturesGenreAndMovie().get(i);
            GenreModel genreModel = new GenreModel();
            genreModel.setName(features.getName());
            genreModel.setId(features.getGenreId());
            genreModel.setimage(features.getimage_url());
            genreModel.setdescription(features.getDescription());
            List<CommonModels> videos = new ArrayList<>();
            for (int j = 0; j < features.getVideos().size(); j++) {
                Video video = features.getVideos().get(j);
                CommonModels videoModel = new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());
                if(video.getIsTvseries().equals("0")){
                    videoModel.setVideoType("movie");
                } else {
                    videoModel.setVideoType("tvseries");
                }
                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videoModel.setruntime(video.getRuntime());
                videos.add(videoModel);
            }
            genreModel.setList(videos);
            genreTitlesList.add(genreModel);
            genreTitleAdapter.notifyDataSetChanged();
        }
        // The list is static and can still hold rows from an earlier view or from
        // updateBottomMovies, so it is emptied before its single row is added.
        bottomMovieList.clear();
            // Entry 7 is used twice: it is the first genre-title row from the loop above and also
            // the only row of the bottom videoModel.
            FeaturesGenreAndMovie features = homeContent.getFeaturesGenreAndMovie().get(7);
            // Index 7 is read without a size check, so the featured list must hold at least 8
            // entries, or get throws IndexOutOfBoundsException.
            GenreModel genreModel = new GenreModel();
            genreModel.setName(features.getName());
            genreModel.setId(features.getGenreId());
            genreModel.setimage(features.getimage_url());
            genreModel.setdescription(features.getDescription());
            List<CommonModels> videos = new ArrayList<>();
            for (int j = 0; j < features.getVideos().size(); j++) {
                Video video = features.getVideos().get(j);
                CommonModels videoModel = new CommonModels();
                videoModel.setId(video.getVideosId());
                videoModel.setTitle(video.getTitle());
                videoModel.setIsPaid(video.getIsPaid());
                if(video.getIsTvseries().equals("0")){
                    videoModel.setVideoType("movie");
                } else {
                    videoModel.setVideoType("tvseries");
                }
                videoModel.setReleaseDate(video.getRelease());
                videoModel.setimdb(video.getimdbrating());
                videoModel.setslug(video.getSlug());
                videoModel.setQuality(video.getVideoQuality());
                videoModel.setImageUrl(video.getThumbnailUrl());
                videoModel.setPosterUrl(video.getPosterUrl());
                videoModel.setruntime(video.getRuntime());
                videoModel.settotal_view(video.gettotal_view());
                videoModel.setisPersian(video.getisPersian());
                videoModel.setlast_ep_added(video.getlast_ep_added());
                videoModel.setdescription(video.getDescription());
                videoModel.setruntime(video.getRuntime());
                videos.add(videoModel);
            }
        genreModel.setList(videos);
        bottomMovieList.add(genreModel);
        bottomMovieAdapter.notifyDataSetChanged();

        // The placeholder fades only after every section above has been filled, so partially
        // filled rows are not revealed.
        swipeRefreshLayout.setVisibility(VISIBLE);
        shimmerLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shimmerLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss pattern, using the default locale and time zone, and
     * prints the result. On a ParseException it prints the stack trace and returns null, so
     * callers must accept a null Date.
     */
    public static Date parseDate(String date) {

        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
        DateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        Date d = null;
        try {
            d = sdf.parse(date);
            System.out.println(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first: loadHomeContent shows shimmerLayout, and its callbacks use the
        // views and adapters bound there.
        bindViews(view);
        loadHomeContent();
    }
}
