/*
 * Shows a row of genre titles that acts as a single-choice tab strip. Tapping a title sends that
 * genre to HomeFragment.updateBottomMovies, colors it with the accent color and turns the
 * previously chosen holder back to white. The current choice lives in the one-element array
 * selectedHolder, which every click listener shares. Binding position 0 marks that row as chosen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import app.home.HomeFragment;
import com.brabedex.app.models.GenreModel;

import java.util.Collections;
import java.util.List;

public class GenreTitleAdapter extends RecyclerView.Adapter {

    private String source;
    private List items;
    private Context context;

    /**
     * A one-element array lets the anonymous listeners change the choice while the field itself
     * stays final. It stores a holder rather than a position, so after recycling it refers to
     * whatever row that holder now shows.
     */
    final GenreTitleViewHolder[] selectedHolder = {null};
    private String layoutType;



    public GenreTitleAdapter(Context context, List items, String source, String layoutType) {
        this.context = context;
        this.items = items;
        this.source = source;
        this.layoutType= layoutType;
    }


    /**
     * Accepts null, which is the state before any holder has been chosen.
     */
    private void resetHighlight(GenreTitleViewHolder holder) {



        if (holder!=null) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }




    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGenreTitle((GenreTitleViewHolder) holder, position);
    }
    public void bindGenreTitle(GenreTitleViewHolder holder, int position) {


            GenreModel genre = (GenreModel) items.get(position);

            if (genre != null) {

                holder.titleView.setText(genre.getName());

                // Every bind starts white, so a recycled holder drops an accent left from its old
                // position; position 0 then sets the accent again below.
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));

                holder.backColors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The genre is passed as a one-item list. The old highlight is cleared
                        // before the new one is set, so tapping the same title twice leaves it
                        // accent-colored.
                        HomeFragment.updateBottomMovies(Collections.singletonList(genre));

                        resetHighlight(selectedHolder[0]);

                        holder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));


                        selectedHolder[0] = holder;

                    }
                });


                // Binding the first title colors it and stores its holder, which sets the initial
                // choice when the strip is first shown.
                if (position == 0){

                        holder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        selectedHolder[0] = holder ;


                }


            }

    }




    @Override
    public GenreTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_genre_title, parent, false);

        return new GenreTitleViewHolder(view);
    }

    public class GenreTitleViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout backColors;
        TextView titleView;
        ImageView coverImage;

        public GenreTitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.genre_name_tv);
            backColors = itemView.findViewById(R.id.backcolors);
            // coverImage is looked up only for layouts other than "home" and stays null for
            // "home".
            if(!layoutType.equals("home")){
                coverImage = itemView.findViewById(R.id.longcover);
            }

        }
    }



}
