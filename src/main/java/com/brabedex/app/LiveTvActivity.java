package com.brabedex.app;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.LiveTvApi;
import com.brabedex.app.network.model.Channel;

import retrofit2.Call;

import java.util.List;

import app.adapter.ChannelAdapter;

/**
 * All live channels in a grid of ChannelAdapter "page" cards; a tap plays the channel as the
 * Live TV tab does.
 */
public class LiveTvActivity extends base.ListScreenActivity<Channel> {

    @Override
    protected String screenTitle() {
        return getString(R.string.live_tv_title);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List channels) {
        return new ChannelAdapter(this, channels, "page");
    }

    @Override
    protected Call<List<Channel>> listCall() {
        return RetrofitClient.getRetrofitInstance().create(LiveTvApi.class).getAllChannels("YOUR_API_KEY");
    }

    @Override
    protected void addAll(List<Channel> answer, List channels) {
        channels.addAll(answer);
    }
}
