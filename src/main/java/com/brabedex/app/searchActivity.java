/*
 * Runs a search screen: each edit of the search box requests page 1 of results, scrolling the
 * poster grid to its bottom appends later pages, and a poster tap saves the query to history and
 * opens a details screen. Filter values live in fields and views, with genre and country ids set
 * by the picker dialogs and year texts kept in step with two range bars, and they are read anew
 * for every request. The history list, its views and the search box are static, so
 * loadSearchHistory and setSearchText only work after onCreate has bound them.
 */
package com.brabedex.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.single_details.Country;
import com.brabedex.app.models.single_details.Genre;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.SearchApi;
import com.brabedex.app.network.model.CommonModel;
import com.brabedex.app.network.model.SearchModel;
import com.brabedex.app.network.model.TvCategory;
import com.brabedex.app.utils.AppDataHolder;
import com.brabedex.app.utils.DisplayUtils;
import com.brabedex.app.utils.GridSpacingItemDecoration;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.ThemeApplier;
import com.brabedex.app.utils.ToastHelper;
import com.brabedex.app.widget.RangeSeekBar;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapter.ChannelAdapter;
import app.adapter.HomeCardAdapter;
import app.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import seekbar.OnRangeChangeListener;

public class searchActivity extends AppCompatActivity implements HomeCardAdapter.PosterClickListener {
    /**
     * Display models rebuilt from lastSearches, newest first, on each loadSearchHistory call;
     * being static, this list is shared by every instance of the screen.
     */
    public static List historyItems = new ArrayList();
    public static SearchHistoryAdapter historyAdapter;
    /**
     * Query strings as read from the last_search_list key, oldest first; null until
     * loadSearchHistory reads the store, and saveSearchQuery appends to it in place.
     */
    public static List lastSearches;
    static RelativeLayout channelsLayout;
    static RelativeLayout searchHistoryLayout;
    static RecyclerView searchHistoryRecycler;
    static RelativeLayout seriesMovieLayout;
    /**
     * Request code given to the speech recognizer and matched again in onActivityResult.
     */
    public static final Integer speechRequestCode = 129;
    private ChannelAdapter tvAdapter;
    /**
     * One flag each for movie, tv series and live, all set true in bindViews; performSearch joins
     * the set ones into a type string.
     */
    private boolean[] mediaTypeFlags = new boolean[3];
    /**
     * Set by loadMoreResults when a page returns no movies, which stops the scroll listener from
     * asking for more; loadSearchResults clears it.
     */
    boolean reachedEnd = false;
    ImageView clearButton;
    private RelativeLayout countryLayout;
    private EditText countrySpinner;
    /**
     * 0 means no country filter; otherwise the id picked in the country dialog, sent with each
     * request.
     */
    int countryId = 0;
    /**
     * Page numbers start at 1. A new query resets this to 1, and the scroll listener increments it
     * before each request; a page that fails puts it back.
     */
    private int currentPage = 1;
    private Button searchButton;
    private EditText genreSpinner;
    /**
     * 0 means no genre filter; otherwise the id picked in the genre dialog, sent with each
     * request.
     */
    int genreId = 0;
    private RelativeLayout genreLayout = null;
    private RelativeLayout tvCategoryLayout = null;
    /**
     * Sent as the category filter with every search request.
     */
    private int categoryId = 0;
    ImageView filtersButton;
    ImageView goUpButton;
    CardView filtersCard;
    private RangeSeekBar movieYearRange;
    private TextView yearMinText;
    private TextView yearMaxText;
    private RangeSeekBar tvYearRange;
    private TextView tvYearMinText;
    private TextView tvYearMaxText;
    private HomeCardAdapter movieAdapter;
    /**
     * Backs movieAdapter by reference; emptied on a new search, refilled from page 1 and appended
     * to by later pages.
     */
    private List movieResults = new ArrayList();
    /**
     * Backs tvAdapter by reference; filled only from first-page replies.
     */
    private List tvResults = new ArrayList();
    /**
     * Keeps the scroll listener from starting a second page request while one is pending; every
     * path of loadMoreResults resets it.
     */
    private boolean isLoading = false;
    private ProgressBar progressBar;
    private LinearLayout rangePickerLayout;
    /**
     * Static so setSearchText can reach it without an instance; it points at the box of the screen
     * bound most recently.
     */
    private static EditText searchInput;
    private RecyclerView tvRecycler;
    private RecyclerView movieRecycler;
    ImageView searchIcon;
    RelativeLayout noSearchLayout;
    TextView noResultText;


