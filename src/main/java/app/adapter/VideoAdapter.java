/*
 * Shows promotional video cards that play inline and loop, each with a title and a call-to-action
 * button whose target depends on the video's ActionType. Each VideoHolder sets all its listeners
 * in bind: start and aspect scaling on prepare, restart on completion, a buffering spinner driven
 * by info events, a close button that backs out of the host activity, and the action dispatcher.
 * The context lives in a static field that is shared by every instance and overwritten by each new
 * adapter, and the static holder reads it directly. Most action branches build an intent and reach
 * one shared start call with a slide animation. "play", "share", unknown types and the login
 * redirect start or return on their own.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.DetailsActivity;
import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.LoginActivity;
import com.brabedex.app.R;
import com.brabedex.app.SubscriptionActivity;
import com.brabedex.app.WebViewActivity;
import com.brabedex.app.models.VideoAct;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private List videos;
    /**
     * Static, so the static VideoHolder can read it. The context of the most recently built
     * adapter is the one all holders use.
     */
    static Context context;

    public VideoAdapter(List videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((VideoHolder) holder, position);
    }


    /**
     * The list is raw, so each entry must be a VideoAct.
     */
    public void bindVideo(VideoHolder holder, int position) {
        VideoAct video = (VideoAct) videos.get(position);
        holder.bind(video);
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video, parent, false);
        return new VideoHolder(v);
    }

    static class VideoHolder extends RecyclerView.ViewHolder {

        VideoView videoView;
        TextView titleView, playText;
        ProgressBar progressBar;
        RelativeLayout watchNowButton;
        ImageView closeButton;

        public VideoHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            titleView = itemView.findViewById(R.id.VideoTitle);
            playText = itemView.findViewById(R.id.play_text);
            progressBar = itemView.findViewById(R.id.ProgreesVideo);
            watchNowButton = itemView.findViewById(R.id.watch_now_bt);
            closeButton = itemView.findViewById(R.id.close);
        }

        /**
         * The video path and every listener are set again on each bind. A recycled holder
         * therefore starts loading the new URL, and the new listeners replace the old ones.
         */
        void bind(final VideoAct video) {
            titleView.setText(video.videoTitle);
            playText.setText(video.ActionBtnText);
            videoView.setVideoPath(video.videoURL);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The spinner is hidden once the player is ready, and playback starts at once
                    // with no user action.
                    progressBar.setVisibility(View.GONE);
                    mp.start();
                    // scale the view so the video fills it without distortion
                    float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                    // Example: a 1920x1080 video in a 1080x1080 view gives 1.778 / 1.0 = 1.778, so
                    // scaleX is set to 1.778. A 1080x1920 video in that view gives 0.5625, so
                    // scaleY is set to 1 / 0.5625 = 1.778.
                    float screenRatio = videoView.getWidth() / (float) videoView.getHeight();
                    float scale = videoRatio / screenRatio;
                    if (scale >= 1f) {
                        videoView.setScaleX(scale);
                    } else {
                        videoView.setScaleY(1f / scale);
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting the same player on completion makes the video loop with no end.
                    mp.start();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and does not call the completion listener; the card just stays on
                    // screen.
                    return true;
                }
            });

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The spinner shows while the player buffers and hides again when buffering
                    // ends; every info event is reported as handled.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return true;
                }
            });

            // Backs out of the host screen through the static context, which must be an Activity
            // for this cast to work.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).onBackPressed();
                }
            });

            watchNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    // ActionType must not be null and is matched without regard to case.
                    // "tvseries", "movie" and "tv" all lead to DetailsActivity through the same
                    // login gate.
                    if (video.ActionType.equalsIgnoreCase("tvseries") || video.ActionType.equalsIgnoreCase("movie")) {
                        PreferenceHelper preferenceHelper = new PreferenceHelper(context);

                        // Login is required only when the CONFIG_COLUMN_MANDATORY_LOGIN flag is
                        // set. A user who is not logged in goes to LoginActivity, with no
                        // animation and no item extras, and the method returns.
                        if (preferenceHelper.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                            if (!preferenceHelper.getBoolean("LOGGED")) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            } else {
                                intent = new Intent(context, DetailsActivity.class);
                            }
                        } else {
                            intent = new Intent(context, DetailsActivity.class);
                        }
                        // vType keeps ActionType exactly as received, so "Movie" is passed as
                        // "Movie", not lowercased.
                        intent.putExtra("vType", video.ActionType);
                        intent.putExtra("id", video.ActionId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (video.ActionType.equalsIgnoreCase("webview")) {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", video.ActionUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (video.ActionType.equalsIgnoreCase("external_browser")) {
                        // ActionUrl is handed to any app that can view it. This branch and the
                        // others except "webview" and the details branches also set CLEAR_TOP.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.ActionUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (video.ActionType.equalsIgnoreCase("tv")) {

                        // Same gate and the same extras as the tvseries and movie branch.
                        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                        if (preferenceHelper.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                            if (!preferenceHelper.getBoolean("LOGGED")) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                return;
                            } else {
                                intent = new Intent(context, DetailsActivity.class);
                            }
                        } else {
                            intent = new Intent(context, DetailsActivity.class);
                        }
                        intent.putExtra("vType", video.ActionType);
                        intent.putExtra("id", video.ActionId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (video.ActionType.equalsIgnoreCase("genre")) {
                        // Opens the item list filtered by genre, using the video's title as the
                        // screen title. Unlike the genre adapters, no type_load extra is sent.
                        intent = new Intent(context, ItemMovieActivity.class);
                        intent.putExtra("id", video.ActionId);
                        intent.putExtra("title", video.videoTitle);
                        intent.putExtra("type","genre");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (video.ActionType.equalsIgnoreCase("country")) {
                        // Same as the genre branch but with type "country", and CLEAR_TOP is also
                        // set.
                        intent = new Intent(context, ItemMovieActivity.class);
                        intent.putExtra("id", video.ActionId);
                        intent.putExtra("title", video.videoTitle);
                        intent.putExtra("type","country");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (video.ActionType.equalsIgnoreCase("sub")) {
                        // This branch checks only LOGGED, not the mandatory-login flag. A
                        // logged-in user goes to subscriptions and anyone else goes to login.
                        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
                        if (preferenceHelper.getBoolean("LOGGED")) {
                            intent = new Intent(context, SubscriptionActivity.class);
                        } else {
                            intent = new Intent(context, LoginActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (video.ActionType.equalsIgnoreCase("play")) {

                        // Here ActionUrl holds an app package name. The store app's market scheme
                        // is tried first, and if no app handles it, the ActivityNotFoundException
                        // is caught and the store's web page for the same package opens instead.
                        String appPackageName = video.ActionUrl;
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                            context.startActivity(marketIntent, bundle);
                        } catch (ActivityNotFoundException anfe) {
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            storeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                            context.startActivity(storeIntent, bundle);
                        }

                        // Required because intent is never assigned in this branch, so control
                        // must not reach the shared start call below.
                        return;

                    } else if (video.ActionType.equalsIgnoreCase("share")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The body is two newlines, then the share_body string, then the value
                        // stored in Hawk under LANDING_PAGE.
                        String shareBody = "\n\n" + context.getString(R.string.share_body)
                                + Hawk.get("LANDING_PAGE");
                        String shareSub = "Share app";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A chooser lets the user pick the app to share with. The method returns
                        // early because intent was not assigned.
                        context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                        return;
                    } else {
                        // An unrecognised ActionType makes the button do nothing.
                        return;
                    }
                    // Shared start for every branch that assigned intent: it slides the new screen
                    // in from the left and the old one out to the right.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    context.startActivity(intent, bundle);
                }
            });

        }

    }

}
