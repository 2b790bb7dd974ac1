/*
 * Indicator bound to a ViewPager that also receives the pager's page-change callbacks, with calls
 * to rebind, redraw and move pages.
 */
package msi.com.msi_login.imageslideshow.utils;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);
}
