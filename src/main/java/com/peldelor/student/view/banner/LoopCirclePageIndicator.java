/*
 * Dot indicator for a ViewPager whose item positions can run past the real page count. It draws
 * mRealCount dots and colours the one at the position modulo that count. It installs itself as the
 * pager's page-change listener and forwards every event to one optional outer listener, so callers
 * must register through this view rather than on the pager. Its size follows from the dot count
 * and a 4dp radius.
 */
package com.peldelor.student.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 循环ViewPager的圆点指示器：画realCount个圆点，高亮position % realCount
 */
public class LoopCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECT = 0xFF3CB371;

    /**
     * 0 until setRealCount is called, and then nothing is drawn and the width holds only padding.
     */
    private int mRealCount;//真实页数
    /**
     * Raw pager position, possibly larger than the real count; it is reduced only when drawing.
     */
    private int mCurrentPosition;
    private float mRadius;//圆点半径
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.OnPageChangeListener mListener;

    public LoopCirclePageIndicator(Context context) {
        this(context, null);
    }

    public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels; each dot is 8dp wide.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setRealCount(int realCount) {
        mRealCount = realCount;
        requestLayout();
        invalidate();
    }

    /**
     * ViewPager只能设置一个监听，由指示器接管后再转发给setOnPageChangeListener设置的监听
     */
    public void setViewPager(ViewPager viewPager) {
        // This replaces any listener set directly on the pager, so outer listeners set that way
        // stop receiving events.
        viewPager.setOnPageChangeListener(this);
        mCurrentPosition = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored unreduced; onDraw applies the modulo.
        mCurrentPosition = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 圆点间距等于直径
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, mRealCount * 4 - 2) * mRadius);
        // Each dot takes 4 radii (diameter plus one gap) and the last gap is dropped: 3 dots at
        // radius 8 give (12 - 2) * 8 = 80px plus padding, and the max keeps an empty count at 0.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRealCount <= 0) {
            return;
        }
        // Centres the dot row in the full view width: width 100 with 3 dots at radius 8 puts the
        // first centre at (100 - 80) / 2 + 8 = 18.
        float startX = (getWidth() - (mRealCount * 4 - 2) * mRadius) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mRealCount; i++) {
            // With 3 real pages and pager position 7, dot 1 is highlighted.
            mPaint.setColor(i == mCurrentPosition % mRealCount ? COLOR_SELECT : COLOR_NORMAL);
            canvas.drawCircle(startX + i * 4 * mRadius, cy, mRadius, mPaint);
        }
    }
}
