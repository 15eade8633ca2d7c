package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Small stand-in for CardSliderViewPager of the CardSlider library (com.github.islamkhsh),
 * written from its callers: HomeFragment and MusicFragment give it a PagerAdapter. Here it is a
 * plain ViewPager that pages that adapter's slides.
 */
public class CardSliderViewPager extends ViewPager {

    public CardSliderViewPager(Context context) {
        super(context);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
