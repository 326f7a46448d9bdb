/*
 * Binds the settings screen's six views by layout id onto the target's fields, casting each one to
 * the field's type; unbind nulls the same six fields. A missing id or a wrong view type makes bind
 * throw, and the message names the field.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast, so a required view is either stored with the right type
    // or bind fails at that field.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersionTv'");
    target.mVersionTv = finder.castView(view, R.id.version, "field 'mVersionTv'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'mFeedback'");
    target.mFeedback = finder.castView(view, R.id.feedback, "field 'mFeedback'");
    view = finder.findRequiredView(source, R.id.aboutUs, "field 'mAboutUs'");
    target.mAboutUs = finder.castView(view, R.id.aboutUs, "field 'mAboutUs'");
    view = finder.findRequiredView(source, R.id.exit, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.exit, "field 'mExit'");
  }

  /**
   * Leaves the target with null view fields, so it must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.mVersionTv = null;
    target.mFeedback = null;
    target.mAboutUs = null;
    target.mExit = null;
  }
}
