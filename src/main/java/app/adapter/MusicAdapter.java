package app.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.DetailsActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;

import java.util.List;

/**
 * Square cover cards of one music section (CommonModels). A tap opens the title in
 * DetailsActivity.
 */
public class MusicAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List items;
    /**
     * Where the list is shown; the home tab passes "home", the only layout there is.
     */
    private final String source;

    public MusicAdapter(Context context, List items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        return new MusicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicHolder musicHolder = (MusicHolder) holder;
        final CommonModels item = (CommonModels) items.get(position);
        musicHolder.name.setText(item.getTitle());
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(musicHolder.cover);
        musicHolder.itemView.setOnClickListener(v -> openDetails(item));
    }

    /**
     * Opens DetailsActivity with the item's video type ("movie" or "tvseries") and id.
     */
    private void openDetails(CommonModels item) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", item.getVideoType());
        intent.putExtra("id", item.getId());
        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bundle);
    }

    static class MusicHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView name;

        MusicHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.music_cover);
            name = itemView.findViewById(R.id.music_name);
        }
    }
}
