package app.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.DetailsActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;

import java.util.List;

/**
 * Poster cards of one home section (CommonModels). itemType "filmnama" gives the larger card of
 * the highlighted section, any other value ("main") the plain one. A tap opens the title in
 * DetailsActivity.
 */
public class MovieAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List movies;
    private final String itemType;

    public MovieAdapter(Context context, List movies, String itemType) {
        this.context = context;
        this.movies = movies;
        this.itemType = itemType;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = itemType.equals("filmnama") ? R.layout.item_movie_filmnama : R.layout.item_movie;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MovieHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieHolder movieHolder = (MovieHolder) holder;
        final CommonModels movie = (CommonModels) movies.get(position);
        movieHolder.name.setText(movie.getTitle());
        Glide.with(context).load(movie.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(movieHolder.poster);
        movieHolder.itemView.setOnClickListener(v -> openDetails(movie));
    }

    /**
     * Opens DetailsActivity with the title's video type ("movie" or "tvseries") and id.
     */
    private void openDetails(CommonModels movie) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", movie.getVideoType());
        intent.putExtra("id", movie.getId());
        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bundle);
    }

    static class MovieHolder extends RecyclerView.ViewHolder {

        ImageView poster;
        TextView name;

        MovieHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.movie_poster);
            name = itemView.findViewById(R.id.movie_name);
        }
    }
}
