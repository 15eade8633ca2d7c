/*
 * Shows the music tab: a card slider, a horizontal row of genres and a vertical list of featured
 * genres, each with its videos, all built from one server reply. onViewCreated binds the views and
 * builds both adapters over the genreItems and featureItems lists, then re-applies the visibility
 * hint so setUserVisibleHint can start the one-time load. loadMusicContent stores the reply in
 * homeContent, and bindContent turns it into list models, refills the shared lists and notifies
 * the adapters. The success, error and offline paths each end by fading out and hiding the shimmer
 * placeholder, and swipe-to-refresh goes through reloadContent.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.github.islamkhsh.CardSliderViewPager;
import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.GenreModel;
import com.brabedex.app.models.home_content.AllGenre;
import com.brabedex.app.models.home_content.FeaturesGenreAndMovie;
import com.brabedex.app.models.home_content.HomeContent;
import com.brabedex.app.models.home_content.Slider;
import com.brabedex.app.models.home_content.Video;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.HomeContentApi;
import com.brabedex.app.utils.NetworkChecker;

import com.orhanobut.hawk.Hawk;

import app.adapter.GenreAdapter;
import app.adapter.GenreAdapter2;
import app.adapter.MovieSliderAdapter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment {

    private MainActivity activity;

    private GenreAdapter adapter;

    RelativeLayout shimmerLayout;
    private RecyclerView moviesRecyclerView;


    private RecyclerView genreRecyclerView;
    private GenreAdapter2 moviesAdapter;

    private View sliderLayout;
    CardSliderViewPager sliderPager;

    private TextView emptyText;
    private RelativeLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    ArrayList extraItems = new ArrayList();
    /**
     * Shared with the genre row adapter and refilled by bindContent.
     */
    List genreItems = new ArrayList();
    /**
     * Shared with the featured list adapter; holds one GenreModel per featured genre.
     */
    List featureItems = new ArrayList();

    /**
     * Set on the first visible load attempt even when offline; after that only swipe refresh
     * fetches.
     */
    private boolean loaded = false;

    /**
     * Last server reply; stays null until a 200 response is stored.
     */
    private HomeContent homeContent = null;


    /**
     * The framework rebuilds fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public MusicFragment() {
    }


    /**
     * Loads only on the first time the tab becomes visible, once its view exists; a hint that
     * comes earlier is applied again by onViewCreated. When offline, the shimmer fades out over
     * 600 ms before it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && loaded == false && getView() != null) {
            loaded = true;
            if (new NetworkChecker(getContext()).isConnected()) {
                loadMusicContent();
            } else {
                // Replaces the no_item_found text set in onViewCreated with a fixed offline
                // message.
                emptyText.setText("لطفا اتصال اینترنت خود را بررسی کنید");
                refreshLayout.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                shimmerLayout.animate().alpha(0.0f).setDuration(600)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                shimmerLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * A successful reply is stored in homeContent and drawn by bindContent. A non-200 reply or a
     * failed request shows the empty layout.
     */
    private void loadMusicContent() {

        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        Call call = homeContentApi.getmusicContent("YOUR_API_KEY");
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                if (response.code() == 200) {
                    // Stored in the field before bindContent, which reads homeContent rather than
                    // taking it as a parameter.
                    homeContent = (HomeContent) response.body();
                    homeContent.setHomeContentId(1);
                    bindContent();
                } else {
                    // The empty text is left as it is here, so it shows whatever it last held.
                    refreshLayout.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    shimmerLayout.animate().alpha(0.0f).setDuration(600)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                            });

                }


            }

            @Override
            public void onFailure(Call call, Throwable t) {
                refreshLayout.setRefreshing(false);
                emptyLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                shimmerLayout.animate().alpha(0.0f).setDuration(600)
                        .setListener(new HideShimmerListener(MusicFragment.this));
            }
        });
    }

    private void reloadContent() {
        // The lists are cleared before the network check, so the offline branch leaves them empty
        // behind the hidden scroll view.
        moviesRecyclerView.removeAllViews();
        genreRecyclerView.removeAllViews();
        genreItems.clear();
        extraItems.clear();
        featureItems.clear();
        if (new NetworkChecker(getContext()).isConnected()) {
            loadMusicContent();

        } else {
            emptyText.setText("لطفا اتصال اینترنت خود را بررسی کنید");
            refreshLayout.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            shimmerLayout.animate().alpha(0.0f).setDuration(600)
                    .setListener(new HideShimmerListener(this));
        }
    }


    private void bindContent() {
        // Shows the shimmer while no reply has been stored.
        if (homeContent == null) {
            shimmerLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setRefreshing(false);
            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // Clearing before refilling keeps a second bind, after a refresh, from duplicating
            // rows.
            moviesRecyclerView.removeAllViews();
            genreRecyclerView.removeAllViews();
            genreItems.clear();
            extraItems.clear();
            featureItems.clear();

            Slider slider = homeContent.getSlider();

            String sliderType = slider.getSliderType();

            // Only the value disable, in any letter case, hides the slider, and nothing here shows
            // it again, so it stays hidden for this view; the slider adapter is set either way.
            if (sliderType.equalsIgnoreCase("disable")) {
                sliderLayout.setVisibility(View.GONE);
            }

            // Each bind creates a new slider adapter, with the music type, from the reply's
            // slides.
            PagerAdapter pagerAdapter = new MovieSliderAdapter(slider.getSlideArrayList(), "music", getContext());
            sliderPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();

            // Each genre becomes a CommonModels with id, title and image, so a reply with three
            // genres gives the row three items.
            for (int i = 0; i < homeContent.getAllGenre().size(); i++) {
                AllGenre allGenre = homeContent.getAllGenre().get(i);
                CommonModels commonModel = new CommonModels();
                commonModel.setId(allGenre.getGenreId());
                commonModel.setTitle(allGenre.getName());
                commonModel.setImageUrl(allGenre.getImageUrl());
                genreItems.add(commonModel);
            }
            // A single notify after the loop redraws the whole genre row.
            adapter.notifyDataSetChanged();


            for (int i = 0; i < homeContent.getFeaturesGenreAndMovie().size(); i++) {
                FeaturesGenreAndMovie item = homeContent.getFeaturesGenreAndMovie().get(i);
                GenreModel genreModel = new GenreModel();
                genreModel.setName(item.getName());
                genreModel.setimage(item.getimage_url());
                genreModel.setdescription(item.getDescription());
                genreModel.setId(item.getGenreId());
                List<CommonModels> commonModels = new ArrayList<>();

                // Each video becomes a card model in a list that belongs to its own featured
                // genre.
                for (int j = 0; j < item.getVideos().size(); j++) {
                    Video video = item.getVideos().get(j);
                    CommonModels videoModel = new CommonModels();
                    videoModel.setId(video.getVideosId());
                    videoModel.setTitle(video.getTitle());
                    videoModel.setIsPaid(video.getIsPaid());
                    // An isTvseries value of 0 marks a movie; any other value, such as 1, marks a
                    // series.
                    String type = video.getIsTvseries().equals("0") ? "movie" : "tvseries";
                    videoModel.setVideoType(type);
                    videoModel.setReleaseDate(video.getRelease());
                    // The card's quality field is filled from the video's rating value.
                    videoModel.setQuality(video.getimdbrating());
                    videoModel.setisPersian(video.getisPersian());
                    videoModel.setImageUrl(video.getThumbnailUrl());
                    commonModels.add(videoModel);
                }
                genreModel.setList(commonModels);
                featureItems.add(genreModel);
                // Notified once per featured genre, so with four genres the adapter redraws four
                // times during one bind.
                moviesAdapter.notifyDataSetChanged();
            }


            // Success fades over 700 ms, against 600 ms on the error paths; the view is set to
            // GONE only after the fade ends.
            shimmerLayout.animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shimmerLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        emptyText = view.findViewById(R.id.tv_noitem);
        // The starting empty text is read from the Hawk store under no_item_found.
        CharSequence msg = Hawk.get("no_item_found");
        emptyText.setText(msg);
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        scrollView = view.findViewById(R.id.scrollView);
        sliderLayout = view.findViewById(R.id.slider_layout);


        genreRecyclerView = view.findViewById(R.id.genre_rv);
        sliderPager = view.findViewById(R.id.c_viewPager);

        shimmerLayout = view.findViewById(R.id.shimmer);


        // Horizontal genre row, using the activity captured in onCreateView as the context.
        genreRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        genreRecyclerView.setHasFixedSize(true);
        genreRecyclerView.setNestedScrollingEnabled(false);
        // The adapter holds genreItems itself, so bindContent only has to fill the list and
        // notify.
        adapter = new GenreAdapter(getContext(), genreItems, "genre", "home", "music");
        genreRecyclerView.setAdapter(adapter);

        //ROW2
        moviesRecyclerView = view.findViewById(R.id.recyclerView_by_genre);
        moviesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moviesRecyclerView.setHasFixedSize(true);
        moviesRecyclerView.setNestedScrollingEnabled(false);
        moviesAdapter = new GenreAdapter2(getContext(), featureItems, "music", "music");
        moviesRecyclerView.setAdapter(moviesAdapter);


        // A pull to refresh clears the lists and fetches again, or shows the offline state.
        refreshLayout.setOnRefreshListener(() -> reloadContent());
        // Re-applied last, after both adapters exist, because a load started here binds into them;
        // a hint that came before the view existed was skipped by the getView check.
        setUserVisibleHint(getUserVisibleHint());

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before inflation so onViewCreated can give it to the genre row's layout
        // manager; the cast requires the host to be a MainActivity.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_music, null);
    }

}
