/*
 * Turns the given list of country CommonModels into tiles. onCreateViewHolder picks the tile
 * layout from source, onBindViewHolder fills the holder's name and flag image, and a tap calls
 * openCountry with the bound entry. The list is held as passed, not copied, so a caller that
 * changes it must notify the adapter itself.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;

import java.util.List;

/**
 * Country tiles (CommonModels with id, title and image). source "home" gives the fixed-width
 * tile of the home row; any other value a tile that fills its grid cell. A tap opens the
 * country's titles in ItemMovieActivity.
 */
public class CountryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List countries;
    private final String source;

    public CountryAdapter(Context context, List countries, String source) {
        this.context = context;
        this.countries = countries;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // source must not be null, since equals is called on it; viewType is ignored, so every
        // holder of one adapter gets the same layout.
        int layout = source.equals("home") ? R.layout.item_country_home : R.layout.item_country;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryHolder countryHolder = (CountryHolder) holder;
        // Each list entry must be a CommonModels, or this cast throws.
        final CommonModels country = (CommonModels) countries.get(position);
        countryHolder.name.setText(country.getTitle());
        Glide.with(context).load(country.getImageUrl()).placeholder(R.drawable.poster_placeholder).into(countryHolder.flag);
        // The listener is replaced on each bind, so a recycled holder opens the country now at its
        // position.
        countryHolder.itemView.setOnClickListener(v -> openCountry(country));
    }

    /**
     * The type "country" and the id and title extras are the same ones
     * MovieSliderAdapter.openSlide sends for a country slide.
     */
    private void openCountry(CommonModels country) {
        Intent intent = new Intent(context, ItemMovieActivity.class);
        intent.putExtra("id", country.getId());
        intent.putExtra("title", country.getTitle());
        intent.putExtra("type", "country");
        Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bundle);
    }

    static class CountryHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView flag;

        CountryHolder(View itemView) {
            super(itemView);
            // Both tile layouts must hold country_name and country_image, because one holder class
            // serves either.
            name = itemView.findViewById(R.id.country_name);
            flag = itemView.findViewById(R.id.country_image);
        }
    }
}
