package app.adapter;

import android.content.Context;

import com.brabedex.app.R;

import java.util.List;

import adapter.CommonAdapter;

/**
 * Square cover cards of one music section (CommonModels). A tap opens the title in
 * DetailsActivity.
 */
public class MusicAdapter extends CommonAdapter {

    /**
     * source is where the list is shown; the home tab passes "home", the only layout there is.
     */
    public MusicAdapter(Context context, List items, String source) {
        super(context, items, R.layout.item_music);
    }
}
