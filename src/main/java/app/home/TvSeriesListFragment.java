/*
 * Shows a paged, swipe-refreshable grid of TV-series trailers that it loads from a Retrofit API.
 * onCreateView inflates the layout, then onViewCreated resets paging, wires the views through
 * initViews and asks for page 1 if the network is up. Scrolling to the bottom asks for the next
 * page, and a swipe refresh clears everything and reloads page 1. Each response is turned into
 * CommonModels rows that are appended to one static list, which both the adapter and getItems
 * read. The isLoading and isLastPage flags gate scroll requests, and any failed request moves
 * currentPage back.
 */
package app.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.TrailerAdapter;

import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.home_content.Slide;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.TvSeriesApi;
import com.brabedex.app.utils.DisplayUtils;
import com.brabedex.app.utils.NetworkChecker;
import com.brabedex.app.utils.GridSpacingItemDecoration;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class TvSeriesListFragment extends Fragment {

  /**
   * Static, so every instance of this fragment shares it and it outlives view and fragment
   * recreation; the adapter is built over this same list object.
   */
  private static List<CommonModels> items = new ArrayList<>();
  private RecyclerView recyclerView;
  private TrailerAdapter adapter;
  private ProgressBar itemProgressBar;
  private SwipeRefreshLayout swipeRefreshLayout;
  private RelativeLayout coordinatorLayout;
  private TextView noItemText;
  private MainActivity mainActivity;
  ProgressBar loadingProgress;
  /**
   * Only the scroll listener sets this to true, and every response or failure sets it back to
   * false, so at most one scroll-triggered request runs at a time.
   */
  private boolean isLoading = false;
  private boolean isLastPage = false;
  /**
   * One-based number of the page most recently requested; scrolling raises it before the request
   * is sent.
   */
  private int currentPage = 1;

  /**
   * Page 1 clears the shared list so a first load or a refresh replaces the rows, while any later
   * page appends to them.
   */
  private void loadPage(final int page) {
    if (page == 1) {
      items.clear();
    }
    TvSeriesApi apiService = RetrofitClient.getRetrofitInstance().create(TvSeriesApi.class);
    Call<List<Slide>> call = apiService.getTrailer("YOUR_API_KEY", page);
    // The request runs asynchronously, and its callbacks update views directly, so each branch
    // hides the progress indicators and stops the refresh spinner.
    call.enqueue(new Callback<List<Slide>>() {
        @Override
        public void onResponse(Call<List<Slide>> call, Response<List<Slide>> response) {
          // Only HTTP 200 is handled as data; any other code takes the error branch.
          if (response.code() == 200) {
            isLoading = false;
            itemProgressBar.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            // fewer than a full page means there is nothing more to load
            if (response.body().size() < 15) {
              isLastPage = true;
            }
            // The empty placeholder shows only when the first page has no rows, so an empty later
            // page leaves the loaded list on screen.
            if (response.body().size() == 0 && currentPage == 1) {
              coordinatorLayout.setVisibility(View.VISIBLE);
            } else {
              coordinatorLayout.setVisibility(View.GONE);
            }
            // Each Slide is copied field by field into CommonModels slots: action type, button
            // text, action id and action URL fill the video type, release date, file size and
            // poster URL slots, and the date fills the brief.
            for (int i = 0; i < response.body().size(); i++) {
              Slide trailerModel = response.body().get(i);
              CommonModels comModel = new CommonModels();
              comModel.setId(trailerModel.getId());
              comModel.setTitle(trailerModel.getTitle());
              comModel.setImageUrl(trailerModel.getImageLink());
              comModel.setdescription(trailerModel.getDescription());
              comModel.setVideoType(trailerModel.getActionType());
              comModel.setReleaseDate(trailerModel.getActionBtnText());
              comModel.setFileSize(trailerModel.getActionId());
              comModel.setPosterUrl(trailerModel.getActionUrl());
              comModel.setBrief(trailerModel.getdate());
              items.add(comModel);
            }
            adapter.notifyDataSetChanged();
            // The list is hidden until the first page arrives, so it becomes visible here and
            // plays its layout animation once.
            if (currentPage == 1) {
              recyclerView.setVisibility(View.VISIBLE);
              recyclerView.startLayoutAnimation();
            }
          } else {
            isLoading = false;
            itemProgressBar.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            if (currentPage == 1) {
              coordinatorLayout.setVisibility(View.VISIBLE);
            }
            // The failed page is asked for again on the next scroll.
            if (page > 1) {
              currentPage = page - 1;
            }
          }
        }

        @Override
        public void onFailure(Call<List<Slide>> call, Throwable t) {
          // Does the same cleanup as a non-200 response; for example, if a scroll raised
          // currentPage to 3 and the call fails, currentPage drops back to 2.
          isLoading = false;
          itemProgressBar.setVisibility(View.GONE);
          loadingProgress.setVisibility(View.GONE);
          swipeRefreshLayout.setRefreshing(false);
          if (currentPage == 1) {
            coordinatorLayout.setVisibility(View.VISIBLE);
          }
          if (page > 1) {
            currentPage = page - 1;
          }
        }
      });
  }

  /**
   * Returns the same static list instance that the adapter displays, as a raw List.
   */
  public static List getItems() {
    return items != null ? items : null;
  }

  private void initViews(View view) {
    loadingProgress = view.findViewById(R.id.loading_progress);
    loadingProgress.setVisibility(View.VISIBLE);
    itemProgressBar =  view.findViewById(R.id.item_progress_bar);
    swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
    coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
    noItemText =  view.findViewById(R.id.tv_noitem);
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setVisibility(View.GONE);
    // Landscape uses two columns and portrait uses one, both with zero-dp spacing.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(getActivity(), 0), true));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(getActivity(), 0), true));
    }
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    // The adapter holds the shared list itself, so clear and add calls on items show up after
    // notifyDataSetChanged.
    adapter = new TrailerAdapter(requireContext(), items, "list");
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          // canScrollVertically(1) returning false means the bottom has been reached; the two
          // flags stop duplicate requests and requests past the last page.
          if (!recyclerView.canScrollVertically(1) && !isLoading && !isLastPage) {
            coordinatorLayout.setVisibility(View.GONE);
            // The page number rises before the request is sent, and the callbacks lower it again
            // if the request fails.
            currentPage = currentPage + 1;
            isLoading = true;
            itemProgressBar.setVisibility(View.VISIBLE);
            loadPage(currentPage);
          }
        }
      });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          // The list is cleared before the network check, so an offline refresh leaves an empty
          // list with the no-internet message.
          currentPage = 1;
          coordinatorLayout.setVisibility(View.GONE);
          items.clear();
          recyclerView.removeAllViews();
          recyclerView.clearAnimation();
          recyclerView.setVisibility(View.GONE);
          adapter.notifyDataSetChanged();
          if (new NetworkChecker(requireContext()).isNetworkAvailable()) {
            // The last-page flag is reset only when a request will actually be made.
            isLastPage = false;
            loadPage(currentPage);
          } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            swipeRefreshLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
          }
        }
      });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fields survive view recreation, so a previous last-page flag and page are cleared before the
    // new view starts loading from page 1.
    isLastPage = false;
    currentPage = 1;
    initViews(view);
    // When offline, no request is made; the no-internet text replaces the spinner.
    if (new NetworkChecker(requireContext()).isNetworkAvailable()) {
      loadPage(currentPage);
    } else {
      noItemText.setText(getResources().getString(R.string.no_internet));
      loadingProgress.setVisibility(View.GONE);
      coordinatorLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The host activity must be a MainActivity, or this cast throws.
    mainActivity = (MainActivity) getActivity();
    // Inflates without a parent; the fragment manager attaches the returned view.
    return inflater.inflate(R.layout.fragment_list_dark, null);
  }
}
