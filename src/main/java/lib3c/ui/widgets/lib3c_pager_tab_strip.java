/*
 * Builds a centred TextView for each page title of a ViewPager's adapter and lays them out in a
 * horizontal row that follows the pager. A tap on a tab sets the pager's page. A page change
 * redraws the indicator line under the current tab and, when memorize is set, scrolls that tab to
 * the middle. The strip registers itself as the pager's page listener and passes each callback on
 * to one outside listener. Tabs exist only after setViewPager or refreshTabs finds an adapter.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.UiSettings;

/**
 * The titles of a pager's pages in a scrolling row: a tap shows the page, the shown one is marked
 * by a line on the side facing the pages, and a long press goes to the long-click listener with
 * the tab's view.
 */
public class lib3c_pager_tab_strip extends lib3c_horizontal_scroll_view
        implements ViewTreeObserver.OnGlobalLayoutListener, ViewPager.OnPageChangeListener {
    /**
     * Holds the tabs in page order, so a child's index equals its page index, which onDraw and
     * onGlobalLayout rely on.
     */
    public final LinearLayout tabsLayout;
    public final Paint indicatorPaint = new Paint();
    public ViewPager pager;
    public ViewPager.OnPageChangeListener pageListener;
    public OnLongClickListener tabLongClickListener;
    /**
     * Once set, every layout scrolls the shown tab into view.
     */
    public boolean memorize = false;
    public boolean bottomStrip = false;

    public lib3c_pager_tab_strip(Context context) {
        this(context, null);
    }

    public lib3c_pager_tab_strip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Needed so that onDraw, which paints the indicator, is called for this container.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        // The row wraps its content, so a row wider than the strip can scroll.
        addView(tabsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The layout holds a strip at the top and one at the bottom, both hidden: the one given the
     * pager shows.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        setVisibility(VISIBLE);
        pager.addOnPageChangeListener(this);
        // Tabs come from whatever adapter is present now; with no adapter set yet, the row stays
        // empty until refreshTabs is called again.
        refreshTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * The listener goes to every tab, now and after each refresh.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        tabLongClickListener = listener;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setOnLongClickListener(listener);
        }
    }

    public void setBottomStrip(boolean bottom) {
        // True puts the indicator on the top edge.
        bottomStrip = bottom;
        invalidate();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void refreshTabs() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        // 12 dp in pixels, e.g. 36 at density 3, giving 36 px on the sides and 18 above and below
        // each title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A copy per tab, so each click listener keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setTextSize(UiSettings.getFontSize());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tab.setOnLongClickListener(tabLongClickListener);
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null when the current page has no tab, e.g. with an empty adapter, and
        // then nothing is drawn.
        View tab = pager != null ? tabsLayout.getChildAt(pager.getCurrentItem()) : null;
        if (tab != null) {
            // A sixteenth of the strip height, at least 2 px: a height of 48 gives 3, and 24 gives
            // 2.
            int height = Math.max(2, getHeight() / 16);
            indicatorPaint.setColor(UiSettings.getUsageColor());
            int top = bottomStrip ? 0 : getHeight() - height;
            canvas.drawRect(tab.getLeft(), top, tab.getRight(), top + height, indicatorPaint);
        }
    }

    @Override
    public void onGlobalLayout() {
        View tab = pager != null ? tabsLayout.getChildAt(pager.getCurrentItem()) : null;
        if (memorize && tab != null) {
            // Centres the tab: left 300 and width 100 in a 400-wide strip scrolls to 300 - 150 =
            // 150. A tab near the start gives a negative value, which is clamped to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
        // Called directly so that a page change also scrolls the new tab into view.
        onGlobalLayout();
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}
