/*
 * Binds AxerciseVideoReviewActivity's two title views and its list view by resource id, casting
 * each found view to its field's type. unbind clears those three fields back to null.
 */
package com.peldelor.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class AxerciseVideoReviewActivity$$ViewBinder<T extends com.peldelor.student.ui.AxerciseVideoReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.item_videoPlayRv, "field 'itemVideoPlayRv'");
    target.itemVideoPlayRv = finder.castView(view, R.id.item_videoPlayRv, "field 'itemVideoPlayRv'");
  }

  /**
   * Must clear the same three fields that bind sets, so the activity keeps no view after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.itemVideoPlayRv = null;
  }
}
