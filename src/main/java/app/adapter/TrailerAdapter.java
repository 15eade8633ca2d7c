/*
 * Shows trailer rows with a title, a poster and, for the "list" type, a brief. Tapping a row opens
 * TrailerActivity and passes it only the row's position, as a string, and the type. type chooses
 * the layout, trailer_home_item for "home" and trailer_item for any other value, and decides
 * whether the brief is filled. context must be a MainActivity for every type, because
 * onCreateViewHolder casts it.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.TrailerActivity;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.utils.MyAppClass;

import java.util.List;

public class TrailerAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List trailers;
    MainActivity mainActivity;
    String type;

    public TrailerAdapter(Context context,final List trailers,String type) {
        this.context = context;
        this.trailers = trailers;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return trailers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrailer((TrailerHolder) holder, position);
    }


    public void bindTrailer(TrailerHolder holder, final int position) {

        // The list is raw, so each entry must be a CommonModels. A null entry leaves the recycled
        // row unchanged.
        final CommonModels model = (CommonModels) trailers.get(position);

        if (model != null) {

            // getTitle must not return null, because trim is called on it.
            holder.titleView.setText(model.getTitle().trim());

            // Only "list" rows fill the brief, so for other types briefView keeps whatever the
            // layout or a recycled holder last showed.
            if (type.equals("list")){
                holder.briefView.setText(model.getBrief().trim());
            }

            Glide.with(MyAppClass.getContext())
                    .load(model.getImageUrl())
                    .placeholder(R.drawable.poster_placeholder)
                    .into(holder.poster);

            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TrailerActivity.class);
                    // The position is captured at bind time and sent as text, for example 3
                    // becomes "3". The receiving screen gets this index, not the trailer itself.
                    intent.putExtra("position",String.valueOf(position));
                    intent.putExtra("type",type);
                    // Throws ClassCastException unless context is an Activity. The bundle gives
                    // the same slide-in-left and slide-out-right transition used by the other
                    // adapters.
                    Bundle bundle = ActivityOptions.makeCustomAnimation((Activity)context,R.anim.slide_in_left,R.anim.slide_out_right).toBundle();
                    context.startActivity(intent,bundle);
                }
            });


        }
    }


    @Override
    public TrailerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Runs for every type, so context must be a MainActivity even for "list" rows, or this
        // cast throws ClassCastException.
        mainActivity = (MainActivity) context;
        if (type.equals("home")){
            v = LayoutInflater.from(context)
                    .inflate(R.layout.trailer_home_item, parent, false);
        }else{
            v = LayoutInflater.from(context)
                    .inflate(R.layout.trailer_item, parent, false);
        }
        return new TrailerHolder(v);
    }

    /**
     * Both trailer layouts must define cast_iv, crew_name_tv and cast_crew_layout. release_date_tv
     * is filled only for "list" rows.
     */
    public static class TrailerHolder extends RecyclerView.ViewHolder {

        TextView titleView,briefView;
        ImageView poster;
        RelativeLayout playLayout;

        public TrailerHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.cast_iv);
            titleView = itemView.findViewById(R.id.crew_name_tv);
            briefView = itemView.findViewById(R.id.release_date_tv);
            playLayout = itemView.findViewById(R.id.cast_crew_layout);
        }
    }
}
