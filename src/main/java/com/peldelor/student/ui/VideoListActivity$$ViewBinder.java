/*
 * Binds five views of VideoListActivity to its annotated fields when ButterKnife binds the
 * activity, and clears them again on unbind. Each view is looked up by resource id in the given
 * source and cast to the field's type. The quoted field name only feeds the error raised when a
 * required view is missing.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T>{

	/**
	 * findRequiredView fails with the field description when the id is absent from the layout, so
	 * every one of these views must exist.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
        target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
        view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
        target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
        view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
        target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.text_submitVideoBtn, "field 'textSubmitVideoBtn'");
        target.textSubmitVideoBtn = finder.castView(view, R.id.text_submitVideoBtn, "field 'textSubmitVideoBtn'");
    }

	/**
	 * Nulling the fields drops the activity's references to views that are no longer bound.
	 */
	@Override
	public void unbind(T target) {
        target.mTtileLeftTv = null;
        target.mTitleMiddleTv = null;
        target.baseTitleRightTv = null;
        target.mListView = null;
        target.textSubmitVideoBtn = null;
    }

}
