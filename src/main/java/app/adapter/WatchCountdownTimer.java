/*
 * Five-minute countdown started by ServerItemClickListener. When it finishes, it shows the row's
 * seen icon and appends the model id to the "movie_watch" list in Hawk.
 */
package app.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import java.util.List;

class WatchCountdownTimer extends CountDownTimer {

    final ServerItemClickListener listener;

    WatchCountdownTimer(ServerItemClickListener serverItemClickListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = serverItemClickListener;
    }

    /**
     * Ticks are ignored; only completion matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.listener.holder.seenIcon.setVisibility(View.VISIBLE);
        // The list is read fresh, so ids saved since the click are kept. This relies on a list
        // already stored under that key.
        this.listener.adapter.movieWatchedIds = (List) Hawk.get("movie_watch");
        this.listener.adapter.movieWatchedIds.add(this.listener.model.getId());
        Hawk.put("movie_watch", this.listener.adapter.movieWatchedIds);
    }
}
