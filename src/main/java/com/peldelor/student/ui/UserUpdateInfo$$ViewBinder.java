/*
 * Binds the five views that a UserUpdateInfo screen uses, looking each one up by resource id and
 * assigning it to the matching field on the target. bind must run before the activity touches
 * those fields. unbind clears them again so the views are no longer reachable through the
 * activity.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class UserUpdateInfo$$ViewBinder<T extends UserUpdateInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found with a required lookup and then cast to its field's type. The quoted
    // field name is passed along so a failed lookup can say which field it was for.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    view = finder.findRequiredView(source, R.id.updateInfo_infoEdt, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.updateInfo_infoEdt, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.updateInfo_deleteIv, "field 'mDeleteIv'");
    target.mDeleteIv = finder.castView(view, R.id.updateInfo_deleteIv, "field 'mDeleteIv'");
  }

  @Override
  public void unbind(T target) {
    // Setting these fields to null means any later access to them fails with a
    // NullPointerException rather than touching views that are no longer bound.
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.baseTitleRightTv = null;
    target.mEditText = null;
    target.mDeleteIv = null;
  }
}
