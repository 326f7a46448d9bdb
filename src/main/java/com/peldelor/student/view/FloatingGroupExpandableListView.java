/*
 * ExpandableListView that, after drawing its rows, draws a copy of the header of the expanded
 * group that owns the first visible row, pinned at the top padding and pushed up as the next
 * group's header arrives. The pinned view comes from the adapter's getGroupView, is cached and
 * passed back as convertView, and is measured, laid out and drawn by hand because it is never a
 * child of the list. An optional listener receives the pinned view and its vertical offset after
 * every frame in which it is drawn.
 */
package com.peldelor.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.peldelor.student.adapter.WrapperExpandableListAdapter;

/**
 * 组头悬浮的ExpandableListView：滑动时当前展开组的组头固定在顶部
 */
public class FloatingGroupExpandableListView extends ExpandableListView {
    private OnScrollFloatingGroupListener mOnScrollFloatingGroupListener;
    /**
     * Reused as convertView across frames and never attached to the list, so it receives no touch
     * events.
     */
    private View mFloatingGroupView;

    public interface OnScrollFloatingGroupListener {
        void onScrollFloatingGroupListener(View floatingGroupView, int scrollY);
    }

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overload that accepts only the wrapper adapter type and passes it on to ExpandableListView.
     */
    public void setAdapter(WrapperExpandableListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener listener) {
        mOnScrollFloatingGroupListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header covers them.
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        View firstView = getChildAt(0);
        if (adapter == null || firstView == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        // The flat position is converted to a packed group/child position; a negative group means
        // the first row belongs to no group.
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // 组头完整显示或该组未展开时不需要悬浮
        if (group < 0 || !isGroupExpanded(group) || (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                && firstView.getTop() >= getPaddingTop())) {
            return;
        }
        mFloatingGroupView = adapter.getGroupView(group, true, mFloatingGroupView, this);
        // Gives the header the same list-style params a real row would have.
        if (mFloatingGroupView.getLayoutParams() == null) {
            mFloatingGroupView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Laid out at the origin with the width inside the horizontal padding; the canvas
        // translation below places it on screen.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mFloatingGroupView.getMeasuredHeight();
        mFloatingGroupView.layout(0, 0, width, height);
        // 下一组的组头顶上来时，悬浮组头随之上移
        int scrollY = 0;
        if (group + 1 < adapter.getGroupCount()) {
            // Subtracting the first visible position turns the next header's flat position into a
            // child index; the view is null when that header is off screen.
            View next = getChildAt(getFlatListPosition(getPackedPositionForGroup(group + 1)) - first);
            if (next != null && next.getTop() - getPaddingTop() < height) {
                // For example, with a 40px header and the next header 25px below the top padding,
                // scrollY is -15 and the pinned header is drawn 15px higher.
                scrollY = next.getTop() - getPaddingTop() - height;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + scrollY);
        mFloatingGroupView.draw(canvas);
        canvas.restore();
        if (mOnScrollFloatingGroupListener != null) {
            // scrollY is 0 while the header rests at the top and negative while it is being
            // pushed.
            mOnScrollFloatingGroupListener.onScrollFloatingGroupListener(mFloatingGroupView, scrollY);
        }
    }
}
