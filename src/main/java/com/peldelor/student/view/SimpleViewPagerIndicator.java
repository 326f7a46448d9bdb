/*
 * Builds a row of equal-width tab titles for a ViewPager and draws a sliding underline beneath
 * them. setTitles stores the titles and the listener and rebuilds the children; each child is a
 * default inflated item unless the listener supplies a view. Layout listeners on each item record
 * where the underline starts and ends, and dispatchDraw draws it shifted by mTranslationX. scroll
 * moves the underline and changeTextView recolors the titles. Text size, colors, first position
 * and lineForTextView are read only while the children are built, so they must be set before
 * setTitles.
 */
package com.peldelor.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelor.student.R;

/**
 * ViewPager滑动指示器
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_TEXT_NORMAL = 0xFF000000;
    private static final int COLOR_INDICATOR_COLOR = 0xFF00FF00;

    private String[] mTitles;
    private int mTabCount;//Item个数

    private int mTextColor = COLOR_TEXT_NORMAL;
    private int mTextSize = 14;

    private Paint mPaint = new Paint();
    private float mTranslationX;//X轴移动距离
    /**
     * Holds the underline's end X within a tab: the whole item width, or the text's right edge
     * when lineForTextView is set.
     */
    private float mTabWidth = 0;//选中项“tab”的宽度

    private int mSelectTextColor = COLOR_INDICATOR_COLOR;

    /**
     * 初始选中的页签位置，未设置时为-1
     */
    private int firstPosition = -1;

    private float startX = 0;// 下划线起点X轴坐标

    private boolean lineForTextView = false;//是否为选中TextView绘制下划线


    private TitleListener mTitleListener;

    public interface TitleListener {
        View createView(int position);//创建标题View，返回null时使用默认布局
        void titleOnClick(int position);//点击TableTitle
    }

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
        init(context);

    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init(Context context) {
        mTextColor = context.getResources().getColor(R.color.grey_french);

        mSelectTextColor = context.getResources().getColor(R.color.green);

        // 绘制下划线
        mPaint.setColor(context.getResources().getColor(R.color.green));
        mPaint.setStrokeWidth(9);
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public void setTextSize(int size) {
        this.mTextSize = size;
    }
    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void setTextColorWhenSelect(int color) {
        this.mSelectTextColor = color;
    }

    public void setTitles(String[] titles, TitleListener listener) {
        this.mTitles = titles;
        this.mTabCount = titles.length;
        this.mTitleListener = listener;
        generateTitleView();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Drawn after the children so the line sits on top, 2 pixels above the bottom edge and
        // shifted to the selected tab.
        canvas.translate(mTranslationX, getHeight() - 2);
        canvas.drawLine(startX, 0, mTabWidth, 0, mPaint);
        canvas.restore();
    }


    /**
     * 指示器移动
     *
     * @param position position标题位置
     */
    public void scroll(int position) {
        // Each tab is width / count wide, so in a 900-pixel row with 3 tabs, position 2 puts the
        // line at 600. Only the line moves; titles change color through changeTextView.
        mTranslationX = (float) getWidth() / mTabCount * position;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void generateTitleView() {
        // Cleared first so that calling setTitles again replaces the tabs instead of appending to
        // them.
        if (getChildCount() > 0)
            this.removeAllViews();
        // The weight sum equals the tab count and default items each take weight 1, so each one
        // gets an equal share.
        this.setWeightSum(mTabCount);
        for (int i = 0; i < mTabCount; i++) {
            if (mTitleListener == null) {
                addView(newView(i));
            } else {
                View view = mTitleListener.createView(i);
                if (view == null) {
                    addView(newView(i));
                } else {
                    addView(view);
                }
            }
        }

    }

    public void setLineForTextView(boolean lineForTextView) {
        this.lineForTextView = lineForTextView;
    }

    public void changeTextView(int curPosition) {
        for (int j = 0; j < mTabCount; j++) {
            // Every child, including views supplied by the listener, must contain a TextView with
            // this id, or the lookup fails.
            TextView tv = (TextView) getChildAt(j).findViewById(R.id.view_vpItem_tv);
            if (j == curPosition) {
                tv.setTextColor(mSelectTextColor);
            } else {
                tv.setTextColor(mTextColor);
            }
        }
    }

    /**
     * xml布局文件动态赋值-Item子控件
     *
     * @param position 位置
     */
    private View newView(final int position) {
        final View view = View.inflate(getContext(), R.layout.view_vpitem, null);
        // Zero width with weight 1 lets the LinearLayout split its width equally among the items.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        view.setLayoutParams(lp);
        final TextView tv = (TextView) view.findViewById(R.id.view_vpItem_tv);
        final TextView line = (TextView) view.findViewById(R.id.line);

        if (position == firstPosition) {
            tv.setTextColor(mSelectTextColor);
        } else {
            tv.setTextColor(mTextColor);
        }

        tv.setText(mTitles[position]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        // The tag carries the position so the click handler can read it back from the clicked
        // view.
        view.setTag(position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither reports the position nor changes the colors.
                if (mTitleListener != null) {
                    mTitleListener.titleOnClick(Integer.parseInt(v.getTag() + ""));

                    for (int j = 0; j < mTabCount; j++) {
                        TextView tv = (TextView) getChildAt(j).findViewById(R.id.view_vpItem_tv);
                        if (j == Integer.parseInt(v.getTag().toString())) {
                            tv.setTextColor(mSelectTextColor);
                        } else {
                            tv.setTextColor(mTextColor);
                        }
                    }
                }
            }
        });

        // 计算每个Item实际的宽度
        if (lineForTextView) {
            // These listeners stay registered and run on every layout pass, so the underline
            // follows size changes. With lineForTextView, mTabWidth keeps the largest text right
            // edge seen across all tabs, and startX keeps the left edge of whichever text reported
            // last.
            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTabWidth = mTabWidth > (tv.getX() + tv.getWidth()) ? mTabWidth : (tv.getX() + tv.getWidth());
                    startX = tv.getX();
                }
            });
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each item reports its own width; with equal weights the widths match, so the
                    // last one to run sets the line length.
                    mTabWidth = view.getWidth();
                    startX = 0;
                }
            });
        }


        return view;

    }


}
