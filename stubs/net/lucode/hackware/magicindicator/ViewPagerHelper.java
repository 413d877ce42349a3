package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.ViewPagerHelper): keeps an
 * indicator in step with a ViewPager.
 */
public class ViewPagerHelper {

    /**
     * Passes the pager's scroll, select and state events to the indicator, and selects the pager's
     * current page in it at once. Taps on titles reach the pager through the adapters' own listeners.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
