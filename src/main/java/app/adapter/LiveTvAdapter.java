/*
 * Each bind fills a category row with its title and a fresh horizontal channel list. It builds a
 * new layout manager and a new ChannelAdapter from that category's channels, so a recycled row
 * holds nothing from the category it showed before. The context given to the constructor is passed
 * on to both.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.network.model.LiveTvCategory;

import java.util.List;

/**
 * Live TV tab: one row per LiveTvCategory, its title over a horizontal list of its channels
 * through ChannelAdapter "home".
 */
public class LiveTvAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List categories;

    public LiveTvAdapter(Context context, List categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_tv_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // Each list entry must be a LiveTvCategory, or this cast throws.
        LiveTvCategory category = (LiveTvCategory) categories.get(position);
        categoryHolder.title.setText(category.getTitle());
        // A new layout manager on every bind, so a recycled row starts again at its first channel.
        categoryHolder.channels.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The channel list goes to ChannelAdapter just as getChannels returns it.
        categoryHolder.channels.setAdapter(new ChannelAdapter(context, category.getChannels(), "home"));
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView channels;

        CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            channels = itemView.findViewById(R.id.category_channels);
            // The inner horizontal list takes no part in nested scrolling with the outer vertical
            // list.
            channels.setNestedScrollingEnabled(false);
        }
    }
}
