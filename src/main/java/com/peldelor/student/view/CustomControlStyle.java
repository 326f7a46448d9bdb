/*
 * Styles an EditText or TextView by building a GradientDrawable background and an optional text
 * color, read either from a string-array resource or from a CustomControlAttr. Each constructor
 * calls one builder, which stores the text color in a field as a side effect. It then applies that
 * color only if the builder set it, and installs the drawable as the background.
 */
package com.peldelor.student.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelor.student.model.CustomControlAttr;

public class CustomControlStyle {

    /**
     * Zero means no text color was parsed, so a color that parses to 0 is never applied.
     */
    int textColor = 0;
    /**
     * Null means the attr gave no text color resource.
     */
    ColorStateList colors = null;

    public CustomControlStyle(Context ctx, EditText et, int typeId) {
        GradientDrawable gd = changeExcuteToXml(ctx, et, typeId);
        if (textColor != 0) {
            et.setTextColor(textColor);
        }
        et.setBackgroundDrawable(gd);
    }

    public CustomControlStyle(Context ctx, EditText et, CustomControlAttr attr) {
        GradientDrawable gd = changeExcuteToBean(ctx, et, attr);
        if (colors != null) {
            et.setTextColor(colors);
        }
        et.setBackgroundDrawable(gd);
    }

    public CustomControlStyle(Context ctx, TextView tv, int typeId) {
        GradientDrawable gd = changeExcuteToXml(ctx, tv, typeId);
        if (textColor != 0) {
            tv.setTextColor(textColor);
        }
        tv.setBackgroundDrawable(gd);
    }


    public CustomControlStyle(Context ctx, TextView tv, CustomControlAttr attr) {
        GradientDrawable gd = changeExcuteToBean(ctx, tv, attr);
        if (colors != null) {
            tv.setTextColor(colors);
        }
        tv.setBackgroundDrawable(gd);
    }


    public GradientDrawable changeExcuteToXml(Context ctx, TextView tv, int typeId) {
        // Each entry has the form key:value with a case-insensitive key; "Radius:8" gives a corner
        // radius of 8 and "textColor:#FF0000" sets the text color. Entries without a colon are
        // skipped and unknown keys are ignored.
        String[] arr = ctx.getResources().getStringArray(typeId);

        GradientDrawable gd = new GradientDrawable();
        // The border is always 1 pixel wide; neither input can change it.
        int borderWidth = 1;
        int borderColor = 0;
        int dashWidth = 0;
        int dashGap = 0;


        for (String item : arr) {
            if (item == null || "".equals(item) || item.indexOf(":") == -1) {
                continue;
            }
            String[] itemArr = item.split(":");
            String key = itemArr[0].toLowerCase();
            String val = itemArr[1];
            if ("textcolor".equals(key)) {
                textColor = Color.parseColor(val);
            } else if ("backgroundcolor".equals(key)) {
                gd.setColor(Color.parseColor(val));
            } else if ("radius".equals(key)) {
                gd.setCornerRadius(Integer.parseInt(val));
            } else if ("bordercolor".equals(key)) {
                borderColor = Color.parseColor(val);
            } else if ("dashwidth".equals(key)) {
                dashWidth = Integer.parseInt(val);
            } else if ("dashgap".equals(key)) {
                dashGap = Integer.parseInt(val);
            }
        }

        // A border is drawn only for a nonzero border color, and it is dashed only for a nonzero
        // dashgap, using dashwidth or 0 when dashwidth is absent.
        if (borderColor != 0) {
            if (dashGap != 0) {
                gd.setStroke(borderWidth, borderColor, dashWidth, dashGap);
            } else {
                gd.setStroke(borderWidth, borderColor);
            }
        }
        return gd;
    }


    public GradientDrawable changeExcuteToBean(Context ctx, TextView tv, CustomControlAttr attr) {
        GradientDrawable gd = new GradientDrawable();
        int borderWidth = 1;
        int dashWidth = 0;

        if (attr != null) {
            // The attr fields hold resource ids, so a value above zero means set; the text color
            // is read as a color state list, which keeps per-state colors.
            if (attr.textColor > 0) {
                colors = ctx.getResources().getColorStateList(attr.textColor);
            }
            if (attr.backgroundColor > 0) {
                gd.setColor(ctx.getResources().getColor(attr.backgroundColor));
            }
            if (attr.radius > 0) {
                gd.setCornerRadius(attr.radius);
            }
            Log.d("testActivity", "borderColor1:" + attr.borderColor);
            if (attr.dashWidth > 0) {
                dashWidth = attr.dashWidth;
            }
        }

        // Same rule as the array path: no border without a border color resource, and a dashed
        // border only with a positive dashGap.
        if (attr != null && attr.borderColor > 0) {
            if (attr.dashGap > 0) {
                gd.setStroke(borderWidth, ctx.getResources().getColor(attr.borderColor), dashWidth, attr.dashGap);
            } else {
                gd.setStroke(borderWidth, ctx.getResources().getColor(attr.borderColor));
            }
        }
        return gd;
    }

}
