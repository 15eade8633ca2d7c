/*
 * Handles a tap on a "server"-mode row of ServerAdapter. It reports the row to the adapter's
 * ServerClickListener and updates DetailsActivity's controls and episode label. It then swaps the
 * adapter's selected holder and starts a five-minute WatchCountdownTimer unless the adapter's last
 * bind found a watched row.
 */
package app.adapter;

import android.view.View;

import com.brabedex.app.DetailsActivity;
import com.brabedex.app.models.CommonModels;

class ServerItemClickListener implements View.OnClickListener {
    
    final ServerAdapter adapter;
    final int position;
    final ServerAdapter.ServerViewHolder holder;
    final CommonModels model;

    ServerItemClickListener(ServerAdapter adapter, int position, ServerAdapter.ServerViewHolder holder, CommonModels model) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.model = model;
    }

    @Override public void onClick(View view) {
        if (adapter.serverClickListener != null) {
            adapter.serverClickListener.onServerClick(view, (CommonModels) adapter.items.get(position), position, holder);
            // Top controls are hidden only for servers whose type is not "embed".
            if (!model.getServerType().equals("embed")) {
                ((DetailsActivity) adapter.context).hideTopControls();
            }
            // The previous selection is released before this holder is recorded. Clicking the same
            // row twice greys its title and cancels its timer, which the step below may restart.
            adapter.releaseHolder(adapter.selectedHolder[0], position);
            adapter.selectedHolder[0] = holder;
            ((DetailsActivity) adapter.context).setEpisodeLabels(model.getTitle(), "");
            if (adapter.mode.equals("server") && !adapter.serverWatched) {
                if (holder.watchTimer != null) {
                    holder.watchTimer.cancel();
                }
                // Marks the server as watched after five minutes
                holder.watchTimer = new WatchCountdownTimer(this, 300000, 1000);
                holder.watchTimer.start();
            }
        }
    }

}
