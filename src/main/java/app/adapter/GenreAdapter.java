/*
 * Shows category tiles with a title and, except for the "home" source, a cover image. Tapping a
 * tile opens ItemMovieActivity with the tile's id and title plus the type and load type given at
 * construction. source is read in three places, and they must agree: onCreateViewHolder uses it to
 * pick one of three layouts, and the holder and bindItem use it to decide whether the cover is
 * looked up and loaded. A scroll listener added on attach clears animateEntry at the first
 * scroll-state change.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.utils.MyAppClass;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter {

    private Context context;
    private int lastPosition = 0;
    private int selectedPosition = -1;
    /**
     * Starts true and is set false by the scroll listener at the first change of scroll state.
     * Nothing in this class sets it back to true.
     */
    private boolean animateEntry = true;
    private List items = null;
    private String type;
    private String source;

    private final String loadType;

    private int spanCount = 2;

    /**
     * context must be an Activity, since the click handler casts it to one to build the transition
     * options.
     */
    public GenreAdapter(Context context, List items,
                        String type, String source, String loadType) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.source = source;
        this.loadType = loadType;
    }


    @Override
    public GenreItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View v;
        // source must not be null. "home" maps to layout_genre_item, "home2" to
        // layout_genre_item_3, and any other value to layout_genre_item_2.
        if (source.equals("home")) {
            inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.layout_genre_item, parent, false);
        } else if (source.equals("home2")) {
            inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.layout_genre_item_3, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.layout_genre_item_2, parent, false);
        }
        return new GenreItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A listener is added on each attach, so attaching the adapter to two RecyclerViews
        // registers two listeners.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEntry = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GenreItemHolder) holder, position);
    }


    public void bindItem(GenreItemHolder holder, final int position) {

        // The list is raw, so each entry must be a CommonModels.
        final CommonModels model = (CommonModels) items.get(position);

        if (model != null) {

            holder.genreName.setText(model.getTitle());

            // The listener captures this bind's model, so a recycled tile opens the item now shown
            // rather than the one shown before.
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("title", model.getTitle());
                    // type and loadType are sent unchanged to the next screen, as "type" and
                    // "type_load".
                    intent.putExtra("type", type);
                    intent.putExtra("type_load", loadType);
                    // This cast throws ClassCastException if context is not an Activity. The
                    // bundle makes the new screen slide in from the left and the old one slide out
                    // to the right.
                    Bundle bundle = ActivityOptions.makeCustomAnimation((Activity) context,R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                    context.startActivity(intent,bundle);
                }
            });
        }
        // only the non-home layouts have a cover image
        if (!source.equals("home")) {
            // Uses the same source test as the holder, so the image is only loaded where the cover
            // view was looked up.
            Glide.with(MyAppClass.getContext())
                    .load(model.getImageUrl())
                    .into(holder.cover);
        }
    }

    /**
     * Not static, because the constructor reads the adapter's source field to decide whether to
     * look up the cover.
     */
    public class GenreItemHolder extends RecyclerView.ViewHolder {
        TextView genreName;
        RelativeLayout background;
        ImageView cover;

        public GenreItemHolder(View itemView) {
            super(itemView);
            genreName = itemView.findViewById(R.id.genre_name_tv);
            background = itemView.findViewById(R.id.backcolors);
            if (!source.equals("home")) {
                cover = itemView.findViewById(R.id.longcover);
            }
        }
    }
}
