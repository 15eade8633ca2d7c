package com.brabedex.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.LiveTvApi;
import com.brabedex.app.network.model.Channel;
import com.brabedex.app.utils.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ChannelAdapter;

/**
 * All live channels in a grid of ChannelAdapter "page" cards; a tap plays the channel as the
 * Live TV tab does.
 */
public class LiveTvActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView emptyText;
    private ChannelAdapter adapter;
    private List channels = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.live_tv_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.list_progress);
        emptyText = findViewById(R.id.list_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChannelAdapter(this, channels, "page");
        recyclerView.setAdapter(adapter);

        if (new NetworkChecker(this).isConnected()) {
            loadChannels();
        } else {
            showEmpty(getString(R.string.no_internet));
        }
    }

    private void loadChannels() {
        LiveTvApi api = RetrofitClient.getRetrofitInstance().create(LiveTvApi.class);
        api.getAllChannels("YOUR_API_KEY").enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() != 200 || response.body() == null) {
                    showEmpty(getString(R.string.fetch_error));
                    return;
                }
                channels.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                showEmpty(getString(R.string.fetch_error));
            }
        });
    }

    private void showEmpty(String text) {
        progressBar.setVisibility(View.GONE);
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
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
