/*
 * Connects a UserCollection screen to its views. bind looks up each required view by resource id
 * in the source, casts it to the field's type and stores it on the target. unbind clears the same
 * seven fields. The string passed with each lookup names the field, so a missing or wrongly typed
 * view can be reported against it.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;

public class UserCollection$$ViewBinder<T extends UserCollection> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the required form, so a layout that lacks one of these ids stops binding
   * rather than leaving a field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTittleLeft'");
    target.mTittleLeft = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTittleLeft'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTittleMiddle'");
    target.mTittleMiddle = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTittleMiddle'");
    view = finder.findRequiredView(source, R.id.videoTv, "field 'mVideoTv'");
    target.mVideoTv = finder.castView(view, R.id.videoTv, "field 'mVideoTv'");
    view = finder.findRequiredView(source, R.id.lineVideoTv, "field 'mVideoLine'");
    target.mVideoLine = finder.castView(view, R.id.lineVideoTv, "field 'mVideoLine'");
    view = finder.findRequiredView(source, R.id.textTv, "field 'mTextTv'");
    target.mTextTv = finder.castView(view, R.id.textTv, "field 'mTextTv'");
    view = finder.findRequiredView(source, R.id.linesTextTv, "field 'mTextLine'");
    target.mTextLine = finder.castView(view, R.id.linesTextTv, "field 'mTextLine'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.listView, "field 'mLv'");
  }

  /**
   * Clears every bound field so the target no longer holds its views. Code that can still run
   * afterwards, such as network callbacks, must check these fields for null.
   */
  @Override public void unbind(T target) {
    target.mTittleLeft = null;
    target.mTittleMiddle = null;
    target.mVideoTv = null;
    target.mVideoLine = null;
    target.mTextTv = null;
    target.mTextLine = null;
    target.mLv = null;
  }
}
