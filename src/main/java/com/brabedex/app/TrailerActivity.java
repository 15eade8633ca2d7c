package com.brabedex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.VideoAct;

import java.util.ArrayList;
import java.util.List;

import app.adapter.VideoAdapter;
import app.home.HomeFragment;
import app.home.TvSeriesListFragment;

/**
 * The trailers as full-screen video cards, one a page, opened at the tapped row. The "type"
 * extra picks the list: "home" is HomeFragment's trailer row, any other value ("list") the
 * trailer tab. "position" is the row, sent as a string by TrailerAdapter.
 */
public class TrailerActivity extends AppCompatActivity {

    private List videos = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);

        String type = getIntent().getStringExtra("type");
        List trailers = "home".equals(type) ? HomeFragment.getTrailers() : TvSeriesListFragment.getItems();
        // Both fragments fill a trailer's CommonModels from its slide the same way: the clip link
        // in the description, the action type in videoType, the button text in releaseDate, the
        // action id in fileSize and the action url in posterUrl.
        for (int i = 0; i < trailers.size(); i++) {
            CommonModels trailer = (CommonModels) trailers.get(i);
            VideoAct video = new VideoAct();
            video.videoTitle = trailer.getTitle();
            video.videoURL = trailer.getdescription();
            video.ActionBtnText = trailer.getReleaseDate();
            video.ActionType = trailer.getVideoType();
            video.ActionId = trailer.getFileSize();
            video.ActionUrl = trailer.getPosterUrl();
            videos.add(video);
        }

        RecyclerView recyclerView = findViewById(R.id.video_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // The adapter's close button calls onBackPressed on this context.
        recyclerView.setAdapter(new VideoAdapter(videos, this));
        recyclerView.scrollToPosition(Integer.parseInt(getIntent().getStringExtra("position")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
