/*
 * Feeds a list of Slide objects to the auto image slider. getCount gives the page count,
 * onCreateViewHolder inflates an image page, and onBindViewHolder loads the slide image with Glide
 * and routes taps to MovieSliderAdapter.openSlide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brabedex.app.R;
import com.brabedex.app.models.home_content.Slide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Home second slider: one Slide image a page. A tap acts on the slide's action type
 * (MovieSliderAdapter.openSlide), with the page's own context.
 */
public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.ImageHolder> {

    private final List slides;

    public ImageSliderAdapter(List slides) {
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slide, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Each list entry must be a Slide, or this cast throws.
        final Slide slide = (Slide) slides.get(position);
        // No context is stored, so both Glide and the tap use the page view's context; openSlide
        // adds FLAG_ACTIVITY_NEW_TASK to every intent it starts.
        final Context context = holder.itemView.getContext();
        Glide.with(context).load(slide.getImageLink()).placeholder(R.drawable.poster_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(v -> MovieSliderAdapter.openSlide(context, slide));
    }

    static class ImageHolder extends SliderViewAdapter.ViewHolder {

        ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
        }
    }
}
