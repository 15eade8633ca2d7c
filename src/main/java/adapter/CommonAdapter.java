package adapter;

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
 * Poster cards (favourites, item lists, home and music sections), one CommonModels each. The
 * list is kept as given, so callers change it in place. A tap opens the title in DetailsActivity.
 */
public class CommonAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List items;
    private final int layout;

    public CommonAdapter(Context context, List items) {
        this(context, items, R.layout.item_common_poster);
    }

    /**
     * The same cards in another layout, which holds the views common_poster and common_name.
     */
    protected CommonAdapter(Context context, List items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterHolder posterHolder = (PosterHolder) holder;
        final CommonModels item = (CommonModels) items.get(position);
        posterHolder.name.setText(item.getTitle());
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(posterHolder.poster);
        posterHolder.itemView.setOnClickListener(v -> openDetails(item));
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

    static class PosterHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        TextView name;

        PosterHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.common_poster);
            name = itemView.findViewById(R.id.common_name);
        }
    }
}
