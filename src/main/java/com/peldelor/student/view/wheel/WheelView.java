/*
 * Custom-drawn vertical picker that reads item texts from a WheelViewAdapter and keeps a selected
 * index plus a pixel offset, drawing the items around the centre from those two values. Touch
 * drags feed scrollBy, which folds whole item heights of offset into index changes; lifting snaps
 * to the nearer item and notifies the scroll listeners. Index normalisation wraps in cyclic mode
 * and clamps otherwise. setCurrentItem clamps only against the adapter present at the time of the
 * call, and setViewAdapter clamps again against the new one.
 */
package com.peldelor.student.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动选择，松手后停在最近的一项，选中项居中高亮
 */
public class WheelView extends View {
    private WheelViewAdapter mAdapter;
    /**
     * With an empty adapter, setCurrentItem stores the raw value here unchanged.
     */
    private int mCurrentItem;
    private int mVisibleItems = 5;//可见项数
    private boolean mCyclic;//是否循环
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private float mTextSize;
    /**
     * Positive when the items are shifted down, toward earlier items; scrollBy keeps it smaller
     * than one item height.
     */
    private float mOffset;//拖动中当前项偏离中心的距离
    private float mLastY;
    /**
     * Y of the touch down; the slop test measures from here.
     */
    private float mDownY;
    /**
     * True from the moment the slop is passed until the up or cancel.
     */
    private boolean mScrolling;
    private int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp in pixels; it also sets the row height before layout.
        mTextSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        if (count > 0) {//新数据项数变少时，选中项不越界
            // For example, a current index of 12 with a new 10-item adapter becomes 9.
            mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        }
        // A partial drag offset is dropped so the new data draws centred.
        mOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        // Cyclic mode maps -1 with 12 items to 11; otherwise it is clamped to 0.
        mCurrentItem = getItemsCount() > 0 ? validIndex(index) : index;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // 循环时取模，否则限定在两端之间
    private int validIndex(int index) {
        int count = getItemsCount();
        // Adding count before the second modulo wraps negatives: -1 with count 5 gives 4. Every
        // caller reaches this only with count above 0, so there is no division by zero.
        return mCyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    private float getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, and the fallback of twice the text size matches the row
        // height onMeasure asks for.
        return height > 0 ? height / (float) mVisibleItems : mTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is five text sizes and preferred height two text sizes per visible row,
        // both plus padding.
        int width = (int) (mTextSize * 5) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mTextSize * 2 * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        // 选中框上下两条线
        mPaint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mPaint);
        // Text is capped at 70% of the item height so it fits a short row.
        mPaint.setTextSize(Math.min(mTextSize, itemHeight * 0.7f));
        // Offset from a row's centre line to the baseline, so glyphs sit vertically centred on y.
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        // One extra row beyond each visible edge, so items sliding in during a drag are drawn; 5
        // visible items give i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                // Cyclic indexes repeat, so with fewer items than drawn rows the same text can
                // appear more than once.
                index = validIndex(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Every row moves by the shared drag offset.
            float y = centerY + i * itemHeight + mOffset;
            // Only the row inside the selection band is drawn dark.
            mPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(text.toString(), centerX, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // A disabled or empty wheel consumes nothing, so the touch goes on to the parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    // Resetting the last Y here keeps the slop distance out of the first scroll
                    // step, so the wheel does not jump.
                    mLastY = event.getY();
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    scrollBy(event.getY() - mLastY);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    // 停在最近的一项
                    if (Math.abs(mOffset) > getItemHeight() / 2) {
                        // For example, with item height 40, an offset of +25 on release moves to
                        // the previous item, while +15 stays put.
                        mCurrentItem = validIndex(mCurrentItem + (mOffset > 0 ? -1 : 1));
                    }
                    mOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Consuming every action, the down included, is what makes the later move and up events
        // arrive.
        return true;
    }

    private void scrollBy(float dy) {
        float itemHeight = getItemHeight();
        mOffset += dy;
        // The cast truncates toward zero: offset 95 with item height 40 gives shift 2 and leaves
        // 15.
        int shift = (int) (mOffset / itemHeight);//向下拖动时显示前面的项
        if (shift != 0) {
            mOffset -= shift * itemHeight;
            mCurrentItem = validIndex(mCurrentItem - shift);
        }
        // In non-cyclic mode the offset past either end is dropped, so the wheel cannot be dragged
        // beyond its first or last item.
        if (!mCyclic && (mCurrentItem == 0 && mOffset > 0 || mCurrentItem == getItemsCount() - 1 && mOffset < 0)) {
            mOffset = 0;
        }
        invalidate();
    }
}
