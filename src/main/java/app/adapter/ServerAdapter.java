/*
 * Lists the streaming or download servers of a title in one of three modes, given by the mode
 * string. In "tv" mode, the first bind of row 0 starts playback in the hosting DetailsActivity. In
 * "server" mode, each row shows a seen icon from the "movie_watch" list in Hawk, and a tap goes
 * through ServerItemClickListener, which tracks the selection in selectedHolder and starts a
 * WatchCountdownTimer. In "download" mode, a tap builds an EpiModel and opens the activity's
 * download dialog. The context must be a DetailsActivity, since view creation and binding both
 * cast it.
 */
package app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.DetailsActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.models.EpiModel;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.ToastHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter {

    Context context;
    DetailsActivity detailsActivity;
    List items = new ArrayList();
    /**
     * WatchCountdownTimer fills this from the stored "movie_watch" list just before appending an
     * id and saving it back.
     */
    List movieWatchedIds = new ArrayList();
    String mode;
    /**
     * Shared across rows: each "server"-mode bind overwrites it with that row's result, and
     * ServerItemClickListener reads whatever the last bind left.
     */
    Boolean serverWatched;
    ServerClickListener serverClickListener;
    /**
     * One-element array used as a mutable slot for the currently selected holder, so
     * ServerItemClickListener can read and replace it and releaseHolder can reset the previous
     * one.
     */
    final ServerViewHolder[] selectedHolder = {null};
    /**
     * Initial value stored under "movie_watch" when Hawk has no list for that key.
     */
    List watchedList = new ArrayList();
    /**
     * Stays null until row 0 is bound in "tv" mode, and that null is what lets playback start only
     * once.
     */
    private ServerViewHolder lastHolder;

    public interface ServerClickListener {
        void onServerClick(View view, CommonModels serverModel, int position, ServerViewHolder holder);
        void onStreamSelected(String url);

    }

    public ServerAdapter(Context context, List items, String mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @Override 
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater;
        // This cast throws ClassCastException unless the adapter was built with a DetailsActivity
        // context.
        this.detailsActivity = (DetailsActivity) this.context;
        
        // "download" uses card_server_down; every other mode, including "tv" and "server", uses
        // card_server_two.
        if (this.mode.equals("download")) {
            mInflater = LayoutInflater.from(parent.getContext());
            return new ServerViewHolder(mInflater.inflate(R.layout.card_server_down, parent, false));
        }
        
        mInflater = LayoutInflater.from(parent.getContext());
        return new ServerViewHolder(mInflater.inflate(R.layout.card_server_two, parent, false));
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView seenIcon;
        public TextView titleText;
        /**
         * Countdown started when the row is clicked in "server" mode. It is kept on the holder so
         * releaseHolder or a new click can cancel it.
         */
        CountDownTimer watchTimer;
        
        public ServerViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.name);
            this.cardView = itemView.findViewById(R.id.card_view_home);
            this.seenIcon = itemView.findViewById(R.id.seen);
        }
    }
    
    public void setOnServerClickListener(ServerClickListener listener) {
        this.serverClickListener = listener;
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindServer((ServerViewHolder) holder, position);
    }

    /**
     * Reverts a previously selected row's title to grey_60 and cancels its watch timer; a null
     * holder, as on the first click, is ignored.
     */
    public void releaseHolder(ServerViewHolder holder, int position) {
        if (holder != null) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.grey_60));
            if (holder.watchTimer != null) {
                holder.watchTimer.cancel();
            }
        }
    }

    public void bindServer(final ServerViewHolder holder, final int position) {
        final CommonModels item = (CommonModels) this.items.get(position);
        holder.titleText.setText(item.getTitle());
        
        // Only the first bind of position 0 in "tv" mode starts playback; rebinding that row
        // (scrolled back, or the list refreshed) leaves the current stream alone.
        if (position == 0 && this.mode.equals("tv")) {
            // Row 0 is tinted with colorPrimary to mark it as the one playing.
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
            if (this.lastHolder == null) {
                ((DetailsActivity) this.context).startPlayback(item.getStremURL(), item.getServerType(), context, item.getId());
                ((DetailsActivity) this.context).setServerType(item.getServerType());
                if (this.serverClickListener != null) {
                    this.serverClickListener.onStreamSelected(item.getStremURL());
                }
            }
            this.lastHolder = holder;
        }
        
        if (this.mode.equals("server")) {
            // "movie_watch" holds ids as strings, and the row counts as watched when any entry
            // equals the item's id.
            List watchList = (List) Hawk.get("movie_watch");
            this.serverWatched = false;
            
            if (watchList != null) {
                for (int i = 0; i < watchList.size(); i++) {
                    if (((String) watchList.get(i)).equals(item.getId())) {
                        this.serverWatched = true;
                    }
                }
            } else {
                // Stores an initial list on first use, so later readers such as
                // WatchCountdownTimer find a list to append to.
                this.watchedList.add("0");
                Hawk.put("movie_watch", this.watchedList);
            }
            
            if (this.serverWatched) {
                holder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                holder.seenIcon.setVisibility(View.GONE);
            }
        }
        
        if (this.mode.equals("server")) {
            // The listener captures the bind-time position and holder; "tv" mode sets no click
            // listener here.
            holder.cardView.setOnClickListener(new ServerItemClickListener(this, position, holder, item));
        } else if (this.mode.equals("download")) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ServerAdapter.this.serverClickListener != null) {
                        // Embed servers can't be downloaded and get a toast instead; a non-embed
                        // item with a null download_url does nothing.
                        if (item.getServerType().equals("embed")) {
                            new ToastHelper(MyAppClass.getContext()).show("این فایل قابل دانلود نیست.");
                        } else if (item.getdownload_url() != null) {
                            // download_url only decides whether a download happens. The EpiModel
                            // and the dialog receive the stream URL, with the server type forced
                            // to "mp4", an empty season and the episode label "_" plus the title.
                            EpiModel downloadEpisode = new EpiModel();
                            downloadEpisode.setSeson("");
                            downloadEpisode.setEpi("_" + item.getTitle());
                            downloadEpisode.setid(item.getId());
                            downloadEpisode.setserial(item.getTvName());
                            downloadEpisode.setdown("1");
                            downloadEpisode.setStreamURL(item.getStremURL());
                            downloadEpisode.setServerType("mp4");
                            downloadEpisode.setImageUrl(item.getImageUrl());
                            downloadEpisode.setSubtitleList(item.getListSub());
                            downloadEpisode.settumbnail(item.getImageUrl());
                            downloadEpisode.setghofl(item.getIsPaid());
                            downloadEpisode.setdescription(item.getdescription());
                            // The dialog name joins the series name and the title with an
                            // underscore, so series "Show" and server title "720p" give
                            // "Show_720p".
                            ServerAdapter.this.detailsActivity.showDownloadDialog(item.getTvName() + "_" + item.getTitle(), item.getStremURL(), downloadEpisode);
                        }
                    }
                }
            });
        }
    }

}
