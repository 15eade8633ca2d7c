/*
 * Lists past search terms. Each row has a tap target that reruns the search and a delete button
 * that removes the term. bindHistory wires both to static helpers that work on searchActivity's
 * shared state. openSearch hands the row's title to searchActivity.setSearchText. removeSearch
 * drops the title from searchActivity.lastSearches, saves that list to Hawk under
 * "last_search_list" and then calls searchActivity.loadSearchHistory.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.models.CommonModels;
import com.brabedex.app.searchActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {


    Context context;
    View layoutView;
    List items;
    String sectionKey, sectionTitle, sectionType;

    public SearchHistoryAdapter(Context context, List items, String sectionKey, String sectionTitle, String sectionType) {
        this.context = context;
        this.items = items;
        this.sectionKey = sectionKey;
        this.sectionTitle = sectionTitle;
        this.sectionType = sectionType;
    }


    private static void openSearch(CommonModels item, View v) {
        searchActivity.setSearchText(item.getTitle());
    }

    /**
     * The removal is matched by the row's title; when lastSearches is null, nothing is removed,
     * saved or reloaded.
     */
    private static void removeSearch(CommonModels item, View v) {
        if (searchActivity.lastSearches != null) {
            searchActivity.lastSearches.remove(item.getTitle());
            Hawk.put("last_search_list", searchActivity.lastSearches);
            searchActivity.loadSearchHistory();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((HistoryViewHolder) holder, position);
    }

    /**
     * Both listeners are set again on every bind, because a recycled holder would otherwise keep
     * lambdas that capture an earlier row's model.
     */
    public void bindHistory(HistoryViewHolder viewHolder, int index) {
        CommonModels model = (CommonModels) items.get(index);
        if (model != null) {
            viewHolder.cardLayout.setOnClickListener(v -> openSearch(model, v));
            viewHolder.titleText.setText(model.getTitle());
            viewHolder.deleteButton.setOnClickListener(v -> removeSearch(model, v));

        }
    }


    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutView keeps only the most recently inflated row view.
        layoutView = LayoutInflater.from(context).inflate(R.layout.search_history_iteme, parent, false);
        return new HistoryViewHolder(layoutView);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ConstraintLayout cardLayout;
        ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.genre_name_tv);
            this.cardLayout = itemView.findViewById(R.id.card_view);
            this.deleteButton = itemView.findViewById(R.id.delet_search);
        }
    }

}
