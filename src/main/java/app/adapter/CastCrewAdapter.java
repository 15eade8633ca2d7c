/*
 * Shows a list of cast or crew members, each with a trimmed name and a photo, and sends a tap on a
 * row to a CrewNavigator call chosen by the type string given at construction. onCreateViewHolder
 * picks the row layout by type and also casts the context to the matching activity and stores it.
 * The click handlers set in bindCrew pass that stored activity on, so the casts must succeed
 * before any row can be tapped. "movie" and "home" each have their own branch, and any other type
 * value falls to the actors-list branch.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabedex.app.ActorsListActivity;
import com.brabedex.app.DetailsActivity;
import com.brabedex.app.MainActivity;
import com.brabedex.app.R;
import com.brabedex.app.models.CastCrew;
import com.brabedex.app.utils.CrewNavigator;
import com.brabedex.app.utils.MyAppClass;

import java.util.List;

public class CastCrewAdapter extends RecyclerView.Adapter {

    private final Context context;
    private int selectedPosition = -1;
    private final List crew;
    /**
     * Only the field that matches type is set, in onCreateViewHolder; the other two stay null.
     */
    DetailsActivity detailsActivity;
    MainActivity mainActivity;
    ActorsListActivity actorsActivity;
    String type;

    /**
     * type must not be null, since every branch calls equals on it. context must be a
     * DetailsActivity for "movie", a MainActivity for "home" and an ActorsListActivity for
     * anything else, or the cast in onCreateViewHolder throws ClassCastException.
     */
    public CastCrewAdapter(Context context, final List crew,String type) {
        this.context = context;
        this.crew = crew;
        this.type = type;
    }

    /**
     * Hands the member's id, name and image URL to the navigator with the "movie" tag; the view
     * argument is not used.
     */
    private void openMovieCrew(CastCrew member, View view) {
        String memberId = member.getId();
        String memberName = member.getName();
        String memberPhoto = member.getImageUrl();
        CrewNavigator.openMovie(memberId, memberName, memberPhoto, detailsActivity, "movie");
    }

    private void openMainCrew(CastCrew member, View view) {
        String memberId = member.getId();
        String memberName = member.getName();
        String memberPhoto = member.getImageUrl();
        CrewNavigator.openMain(memberId, memberName, memberPhoto, mainActivity, "home");
    }

    /**
     * Uses the actors activity but passes the "home" tag, the same tag as openMainCrew.
     */
    private void openActorsCrew(CastCrew member, View view) {
        String memberId = member.getId();
        String memberName = member.getName();
        String memberPhoto = member.getImageUrl();
        CrewNavigator.openActors(memberId, memberName, memberPhoto, actorsActivity, "home");
    }

    public void bindCrew(CastCrewHolder holder, final int position) {
        // The list is raw, so each entry must be a CastCrew. A null entry skips all binding, and
        // the recycled holder keeps its old text, image and listener.
        final CastCrew member = (CastCrew) crew.get(position);

        if (member != null) {
            // getName must not return null, because trim is called on it.
            holder.nameView.setText(member.getName().trim());

            // Glide gets the app-wide context from MyAppClass, not this adapter's context. The
            // user drawable shows while the photo loads.
            Glide.with(MyAppClass.getContext())
                    .load(member.getImageUrl())
                    .placeholder(R.drawable.user)
                    .into(holder.photo);

            // A new listener is set on every bind, so a recycled holder always opens the member
            // now at this position.
            if (type.equals("movie")){
                holder.container.setOnClickListener(view -> this.openMovieCrew(member , view));
            }else if(type.equals("home"))
            {
                holder.container.setOnClickListener(view ->this.openMainCrew(member,view));
            } else{
                holder.container.setOnClickListener(view ->this.openActorsCrew(member,view));
            }
        }
    }


    @Override
    public CastCrewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The same type test as in bindCrew, so the layout and the stored activity always match
        // the click branch that will use them.
        if (type.equals("movie")) {
            detailsActivity = (DetailsActivity) context;
            v = LayoutInflater.from(context).inflate(R.layout.layout_cast_crew_item_movie, parent, false);
        }else if(type.equals("home")){
            mainActivity= (MainActivity) context;
            v = LayoutInflater.from(context).inflate(R.layout.layout_cast_crew_item_home, parent, false);
        }
        else{
            actorsActivity = (ActorsListActivity) context;
            v = LayoutInflater.from(context).inflate(R.layout.layout_cast_crew_item_list, parent, false);
        }
            return new CastCrewHolder(v);

    }

    @Override
    public int getItemCount() {
        return crew.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCrew((CastCrewHolder) holder, position);
    }


    /**
     * All three row layouts must define cast_iv, crew_name_tv and cast_crew_layout, because the
     * holder looks all of them up the same way.
     */
    public static class CastCrewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView photo;
        RelativeLayout container;

        public CastCrewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.cast_iv);
            nameView = itemView.findViewById(R.id.crew_name_tv);
            container = itemView.findViewById(R.id.cast_crew_layout);
        }
    }
}
