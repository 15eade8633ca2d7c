package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small stand-in for SliderView of the Auto Image Slider library (com.smarteist.autoimageslider),
 * written from its callers. It shows the current slide of a SliderViewAdapter, moves to the next
 * or previous slide (wrapping around at the ends), and with auto-cycling started moves on by
 * itself every scroll time while it is attached to a window.
 */
public class SliderView extends FrameLayout {

    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private SliderAnimations animation;
    private int position = 0;
    private int scrollTimeInSec = 2;
    private boolean autoCycle = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            slideToNextPosition();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCurrent(false);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the adapter's first slide.
     */
    public void setSliderAdapter(SliderViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        holder = null;
        position = 0;
        adapter.registerObserver(observer);
        showCurrent(false);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.animation = animation;
    }

    /**
     * The time between two slides while auto-cycling.
     */
    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        if (autoCycle) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public void slideToNextPosition() {
        int count = count();
        if (count > 0) {
            position = (position + 1) % count;
            showCurrent(true);
        }
    }

    public void slideToPreviousPosition() {
        int count = count();
        if (count > 0) {
            position = (position - 1 + count) % count;
            showCurrent(true);
        }
    }

    /**
     * The index of the slide shown.
     */
    public int getCurrentPagePosition() {
        return position;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * One holder is created per adapter and bound again for each slide. With no slides nothing is
     * shown.
     */
    @SuppressWarnings("unchecked")
    private void showCurrent(boolean animate) {
        int count = count();
        if (count == 0) {
            removeAllViews();
            return;
        }
        if (position >= count) {
            position = 0;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        adapter.onBindViewHolder(holder, position);
        if (holder.itemView.getParent() != this) {
            removeAllViews();
            addView(holder.itemView);
        }
        if (animate && animation == SliderAnimations.SIMPLETRANSFORMATION) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
