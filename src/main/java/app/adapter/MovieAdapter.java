package app.adapter;

import android.content.Context;

import com.brabedex.app.R;

import java.util.List;

import adapter.CommonAdapter;

/**
 * Poster cards of one home section (CommonModels). itemType "filmnama" gives the larger card of
 * the highlighted section, any other value ("main") the plain one. A tap opens the title in
 * DetailsActivity.
 */
public class MovieAdapter extends CommonAdapter {

    public MovieAdapter(Context context, List movies, String itemType) {
        super(context, movies, itemType.equals("filmnama") ? R.layout.item_movie_filmnama : R.layout.item_movie);
    }
}
