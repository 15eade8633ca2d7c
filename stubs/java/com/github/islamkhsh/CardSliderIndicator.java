package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for CardSliderIndicator of the CardSlider library (com.github.islamkhsh),
 * written from its callers: HomeFragment only looks it up, so here it is a plain view.
 */
public class CardSliderIndicator extends View {

    public CardSliderIndicator(Context context) {
        super(context);
    }

    public CardSliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
