/*
 * Butter Knife binder for AxerciseNotData. bind looks up three required views by id in the source,
 * casts each one and stores it in the matching target field. unbind sets the same three fields
 * back to null.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class AxerciseNotData$$ViewBinder<T extends AxerciseNotData> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so the error raised for a missing required
    // view points at that field.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.user_addticketTv, "field 'userAddticketTv'");
    target.userAddticketTv = finder.castView(view, R.id.user_addticketTv, "field 'userAddticketTv'");
  }

  /**
   * Clearing the fields stops the activity from holding on to views it no longer uses.
   */
  @Override public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.userAddticketTv = null;
  }
}
