/*
 * Renders home-screen sections, each a titled horizontal row of items. For listType "music" a
 * section gets a MusicAdapter and the music card. Otherwise it gets a MovieAdapter in "filmnama"
 * or "main" mode, a title with a yellow leading span, an image that fades once the row is scrolled
 * to its end, and a header chosen by placement. The more buttons open ItemMovieActivity, through
 * openMore with extras chosen by the section's description, or through openGenre as a plain genre
 * list. Every bind resets visibility and alpha, because holders move between sections.
 */
package app.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.GenreModel;

import java.util.List;

public class GenreAdapter2 extends RecyclerView.Adapter {

    private final String listType;
    List items;
    String placement;
    Context context;

    public GenreAdapter2(Context context, List items, String placement, String listType) {
        this.items = items;
        this.placement = placement;
        this.context = context;
        this.listType = listType;
    }



    /**
     * Opens the full list of one genre by passing its id and name with type "genre", using the
     * adapter's context and a slide animation. It is reached only through the second more button.
     */
    private void openGenre(GenreModel genre, View v) {

        Intent intent = new Intent(context,
                ItemMovieActivity.class);
            intent.putExtra("id", genre.getId());
            intent.putExtra("title", genre.getName());
            intent.putExtra("type", "genre");


        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                R.anim.slide_out_right).toBundle();
        context.startActivity(intent,bundle);

    }
    /**
     * Description "movies" and "series" open fixed lists with fixed titles, and "series" also
     * sends id "1". Any other description opens the genre by id and name and adds listType as
     * type_load. A null description throws at the first equals.
     */
    private void openMore(GenreModel genre, View v) {

        Intent intent = new Intent(context,
                ItemMovieActivity.class);
                if(genre.getdescription().equals("movies")) {
                    intent.putExtra("title", "جدید ترین سینمایی ها");
                    intent.putExtra("type", "movie");

                } else if(genre.getdescription().equals("series")) {
                    intent.putExtra("title", "سریال های بروز شده");
                    intent.putExtra("type", "series");
                    intent.putExtra("id", "1");

                }else {
                    intent.putExtra("id", genre.getId());
                    intent.putExtra("title", genre.getName());
                    intent.putExtra("type", "genre");
                    intent.putExtra("type_load", listType);

                }


        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                R.anim.slide_out_right).toBundle();
        context.startActivity(intent,bundle);

    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGenre((GenreViewHolder) holder, position);
    }
    public void bindGenre(GenreViewHolder holder, int position) {

        // The cast requires the list to hold only GenreModel objects.
        GenreModel genre = (GenreModel) items.get(position);

        // Music sections get a horizontal MusicAdapter in "home" mode and a plain, uncolored
        // title; the movie header views are not touched in this branch.
        if(listType.equals("music")){
            MusicAdapter adapter = new MusicAdapter(context, genre.getList(), "home");

            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);

            String genreName = genre.getName();
            Spannable spannable = new SpannableString(genreName);
            holder.title.setText(spannable, TextView.BufferType.SPANNABLE);

        }else {

            MovieAdapter adapter;
            // Section id "2" gets the "filmnama" item style, and every other id gets "main".
            if (genre.getId().equals("2")) {
                adapter = new MovieAdapter(context, genre.getList(), "filmnama");
            } else {
                adapter = new MovieAdapter(context, genre.getList(), "main");
            }

            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setAdapter(adapter);

            // When the nested list reports it cannot scroll further towards its end (the left in
            // right-to-left), the image fades out over 500 ms. It is set to GONE only once the fade
            // ends, so it keeps its space until fully transparent. The listener of an earlier bind
            // of this holder is dropped first.
            holder.recyclerView.clearOnScrollListeners();
            holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The direction is -1 in a right-to-left layout and 1 otherwise, so the check
                    // always looks at the reading end. For example, in RTL with nothing more to
                    // the left, canScrollHorizontally(-1) is false and the fade starts. The check
                    // runs on every scroll state change, including idle.
                    if (!recyclerView.canScrollHorizontally(recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1)) {

                        holder.image.animate()
                                .alpha(0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        holder.image.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            });

            // These defaults are restored before the per-section choices below. A recycled holder
            // may still show the background, a hidden top bar, or an image faded to GONE by an
            // earlier section.
            holder.background.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.VISIBLE);
            holder.image.setAlpha(1f);
            holder.image.setVisibility(View.VISIBLE);


            String genreName = genre.getName();

            // Highlight the leading word of the section title
            Spannable spannable = new SpannableString(genreName);
            // "movies" colors characters 0 to 4 and "series" characters 0 to 8. For a 12-character
            // name under "series", characters 9 to 11 stay default. setSpan throws if the name is
            // shorter than the span.
            if (genre.getdescription().equals("movies")) {

                ForegroundColorSpan foregroundColorSpan;
                foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.newyellow));
                spannable.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (genre.getdescription().equals("series")) {

                ForegroundColorSpan foregroundColorSpan;
                foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.newyellow));
                spannable.setSpan(foregroundColorSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else if (genre.getId().equals("2")) {

                // Section id "2" swaps the top bar for the background image and leaves its title
                // uncolored.
                holder.topBar.setVisibility(View.GONE);
                holder.background.setVisibility(View.VISIBLE);

            } else if (genre.getId().equals("3")) {

                // Sections "3" and "5" are highlighted only when their description is also
                // "nomore", over 10 and 6 characters. Because this is an else-if chain, a "movies"
                // or "series" description takes precedence over these id rules.
                if (genre.getdescription().equals("nomore")) {

                    ForegroundColorSpan foregroundColorSpan;
                    foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.newyellow));
                    spannable.setSpan(foregroundColorSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

            } else if (genre.getId().equals("5")) {

                if (genre.getdescription().equals("nomore")) {

                    ForegroundColorSpan foregroundColorSpan;
                    foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.newyellow));
                    spannable.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

            }

            holder.title.setText(spannable, TextView.BufferType.SPANNABLE);


            // Placement is fixed for the whole adapter, so every movie row gets the same header.
            // "bottom" hides the top bar and shows the second more button.
            if (this.placement.equals("bottom")) {

                holder.topBar.setVisibility(View.GONE);
                holder.moreButton2.setVisibility(View.VISIBLE);

            }

            holder.moreButton2.setOnClickListener((v) -> openGenre(genre, v));



        }

        // Each nested row keeps up to 50 off-screen item views before recycling them, for music
        // and movie rows alike.
        holder.recyclerView.setItemViewCacheSize(50);


        if (genre.getdescription().equals("nomore")) {  // "nomore" sections have no more button

            holder.moreButton.setVisibility(View.GONE);

        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind, capturing the current section, so a recycled holder
        // opens the section it now shows.
        holder.moreButton.setOnClickListener((v) -> openMore(genre, v));



    }



    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The layout follows the same listType switch as bindGenre, so a holder made from the
        // music card is only ever bound as a music section.
        if(listType.equals("music")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre_music, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre_home, parent, false);
        }

        return new GenreViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter; it caches the title, buttons, images, top
     * bar and nested list found by id.
     */
    public static class GenreViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        TextView moreButton, moreButton2;
        ImageView background, image;
        LinearLayout backgroundLayout;
        RelativeLayout topBar;
        RecyclerView recyclerView;

        public GenreViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_name);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            background = itemView.findViewById(R.id.recyclerViewbg);
            moreButton = itemView.findViewById(R.id.btn_more);
            backgroundLayout = itemView.findViewById(R.id.backgenre);
            moreButton2 = itemView.findViewById(R.id.btn_more2);
            image = itemView.findViewById(R.id.image);
            topBar = itemView.findViewById(R.id.top_bar);
        }
    }


}
