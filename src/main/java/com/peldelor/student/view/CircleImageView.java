/*
 * ImageView that clips everything it draws to the largest centred circle and strokes a border ring
 * on top. Because the clipping happens in onDraw, any drawable set later is clipped the same way.
 */
package com.peldelor.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片（包括ImageLoader之后设置的）裁成圆形显示，外加一圈边框
 */
public class CircleImageView extends ImageView {
    private int mBorderWidth;//边框宽度，0时不画边框
    private int mBorderColor = 0xFFDDDDDD;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The border defaults to about 1dp rounded to whole pixels; at density 3 that is 3px.
        mBorderWidth = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so a 100x80 view gets radius 40.
        float radius = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The save and restore limit the clip to the image, so the border stroke drawn afterwards
        // is not cut.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius is inset by half the width to keep
            // the ring inside the view: radius 40 with width 3 draws at 38.5.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
