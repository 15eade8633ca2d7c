/*
 * Backs a tabbed pager with two parallel lists, one of fragments and one of titles, filled in
 * pairs by addFragment. The pager asks for the count, the page and the title by the same index.
 * addFragment does not notify the adapter, so all pages should be added before the adapter is
 * attached.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    /**
     * Adds to both lists together, so index i in fragments always matches index i in titles.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
