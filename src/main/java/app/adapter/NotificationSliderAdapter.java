/*
 * Shows one page per Slide in the notification slider. onCreateViewHolder inflates with the
 * context stored at construction, not the parent's. onBindViewHolder sets the title, description
 * and action button text, loads the image with Glide, and routes a tap on the whole page to
 * MovieSliderAdapter.openSlide. The list is held as passed, not copied.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabedex.app.R;
import com.brabedex.app.models.home_content.Slide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Home notification slider: one Slide a page with its image, title, description and action
 * button text. A tap on the page acts on the slide's action type (MovieSliderAdapter.openSlide).
 */
public class NotificationSliderAdapter extends SliderViewAdapter<NotificationSliderAdapter.NotificationHolder> {

    private final List slides;
    private final Context context;

    public NotificationSliderAdapter(List slides, Context context) {
        this.slides = slides;
        this.context = context;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent) {
        // The stored context, not parent.getContext(), inflates the page, unlike
        // ImageSliderAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_slide, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        // Each list entry must be a Slide, or this cast throws.
        final Slide slide = (Slide) slides.get(position);
        holder.title.setText(slide.getTitle());
        holder.description.setText(slide.getDescription());
        // The action text is only shown; it gets no listener of its own, and the page listener
        // handles the tap.
        holder.actionText.setText(slide.getActionBtnText());
        Glide.with(context).load(slide.getImageLink()).placeholder(R.drawable.poster_placeholder).into(holder.image);
        // openSlide starts its intents from the stored context and adds FLAG_ACTIVITY_NEW_TASK to
        // each one.
        holder.itemView.setOnClickListener(v -> MovieSliderAdapter.openSlide(context, slide));
    }

    static class NotificationHolder extends SliderViewAdapter.ViewHolder {

        ImageView image;
        TextView title, description, actionText;

        NotificationHolder(View itemView) {
            super(itemView);
            // The layout must hold all four notif_ ids, or a missing view fails at bind.
            image = itemView.findViewById(R.id.notif_image);
            title = itemView.findViewById(R.id.notif_title);
            description = itemView.findViewById(R.id.notif_description);
            actionText = itemView.findViewById(R.id.notif_action);
        }
    }
}
