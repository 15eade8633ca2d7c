package com.brabedex.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.brabedex.app.nav_fragments.FavoriteFragment;

import app.adapter.TabPagerAdapter;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.home.MusicFragment;
import app.home.TvSeriesListFragment;

/**
 * The main screen: four tabs (home, live TV, music, trailers) in one ViewPager. The titles show
 * in the PagerTabStrip of the layout. The fragments cast their activity to this class.
 */
public class MainActivity extends base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.view_pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "خانه");
        adapter.addFragment(new LiveTvFragment(), "تلویزیون زنده");
        adapter.addFragment(new MusicFragment(), "موسیقی");
        adapter.addFragment(new TvSeriesListFragment(), "تریلر");
        viewPager.setAdapter(adapter);
        // The tabs keep their views for as long as they live, so all four pages stay alive.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Opens the user's followed and favourite titles. HomeFragment calls it from its updates
     * panel.
     */
    public void openUpdates() {
        startActivity(new Intent(this, FavoriteFragment.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
