/*
 * Static layout helpers: converting dp to pixels, and fixing a ListView's height to the sum of all
 * its rows so it can sit at full size inside a scrolling parent.
 */
package com.peldelor.student.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 通用工具
 */
public class CommonUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 10dp at density
        // 1.5 gives 15.5, stored as 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按所有行的高度重新设置ListView的高度，用于嵌套在ScrollView中。
     * ExpandableListView需在展开/收起之后调用。
     */
    public static void remeasureLvHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0, so rows are measured with no width limit, and
        // wrapped text may then come out shorter than on screen.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is built fresh with no recycled view, so the cost grows with the adapter
            // count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows: 3 rows with a 1px divider add 2px, and an empty adapter
        // gives height 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
