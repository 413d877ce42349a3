/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, which destroys
 * fragments that leave the screen and restores them from saved state, so memory stays low for many
 * pages.
 */
package com.renrelia.music.view.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so the fragments stay reachable from this list even after the pager
     * destroys them.
     */
    private List<Fragment> fragmentList;

    public ViewPagerStateAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called again when a destroyed page comes back, and it returns the same
        // instance from the list.
        return fragmentList == null ? null : fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
