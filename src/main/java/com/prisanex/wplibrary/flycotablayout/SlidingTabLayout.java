/*
 * Draws a row of equal-width text tabs for a ViewPager, with a short bar under the current one.
 * setViewPager builds one TextView per title, makes each tap call setCurrentItem, and registers
 * this view as the pager's page listener. From then on onPageScrolled feeds the tab index and
 * fraction that onDraw reads, and onPageSelected recolours the titles. Until setViewPager has run
 * there are no tabs, and onDraw draws nothing.
 */
package com.prisanex.wplibrary.flycotablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.wplibrary.R;
import com.prisanex.wplibrary.utils.ConvertUtils;

/**
 * Tab strip of equal-width titles bound to a ViewPager: a tap selects the page and the indicator
 * follows the pager as it scrolls.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * Index of the tab the indicator starts from; together with mCurrentPositionOffset it places
     * the bar between this tab and the next.
     */
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness: 3dp converted to pixels.
     */
    private int mIndicatorHeight;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.WHITE));
        mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.WHITE);
        mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.GRAY);
        ta.recycle();
        mIndicatorHeight = ConvertUtils.dip2px(context, 3);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(titles[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Removing first keeps a second setViewPager call from registering this listener twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Colours the titles for the page already shown, since no selection event fires for it.
        onPageSelected(vp.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
        // While a drag is under way, onPageScrolled sets mCurrentTab; here it changes only once
        // the pager has settled.
        if (mCurrentPositionOffset == 0f) {
            mCurrentTab = position;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        // Example: tabs 200px wide, mCurrentTab 1, offset 0.5 gives left 300, so the bar spans 350
        // to 450, halfway toward tab 2.
        float left = tab.getLeft() + tab.getWidth() * mCurrentPositionOffset;
        // The bar covers the middle half of a tab's width and the bottom mIndicatorHeight pixels
        // of the strip.
        canvas.drawRect(left + tab.getWidth() / 4f, getHeight() - mIndicatorHeight,
                left + tab.getWidth() * 3 / 4f, getHeight(), mIndicatorPaint);
    }
}
