/*
 * Shows a list of live channels, each as a name and a thumbnail, and starts playback when a row is
 * tapped. onCreateViewHolder picks one of three card layouts from listType. bindChannel fills the
 * holder and wires its parent layout to onChannelClick. onChannelClick uses the channel's paid
 * flag, the login state and the subscription to decide whether to open the web player for "embed"
 * streams or the native player for every other stream type. Activities are started through the
 * application context with a new-task flag and a slide animation.
 */
package app.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.PlayerActivity;
import com.brabedex.app.R;
import com.brabedex.app.WebPlayActivity;
import com.brabedex.app.network.model.Channel;
import com.brabedex.app.utils.ActivityUtils;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.ToastHelper;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

    private int selectedPosition = -1;
    String listType;
    private Context context;
    private List channels;

    /**
     * The list is kept by reference, so later changes to it show only after the owner notifies the
     * adapter.
     */
    public ChannelAdapter(Context context, List channels, String listType) {
        this.context = context;
        this.channels = channels;
        this.listType = listType;

    }

    /**
     * A null paid flag ends in an error toast and nothing is started. A flag of "1" needs a
     * logged-in user with an active subscription; otherwise a toast is shown and the method
     * returns before i is used. Any other flag value plays freely. In both playable branches an
     * "embed" source sends only the URL to the web player, while other sources pass type, URL and
     * title to the player.
     */
    private void onChannelClick(Channel channel, View v) {
if(channel.getIsPaid()!=null){
        Intent i = null;
        if (channel.getIsPaid().equals("1"))  {
            if (ActivityUtils.isLoggedIn()) {
                if (!ActivityUtils.isSubscribed(context)) {
                    new ToastHelper(MyAppClass.getContext()).showError("این شبکه اشتراکی است.");
                    return;
                }
                if (channel.getStreamFrom().equals("embed")) {
                    i= new Intent(MyAppClass.getContext(), WebPlayActivity.class);
                    i.putExtra("url",channel.getStreamUrl());

                } else {
                    i= new Intent(MyAppClass.getContext(), PlayerActivity.class);
                    i.putExtra("stream_Type", channel.getStreamFrom());
                    i.putExtra("stream_url", channel.getStreamUrl());
                    i.putExtra("stream_title", channel.getTvName());

                }
            } else {
                new ToastHelper(MyAppClass.getContext()).showError("این شبکه اشتراکی است.");
                return;
            }

        } else {
            if (channel.getStreamFrom().equals("embed")) {
                i= new Intent(MyAppClass.getContext(), WebPlayActivity.class);
                i.putExtra("url",channel.getStreamUrl());

            } else {
                i= new Intent(MyAppClass.getContext(), PlayerActivity.class);
                i.putExtra("stream_Type", channel.getStreamFrom());
                i.putExtra("stream_url", channel.getStreamUrl());
                i.putExtra("stream_title", channel.getTvName());

            }

        }
        // The activity is started from the application context rather than from an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that, or startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bo = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left,
                R.anim.slide_out_right).toBundle();
        MyAppClass.getContext().startActivity(i, bo);
} else {
        new ToastHelper(MyAppClass.getContext()).showError("خطا");
} }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }
    public void bindChannel(ChannelViewHolder holder, int position) {

        // The item is cast from a raw list, so the list must hold only Channel objects.
        Channel channel = (Channel) channels.get(position);

        if (channel != null) {

            holder.name.setText(channel.getTvName());
            Glide.with(context).load(channel.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into((holder.image));
        }

        {
            // The listener is set again on every bind, capturing this position's channel, so a
            // recycled holder opens the channel it now shows.
            holder.parentLayout.setOnClickListener((v) -> onChannelClick(channel, v));


        }

    }


    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // "page" and "home" each have their own card layout; any other listType, such as a search
        // list, falls to the third layout.
        if(listType.equals("page")){

            view = LayoutInflater.from(context).inflate(R.layout.card_live_tv, parent, false);

        } else if (listType.equals("home")){

            view = LayoutInflater.from(context).inflate(R.layout.card_live_tv_home, parent, false);

        } else {

            view = LayoutInflater.from(context).inflate(R.layout.cars_channels_search, parent, false);

        }

        return new ChannelViewHolder(view);
    }

    /**
     * Looks up the name, thumbnail and clickable parent views once by id, so binding only sets
     * their content.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;
        RelativeLayout parentLayout;

        public ChannelViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
            parentLayout = view.findViewById(R.id.lyt_parent_new);

        }


    }
}
