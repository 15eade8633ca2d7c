/*
 * Shows reports with a name, a message and an admin reply. Tapping a row copies the admin reply to
 * the system clipboard and shows a short toast. context is used only for the clipboard service and
 * the toast, so any Context works here.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.R;
import com.brabedex.app.models.GetReportsModel;
import com.brabedex.app.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shows
     * exactly what the caller passes in.
     */
    private List reports = new ArrayList<>();

    public ReportAdapter(Context context, List reports) {
        this.reports = reports;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return reports.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReport((ReportHolder) holder, position);
    }

    /**
     * The list is raw, so each entry must be a non-null GetReportsModel.
     */
    public void bindReport(ReportHolder holder, final int position) {
        final GetReportsModel report = (GetReportsModel) reports.get(position);

        holder.name.setText(report.getname());
        holder.message.setText(report.getmessage());
        // The view held in the date field gets the admin reply text, the same value that a tap
        // copies.
        holder.date.setText(report.getadmin_reply());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Only the reply text is copied; the clip label is a fixed string.
                ClipData clip = ClipData.newPlainText("label", report.getadmin_reply());
                clipboard.setPrimaryClip(clip);
                // The toast text is a fixed escaped string, not taken from the report.
                new ToastHelper(context).show("\u06a9\u067e\u06cc \u0634\u062f");
            }
        });
    }


    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card_vpn layout must define name, name1, date and page, because the holder looks up
        // all four.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_vpn, parent, false);
        return new ReportHolder(v);
    }

    public class ReportHolder extends RecyclerView.ViewHolder {
        private TextView name,message, date ;
        RelativeLayout container;
        public ReportHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.name1);
            date = itemView.findViewById(R.id.date);
            container = itemView.findViewById(R.id.page);

        }
    }
}
