/*
 * Binds the review activity's views from its inflated layout by resource id. bind looks up each of
 * the three title-bar text views and the expandable list, casts it and stores it in the matching
 * field of the target. unbind nulls those same four fields so the activity stops holding the
 * views.
 */
package com.peldelor.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class AxerciseTextReviewActivity$$ViewBinder<T extends AxerciseTextReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field description is passed so that a required
    // view missing from the layout can be reported under its field name before castView assigns
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    view = finder.findRequiredView(source, R.id.text_review_exanableListView, "field 'textReviewExanableListView'");
    target.textReviewExanableListView = finder.castView(view, R.id.text_review_exanableListView, "field 'textReviewExanableListView'");
  }

  @Override
  public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.baseTitleRightTv = null;
    target.textReviewExanableListView = null;
  }
}
