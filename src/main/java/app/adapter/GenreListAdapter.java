/*
 * Lists genre names as tappable titles; a tap opens ItemMovieActivity for that genre, with type
 * "genre" and the load type given at construction. The launch goes through the app-wide context
 * from MyAppClass, which is not an Activity, so the intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.single_details.Genre;
import com.brabedex.app.utils.MyAppClass;

import java.util.List;

public class GenreListAdapter extends RecyclerView.Adapter {

    private List genres;
    private Activity activity;
    private final String loadType;


    public GenreListAdapter(List genres, Activity activity, String loadType) {
        this.genres = genres;
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGenre((GenreTitleHolder) holder, position);

    }

    /**
     * The list is raw, so each entry must be a Genre.
     */
    public void bindGenre(GenreTitleHolder holder, final int position) {
        holder.title.setText(((Genre)genres.get(position)).getName());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time using the position captured at bind. If the
                // list changes between bind and tap, the tap opens whatever entry is at that index
                // then.
                Intent intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                intent.putExtra("id",((Genre)genres.get(position)).getGenreId());
                intent.putExtra("title",((Genre)genres.get(position)).getName());
                intent.putExtra("type","genre");
                intent.putExtra("type_load",loadType);
                // Android requires this flag when an activity is started from a context that is
                // not an Activity, as here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(),R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(intent,bundle);
            }
        });
    }

    @Override
    public GenreTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params of item_genre are not applied and
        // the RecyclerView supplies its default params instead.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_genre, null);
        return new GenreTitleHolder(v);
    }

    public class GenreTitleHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public GenreTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_item_genre_title);
        }
    }
}
