/*
 * Shows a grid of poster cards for movies and series from a list of CommonModel items, and reports
 * taps to a PosterClickListener. onCreateViewHolder inflates card_home_view into a
 * PosterViewHolder, and onBindViewHolder passes that holder to bindItem. bindItem fills the texts,
 * loads images with Glide, and switches between the series and movie layout. It also decides the
 * new-episode badge from the last added date, and shows the seen icon when the item's video id is
 * in the "poster_watch" list kept in Hawk. A tap on a card looks up the item at the holder's
 * current adapter position and passes it to the listener set through setPosterClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.R;
import com.brabedex.app.network.model.CommonModel;
import com.brabedex.app.utils.MyAppClass;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeCardAdapter extends RecyclerView.Adapter {

    Context context;
    Boolean isWatchFlag;
    /**
     * The caller's list, held by reference, with every entry cast to CommonModel when bound or
     * clicked; getItemCount is its size.
     */
    List items;
    /**
     * Per-bind flag: bindItem resets it to false and sets it to true when the item's video id is
     * found in the stored watch list.
     */
    Boolean isWatched;
    private PosterClickListener clickListener;
    private int lastPosition = -1;
    private boolean scrollEnabled = true;
    private int spanCount = 2;
    /**
     * List that bindItem stores under "poster_watch" when Hawk has no entry for that key yet.
     */
    List watchedIds = new ArrayList();

    public interface PosterClickListener {
        void onPosterClick(CommonModel posterModel);
    }

    public HomeCardAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll-state change sets scrollEnabled to false, and nothing in this class sets it
        // back to true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                HomeCardAdapter.this.scrollEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PosterViewHolder) holder, position);
    }

    /**
     * Every visibility is set on each bind because holders are recycled and would otherwise keep
     * the previous row's state. The model's imdb, isPersian and isTvseries values are dereferenced
     * directly, so they must be non-null.
     */
    public void bindItem(PosterViewHolder posterViewHolder, int position) {
        CommonModel postersModel = (CommonModel) this.items.get(position);
        if (postersModel != null) {
            posterViewHolder.nameText.setText(postersModel.getTitle());
            posterViewHolder.qualityText.setText(postersModel.getimdb().trim());
            posterViewHolder.releaseDateText.setText(postersModel.getRelease());
            // Glide is given the application context, so the load follows the application's
            // lifecycle; the placeholder shows until the thumbnail arrives.
            Glide.with(MyAppClass.getContext()).load(postersModel.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(posterViewHolder.poster);
            // Both type labels get fixed texts here, and the branch below decides which one is
            // visible.
            posterViewHolder.quality4Text.setText("سریال");
            posterViewHolder.quality3Text.setText("سینمایی");
            // Only the exact string "true" shows the Persian icon; any other value hides it.
            if (postersModel.getisPersian().equals("true")) {
                posterViewHolder.persianIcon.setVisibility(View.VISIBLE);
            } else {
                posterViewHolder.persianIcon.setVisibility(View.GONE);
            }
            // The series path is chosen only when isTvseries is exactly "1". The two extra
            // thumbnails reuse the poster URL, the series label shows, and the new-episode badge
            // starts hidden until the date check below shows it.
            if (postersModel.getIsTvseries().equals("1")) {
                Glide.with(MyAppClass.getContext()).load(postersModel.getThumbnailUrl()).into(posterViewHolder.thumbnail2);
                Glide.with(MyAppClass.getContext()).load(postersModel.getThumbnailUrl()).into(posterViewHolder.thumbnail3);
                posterViewHolder.quality4Text.setVisibility(View.VISIBLE);
                posterViewHolder.quality3Text.setVisibility(View.GONE);
                posterViewHolder.thumbnail2.setVisibility(View.VISIBLE);
                posterViewHolder.thumbnail3.setVisibility(View.VISIBLE);
                posterViewHolder.newEpisodeLayout.setVisibility(View.GONE);
                if (postersModel.getlast_ep_added() != null) {
                    String lastEpisodeAdded = postersModel.getlast_ep_added();
                    Date addedDate = null;
                    try {
                        // A string that does not match dd-MM-yyyy throws. The trace is then
                        // printed and addedDate stays null, so the badge stays hidden.
                        addedDate = new SimpleDateFormat("dd-MM-yyyy").parse(lastEpisodeAdded);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (addedDate != null) {
                        Date now = Calendar.getInstance().getTime();
                        // Math.abs makes a date in the future count the same as a past date at the
                        // same distance.
                        long diffMillis = Math.abs(addedDate.getTime() - now.getTime());
                        // convert truncates to whole days, so the badge shows for less than 48
                        // hours. At 47 hours the check is 1 + 1 = 2 and the badge shows; at 48
                        // hours it is 2 + 1 = 3 and the badge is hidden.
                        // The new-episode badge is only shown for recently added episodes
                        if (TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS) + 1 >= 3) {
                            posterViewHolder.newEpisodeLayout.setVisibility(View.GONE);
                        } else {
                            posterViewHolder.newEpisodeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Movie path: the extra thumbnails and the series label are hidden and the movie
                // label is shown.
                posterViewHolder.thumbnail2.setVisibility(View.GONE);
                posterViewHolder.thumbnail3.setVisibility(View.GONE);
                posterViewHolder.quality4Text.setVisibility(View.GONE);
                posterViewHolder.quality3Text.setVisibility(View.VISIBLE);
            }
            this.watchedIds.add("0");
            this.isWatchFlag = false;
            this.isWatched = false;
            // The stored list holds video ids as strings. The scan compares every entry with the
            // item's id, so a match anywhere marks the card as seen.
            List list = (List) Hawk.get("poster_watch");
            // completedIcon is hidden on each bind and never shown by this adapter.
            posterViewHolder.completedIcon.setVisibility(View.GONE);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (((String) list.get(i)).equals(postersModel.getVideosId())) {
                        this.isWatched = true;
                    }
                }
            } else {
                // With no stored list the card counts as unseen, and the adapter's list becomes
                // the stored value that later binds read.
                Hawk.put("poster_watch", this.watchedIds);
            }
            if (this.isWatched.booleanValue()) {
                posterViewHolder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                posterViewHolder.seenIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and without attaching to the parent, which leaves
        // adding the view to RecyclerView.
        return new PosterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.card_home_view, parent, false));
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public ImageView thumbnail2;
        public ImageView thumbnail3;
        public ImageView persianIcon;
        public TextView quality3Text;
        public TextView quality4Text;
        public TextView nameText;
        public TextView qualityText;
        public TextView releaseDateText;
        public ImageView seenIcon;
        public ImageView completedIcon;
        public RelativeLayout parentLayout;
        public RelativeLayout newEpisodeLayout;

        public PosterViewHolder(View view) {
            super(view);
            this.poster = view.findViewById(R.id.image);
            this.thumbnail2 = view.findViewById(R.id.image2);
            this.thumbnail3 = view.findViewById(R.id.image3);
            this.quality3Text = view.findViewById(R.id.quality_tv3);
            this.quality4Text = view.findViewById(R.id.quality_tv4);
            this.nameText = view.findViewById(R.id.name);
            this.seenIcon = view.findViewById(R.id.seen);
            this.completedIcon = view.findViewById(R.id.completedic);
            // Selecting the title lets a marquee ellipsize set in the layout scroll, since a
            // TextView marquee only runs while the view is selected or focused.
            this.nameText.setSelected(true);
            this.parentLayout = view.findViewById(R.id.lyt_parent);
            this.newEpisodeLayout = view.findViewById(R.id.new_episode);
            this.qualityText = view.findViewById(R.id.quality_tv);
            this.releaseDateText = view.findViewById(R.id.release_date_tv);
            this.persianIcon = view.findViewById(R.id.is_persian);
            this.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HomeCardAdapter.this.clickListener != null) {
                        // The item is looked up at click time through getAdapterPosition. It
                        // therefore follows the row's current position rather than the one it was
                        // bound with.
                        HomeCardAdapter.this.clickListener.onPosterClick((CommonModel) HomeCardAdapter.this.items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept and a later call replaces it; with none set, taps are ignored.
     */
    public void setPosterClickListener(PosterClickListener posterClickListener) {
        this.clickListener = posterClickListener;
    }
}
