/*
 * Binds WebViewActivity's four @Bind fields for ButterKnife. Each view is looked up by id with
 * findRequiredView and cast with castView, and the string names the field in any error that either
 * call raises. unbind sets the same four fields back to null so the activity stops referring to
 * the views.
 */
package com.peldelor.student.ui;

import android.view.View;

import com.peldelor.student.R;

public class WebViewActivity$$ViewBinder<T extends com.peldelor.student.ui.WebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {


        View view;
        // The same local is reused for each lookup before the cast result is stored in the target
        // field.
        view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
        target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");

        view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
        target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");

        view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
        target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");

        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");

    }

    @Override public void unbind(T target) {
        target.baseTitleLeftTv = null;
        target.baseTitleMilddleTv = null;
        target.baseTitleRightTv = null;
        target.webView = null;

    }
}