    /**
     * Emptying the text fires the text watcher, which hides the results and shows the empty-search
     * layout.
     */
    private void clearSearch(View view) {
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Launches the platform speech recognizer with a free-form model and the fa-IR language tag;
     * the spoken text comes back in onActivityResult under speechRequestCode.
     */
    private void startVoiceSearch(View view) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", "fa-IR");
        intent.putExtra("android.speech.extra.PROMPT", "\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 \u06cc\u0627 \u0633\u0631\u06cc\u0627\u0644 \u0645\u0648\u0631\u062f \u0646\u0638\u0631");
        try {
            // Throws when no activity can handle the recognizer intent, which the catch turns into
            // a toast instead of a crash.
            startActivityForResult(intent, speechRequestCode);
        } catch (Exception e) {
            new ToastHelper(this).show("\u0639\u0645\u0644\u06cc\u0627\u062a \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f.");
        }
    }

    /**
     * Looks up the filter and result-area views, builds the option arrays for the picker dialogs
     * and wires the click, range and text listeners. It runs once from onCreate, before the two
     * result recyclers are bound there.
     */
    private void bindViews() {
        searchButton = findViewById(R.id.search_btn);
        genreLayout = findViewById(R.id.genre_layout);
        genreSpinner = findViewById(R.id.genre_spinner);
        clearButton = findViewById(R.id.clear);
        seriesMovieLayout = findViewById(R.id.series_movie);
        channelsLayout = findViewById(R.id.channels);
        tvCategoryLayout = findViewById(R.id.tv_category_layout);
        filtersCard = findViewById(R.id.myfilters);
        noResultText = findViewById(R.id.text_nofind);
        noSearchLayout = findViewById(R.id.nosearch);
        searchIcon = findViewById(R.id.searchic);
        filtersButton = findViewById(R.id.filters);
        goUpButton = findViewById(R.id.goup);
        progressBar = findViewById(R.id.item_progress_bar);
        searchHistoryRecycler = findViewById(R.id.search_history);
        searchHistoryLayout = findViewById(R.id.searchs);
        countryLayout = findViewById(R.id.country_layout);
        countrySpinner = findViewById(R.id.country_spinner);
        mediaTypeFlags[0] = true;
        mediaTypeFlags[1] = true;
        mediaTypeFlags[2] = true;
        // Genres are read from the Hawk store; when absent the option array is empty and the
        // picker receives a null list.
        List genres = Hawk.get("GENRE_LIST");
        List genreOptionList = new ArrayList();
        if (genres != null) {
            // Index 0 is the all-genres entry, so genre i sits at option i+1, which GenreItemClick
            // undoes with which-1.
            genreOptionList.add(0, "\u0647\u0645\u0647 \u0698\u0627\u0646\u0631 \u0647\u0627");
            for (int i = 0; i < genres.size(); i++) {
                genreOptionList.add(i + 1, ((Genre) genres.get(i)).getName());
            }
        }
        // Copied into a String[] because the dialog builder takes an array of items.
        String[] genreOptions = new String[genreOptionList.size()];
        for (int i = 0; i < genreOptionList.size(); i++) {
            genreOptions[i] = (String) genreOptionList.get(i);
        }
        genreSpinner.setOnClickListener(new GenrePickerClick(this, genreOptions, genres));
        filtersButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A visible card slides up by its own height and is hidden when the slide ends; a
                // hidden card is shown with a drop-in animation while its translation returns to
                // 0.
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    filtersCard.animate()
                            .translationY(-filtersCard.getHeight())
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });
                } else {

                    filtersCard.animate()
                            .translationY(0)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.VISIBLE);
                                }
                            });

                    // Made visible at once so the drop-in animation can be seen; the end listener
                    // sets the same state again.
                    filtersCard.setVisibility(View.VISIBLE);
                    filtersCard.startAnimation(AnimationUtils.loadAnimation(searchActivity.this, R.anim.downfast));
                }
            }
        });
        // This button only collapses the card and never opens it.
        goUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    filtersCard.animate()
                            .translationY(-filtersCard.getHeight())
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });
        // Category labels use the same layout as the genre options, with the all entry at index 0
        // and category i at i+1.
        List categoryOptionList = new ArrayList();
        if (AppDataHolder.tvCategories != null) {
            categoryOptionList.add(0, "All Categories");

            for (int i = 0; i < AppDataHolder.tvCategories.size(); i++) {
                categoryOptionList.add(i + 1, ((TvCategory) AppDataHolder.tvCategories.get(i)).getLiveTvCategory());
            }
        }
        String[] categoryOptions = new String[categoryOptionList.size()];
        for (int i = 0; i < categoryOptionList.size(); i++) {
            categoryOptions[i] = (String) categoryOptionList.get(i);
        }

        // Country labels follow the same shift by one that CountryItemClick undoes.
        List countries = Hawk.get("COUNTRY_LIST");
        List countryOptionList = new ArrayList();
        if (countries != null) {
            countryOptionList.add(0, "\u0647\u0645\u0647 \u06a9\u0634\u0648\u0631 \u0647\u0627");

            for (int i = 0; i < countries.size(); i++) {
                countryOptionList.add(i + 1, ((Country) countries.get(i)).getName());
            }
        }
        String[] countryOptions = new String[countryOptionList.size()];
        for (int i = 0; i < countryOptionList.size(); i++) {
            countryOptions[i] = (String) countryOptionList.get(i);
        }
        // Receives the raw country list, possibly null, which CountryItemClick indexes with
        // which-1.
        countrySpinner.setOnClickListener(new CountryPickerClick(this, countryOptions, countries));
        rangePickerLayout = findViewById(R.id.range_picker_layout);
        movieYearRange = findViewById(R.id.range_seek_bar);
        yearMinText = findViewById(R.id.year_min);
        yearMaxText = findViewById(R.id.year_max);
        tvYearRange = findViewById(R.id.range_seek_bar1);
        tvYearMinText = findViewById(R.id.year_min1);
        tvYearMaxText = findViewById(R.id.year_max1);
        searchInput = findViewById(R.id.search_text);
        // Both bounds come from string resources, so each must parse as a float or setup throws
        // NumberFormatException.
        movieYearRange.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        movieYearRange.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));
        // The texts written here are later read with Integer.parseInt in both load methods, so
        // they must stay whole-number strings.
        movieYearRange.setOnRangeSeekbarChangeListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                yearMinText.setText(String.valueOf(minValue));
                yearMaxText.setText(String.valueOf(maxValue));
            }
        });
        // The second bar spans 1 to 10 and its two texts go out as the last two request
        // parameters.
        tvYearRange.setMaxValue(10.0f);
        tvYearRange.setMinValue(1.0f);
        tvYearRange.setOnRangeSeekbarChangeListener(new OnRangeChangeListener() {
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                tvYearMinText.setText(String.valueOf(minValue));
                tvYearMaxText.setText(String.valueOf(maxValue));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                performSearch();
            }
        });
        // Fires on every edit, so each keystroke starts a fresh page-1 request; replies for older
        // text are dropped in onResponse.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides all result areas and shows the empty-search layout rather than
                // querying.
                if (String.valueOf(searchInput.getText()).equals("")) {
                    noSearchLayout.setVisibility(View.VISIBLE);
                    movieRecycler.setVisibility(View.GONE);
                    seriesMovieLayout.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                    tvRecycler.setVisibility(View.GONE);
                    channelsLayout.setVisibility(View.GONE);
                } else {
                    // Offline edits only toggle the clear button; no request and no message
                    // follow.
                    if (new NetworkChecker(searchActivity.this).isConnected()) {
                        currentPage = 1;
                        noSearchLayout.setVisibility(View.GONE);
                        loadSearchResults(currentPage);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(this::clearSearch);
        searchIcon.setOnClickListener(this::startVoiceSearch);
    }


    /**
     * Only the first recognition candidate is used, and setting it fires the TextWatcher search.
     * requireNonNull throws if the results extra is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            // Setting the text fires the watcher, so recognized speech starts a search like typed
            // text.
            searchInput.setText(Objects.requireNonNull(data.getStringArrayListExtra("android.speech.extra.RESULTS")).get(0));
        }
    }

    @Override
    public void onBackPressed() {
        // The override comes after super so the slide animation replaces the default closing
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeApplier.apply(this);
        // setTheme comes before setContentView so the inflated views use that style.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_search);
        Configuration configuration = getResources().getConfiguration();
        // Sets the layout direction to that of the fa locale, right to left, and pushes the change
        // into the shared Resources.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // bindViews must come first: loadSearchHistory and the listeners use the views and static
        // fields it assigns.
        bindViews();
        loadSearchHistory();
        findViewById(R.id.des_back_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvRecycler = findViewById(R.id.tv_rv);
        movieRecycler = findViewById(R.id.movie_rv);


        // Six columns in landscape and three in portrait, each with a matching spacing decoration.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            movieRecycler.setLayoutManager(new GridLayoutManager(this, 6));
            movieRecycler.addItemDecoration(new GridSpacingItemDecoration(6, DisplayUtils.getSpacingPx(this, 0), true));
        } else {
            movieRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            movieRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.getSpacingPx(this, 0), true));
        }
        movieRecycler.setHasFixedSize(true);


        movieAdapter = new HomeCardAdapter(movieResults, this);
        movieAdapter.setPosterClickListener(this);
        movieRecycler.setAdapter(movieAdapter);
        movieRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    // currentPage is raised before the call, for example from 1 to 2, and
                    // loadMoreResults lowers it again if that page fails.
                    if (!reachedEnd) {
                        currentPage++;
                        isLoading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreResults(currentPage);
                    }
                }
            }
        });


        // Keeps up to 100 channel item views cached off-screen.
        tvRecycler.setItemViewCacheSize(100);
        tvRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tvRecycler.setHasFixedSize(true);
        // Holds tvResults by reference, so clearing or filling that list and notifying refreshes
        // the row.
        tvAdapter = new ChannelAdapter(this, tvResults, "search");
        tvRecycler.setAdapter(tvAdapter);

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is consumed here without further action.
        return menuItem.getItemId() == android.R.id.home || super.onOptionsItemSelected(menuItem);
    }

    /**
     * Checks input and connectivity, collapses the filter card, empties both result lists, then
     * requests page 1. Each failing check shows a toast and returns before anything is cleared.
     */
    private void performSearch() {
        String searchText = searchInput.getText().toString();
        // Names of the enabled types joined with no separator; with all three flags on it reads
        // movietvserieslive, and here it is only tested for emptiness.
        String mediaTypes = "";
        if (mediaTypeFlags[0]) {
            mediaTypes = mediaTypes + "movie";
        }
        if (mediaTypeFlags[1]) {
            mediaTypes = mediaTypes + "tvseries";
        }
        if (mediaTypeFlags[2]) {
            mediaTypes = mediaTypes + "live";
        }

        // Stops only when the text and the type string are both empty, so an empty query still
        // searches while any type flag is on.
        if (TextUtils.isEmpty(searchText) && TextUtils.isEmpty(mediaTypes)) {
            new ToastHelper(this).show(getResources().getString(R.string.searcHError_message));
            return;
        }

        if (!new NetworkChecker(this).isConnected()) {
            new ToastHelper(this).show(getResources().getString(R.string.no_internet));
            return;
        }

        if (filtersCard.getVisibility() == View.VISIBLE) {
            filtersCard.animate()
                    .translationY(-filtersCard.getHeight())
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            filtersCard.setVisibility(View.GONE);
                        }
                    });
        }

        noSearchLayout.setVisibility(View.GONE);
        // Views and lists are cleared and adapters notified so old rows disappear before the new
        // reply arrives.
        movieRecycler.removeAllViews();
        tvRecycler.removeAllViews();
        movieResults.clear();
        tvResults.clear();
        movieAdapter.notifyDataSetChanged();
        tvAdapter.notifyDataSetChanged();
        // Resetting paging makes the next bottom scroll ask for page 2.
        currentPage = 1;
        loadSearchResults(1);
    }

    public static void setSearchText(String text) {
        // Setting the text fires the watcher and so a search; throws NullPointerException if no
        // screen has bound searchInput yet.
        searchInput.setText(text);
    }

    /**
     * Rebuilds the horizontal history strip from the stored list, reversing it so the newest query
     * comes first. The strip is hidden when nothing is stored or the list is empty, and a new
     * adapter is created on each call.
     */
    public static void loadSearchHistory() {
        searchHistoryLayout.setVisibility(View.VISIBLE);
        searchHistoryRecycler.removeAllViews();
        historyItems.clear();
        List savedList = (List) Hawk.get("last_search_list");
        // lastSearches keeps the list object returned by the store, so saveSearchQuery appends to
        // it directly.
        lastSearches = savedList;
        if (savedList != null) {
            // An empty list hides the strip but still installs an empty adapter.
            if (savedList.size() == 0) {
                searchHistoryLayout.setVisibility(View.GONE);
            }
            // newest searches first
            for (int i = lastSearches.size() - 1; i > -1; i--) {
                CommonModels historyItem = new CommonModels();
                historyItem.setTitle((String) lastSearches.get(i));
                historyItems.add(historyItem);
            }
            searchHistoryRecycler.setLayoutManager(new LinearLayoutManager(searchHistoryRecycler.getContext(), RecyclerView.HORIZONTAL, false));
            searchHistoryRecycler.setHasFixedSize(true);
            searchHistoryRecycler.setNestedScrollingEnabled(false);
            historyAdapter = new SearchHistoryAdapter(searchHistoryRecycler.getContext(), historyItems, "genre", "home", "free");
            searchHistoryRecycler.setAdapter(historyAdapter);
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPosterClick(CommonModel model) {
        // Saves the current query before leaving, then rebuilds the strip so it includes that
        // query.
        saveSearchQuery();
        loadSearchHistory();
        String vType;


        // Any value other than "1" opens as a movie; equals throws if the flag is null.
        if (model.getIsTvseries().equals("1")) {
            vType = "tvseries";
        } else {
            vType = "movie";
        }

        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("vType", vType);
        intent.putExtra("id", model.getVideosId());
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
    }

    /**
     * Requests one page for the current text and filters and, on success, replaces both result
     * lists with the reply. It clears reachedEnd so scrolling can page again. The year texts are
     * parsed at call time, so a non-integer text throws before any request is sent.
     */
    public void loadSearchResults(int page) {

        reachedEnd = false;
        progressBar.setVisibility(View.VISIBLE);
        // The service proxy is created again on every call from the shared Retrofit instance.
        SearchApi apiService = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        // Arguments follow the SearchApi order: key, query, page, a fixed "all", first range max
        // then min, category, genre, country, then second range max then min.
        apiService.getSearchData("YOUR_API_KEY",
                        searchInput.getText().toString(),
                        page,
                        "all",
                        Integer.parseInt(yearMaxText.getText().toString()),
                        Integer.parseInt(yearMinText.getText().toString()),
                        categoryId,
                        genreId,
                        countryId,
                        Integer.parseInt(tvYearMaxText.getText().toString()),
                        Integer.parseInt(tvYearMinText.getText().toString()))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Clearing happens again in the callback, so this response replaces
                        // whatever is shown, including results from an earlier request. A reply
                        // to a query other than the one now typed is dropped, so an older request
                        // that answers late cannot replace the current results.
                        progressBar.setVisibility(View.GONE);
                        if (!searchInput.getText().toString().equals(call.request().url().queryParameter("q"))) {
                            return;
                        }
                        movieRecycler.removeAllViews();
                        tvRecycler.removeAllViews();
                        movieResults.clear();
                        tvResults.clear();
                        movieAdapter.notifyDataSetChanged();
                        tvAdapter.notifyDataSetChanged();

                        // A non-200 reply leaves both lists empty, since they were cleared above,
                        // and shows no message.
                        if (response.code() == 200) {
                            isLoading = false;
                            SearchModel searchResponseData = (SearchModel) response.body();
                            if (null != searchResponseData) {
                                // Movies fill the poster grid and channels the horizontal row,
                                // each from this page only.
                                movieResults.addAll(searchResponseData.getMovie());
                                tvResults.addAll(searchResponseData.getTvChannels());

                                if (tvResults.size() == 0) {
                                    tvRecycler.setVisibility(View.GONE);
                                    channelsLayout.setVisibility(View.GONE);
                                } else {
                                    tvAdapter.notifyDataSetChanged();
                                    tvRecycler.setVisibility(View.VISIBLE);
                                    channelsLayout.setVisibility(View.VISIBLE);
                                }

                                // Each area is shown only when its list has items, so a reply with
                                // channels alone hides the poster grid.
                                if (movieResults.size() == 0) {
                                    movieRecycler.setVisibility(View.GONE);
                                    seriesMovieLayout.setVisibility(View.GONE);
                                } else {
                                    movieAdapter.notifyDataSetChanged();
                                    movieRecycler.setVisibility(View.VISIBLE);
                                    seriesMovieLayout.setVisibility(View.VISIBLE);
                                }

                                // The no-result text shows when both lists are empty or the body
                                // is null.
                                if (movieResults.size() == 0 && tvResults.size() == 0) {
                                    noResultText.setVisibility(View.VISIBLE);
                                } else {
                                    noResultText.setVisibility(View.GONE);
                                }
                            } else {
                                noResultText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A failure leaves earlier results on screen, because clearing happens
                        // only in onResponse.
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the page chosen by the scroll listener and appends its movies to the grid; channels
     * in later pages are not used. The filter texts are read again at call time, so the same parse
     * rules apply as for page 1.
     */
    public void loadMoreResults(int page) {
        progressBar.setVisibility(View.VISIBLE);
        String token = "YOUR_API_KEY";
        SearchApi apiService = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        apiService.getSearchData(token,
                        searchInput.getText().toString(),
                        page,
                        "all",
                        Integer.parseInt(yearMaxText.getText().toString()),
                        Integer.parseInt(yearMinText.getText().toString()),
                        categoryId,
                        genreId,
                        countryId,
                        Integer.parseInt(tvYearMaxText.getText().toString()),
                        Integer.parseInt(tvYearMinText.getText().toString()))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        progressBar.setVisibility(View.GONE);

                        if (response.code() == 200) {
                            isLoading = false;
                            SearchModel searchResponseData = (SearchModel) response.body();
                            // An empty movie page marks the end; for example page 4 with no movies
                            // stops further scroll requests until the next first-page load.
                            if (searchResponseData != null && searchResponseData.getMovie().size() == 0) {
                                reachedEnd = true;
                            }
                            if (null != searchResponseData) {
                                movieResults.addAll(searchResponseData.getMovie());
                                // Appending keeps earlier pages in movieResults, so the grid grows
                                // by one page per bottom scroll.
                                movieAdapter.notifyDataSetChanged();
                            }

                        } else {
                            isLoading = false;
                            // The next scroll asks for the failed page again.
                            if (currentPage == page) {
                                currentPage--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                        t.printStackTrace();
                        // The page check skips the rollback when a newer search has already reset
                        // currentPage, for example to 1 while page 3 was pending.
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * Appends the current text to lastSearches and writes the list to the Hawk store under
     * last_search_list. Blank text, or text already stored, writes nothing.
     */
    public void saveSearchQuery() {
        List updatedList;
        // Blank means empty after trimming, but the untrimmed text is what gets compared and
        // stored.
        if (!searchInput.getText().toString().trim().equals("")) {
            if (lastSearches != null) {
                boolean exists = false;
                for (int i = 0; i < lastSearches.size(); i++) {
                    // Comparison is exact and case-sensitive, so "Abc" and "abc" are kept as two
                    // entries.
                    if (lastSearches.get(i).equals(searchInput.getText().toString())) {
                        exists = true;
                        break;
                    }
                }
                if (exists) {
                    return;
                }
                // keep at most 20 entries, dropping the oldest one
                if (lastSearches.size() <= 19) {
                    lastSearches.add(searchInput.getText().toString());
                    updatedList = lastSearches;
                } else {
                    // With 20 stored entries, subList(1, 20) views entries 1 to 19; appending
                    // through the view also grows lastSearches, but only the 20 view items, 19
                    // kept plus the new one, are written.
                    List subList = lastSearches.subList(1, 20);
                    subList.add(searchInput.getText().toString());
                    updatedList = subList;
                }
            } else {
                // When nothing was loaded, a one-item list is saved and lastSearches stays null
                // until loadSearchHistory reads it back.
                updatedList = new ArrayList();
                updatedList.add(searchInput.getText().toString());
            }
            Hawk.put("last_search_list", updatedList);
        }
    }
}
