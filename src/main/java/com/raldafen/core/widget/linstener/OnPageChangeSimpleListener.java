/*
 * Lets a caller override only the ViewPager page callbacks it needs, because each of the three is
 * implemented here as a no-op.
 */
package com.raldafen.core.widget.linstener;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager listener whose callbacks do nothing unless overridden.
 */
public abstract class OnPageChangeSimpleListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
