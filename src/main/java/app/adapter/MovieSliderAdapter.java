package app.adapter;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brabedex.app.DetailsActivity;
import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.LoginActivity;
import com.brabedex.app.R;
import com.brabedex.app.SubscriptionActivity;
import com.brabedex.app.WebViewActivity;
import com.brabedex.app.models.home_content.Slide;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Pages of the top slider (HomeFragment "movie", MusicFragment "music"): one poster and title per
 * Slide. A tap acts on the slide's action type through openSlide, which the other slide adapters
 * share.
 */
public class MovieSliderAdapter extends PagerAdapter {

    private final List slides;
    private final Context context;

    /**
     * type is "movie" or "music", as the caller gives it; both use the same page layout.
     */
    public MovieSliderAdapter(List slides, String type, Context context) {
        this.slides = slides;
        this.context = context;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_movie_slide, container, false);
        ImageView image = page.findViewById(R.id.slide_image);
        TextView title = page.findViewById(R.id.slide_title);
        final Slide slide = (Slide) slides.get(position);
        title.setText(slide.getTitle());
        Glide.with(context).load(slide.getImageLink()).placeholder(R.drawable.poster_placeholder).into(image);
        page.setOnClickListener(v -> openSlide(context, slide));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Acts on a slide's action type the way VideoAdapter's action button does: "movie",
     * "tvseries" and "tv" open DetailsActivity (behind the mandatory-login check), "webview" opens
     * WebViewActivity, "external_browser" a browser, "genre" and "country" ItemMovieActivity,
     * "sub" the subscription or login screen, "play" the store page of the package in the action
     * url, "share" a share chooser. A null or unknown type does nothing.
     */
    static void openSlide(Context context, Slide slide) {
        String actionType = slide.getActionType();
        if (actionType == null) {
            return;
        }
        Intent intent;
        if (actionType.equalsIgnoreCase("tvseries") || actionType.equalsIgnoreCase("movie")
                || actionType.equalsIgnoreCase("tv")) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            if (preferenceHelper.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")
                    && !preferenceHelper.getBoolean("LOGGED")) {
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vType", actionType);
            intent.putExtra("id", slide.getActionId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (actionType.equalsIgnoreCase("webview")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", slide.getActionUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (actionType.equalsIgnoreCase("external_browser")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getActionUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (actionType.equalsIgnoreCase("genre") || actionType.equalsIgnoreCase("country")) {
            intent = new Intent(context, ItemMovieActivity.class);
            intent.putExtra("id", slide.getActionId());
            intent.putExtra("title", slide.getTitle());
            intent.putExtra("type", actionType.toLowerCase());
            if (actionType.equalsIgnoreCase("country")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (actionType.equalsIgnoreCase("sub")) {
            // "sub" ignores the mandatory-login setting, as in VideoAdapter.
            if (new PreferenceHelper(context).getBoolean("LOGGED")) {
                intent = new Intent(context, SubscriptionActivity.class);
            } else {
                intent = new Intent(context, LoginActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (actionType.equalsIgnoreCase("play")) {
            // The action url holds a package name here: the market link first, the web store page
            // when nothing handles it.
            String appPackageName = slide.getActionUrl();
            Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            try {
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                market.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(market, bundle);
            } catch (ActivityNotFoundException e) {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web, bundle);
            }
            return;
        } else if (actionType.equalsIgnoreCase("share")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "\n\n" + context.getString(R.string.share_body) + Hawk.get("LANDING_PAGE");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            Intent chooser = Intent.createChooser(shareIntent, "Share using");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        } else {
            return;
        }
        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bundle);
    }
}
