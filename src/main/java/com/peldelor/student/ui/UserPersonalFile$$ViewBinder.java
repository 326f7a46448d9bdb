/*
 * Binds the personal-file screen's views. bind looks up each of eight layout ids in the source,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * eight fields back to null. The quoted field names appear in the error message when a lookup or
 * cast fails.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;
import com.peldelor.student.view.ReListView;

public class UserPersonalFile$$ViewBinder<T extends UserPersonalFile> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so every field is
    // non-null once bind returns; castView fails the same way if the view has another type.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.user_infoRl, "field 'infoRl'");
    target.infoRl = finder.castView(view, R.id.user_infoRl, "field 'infoRl'");
    view = finder.findRequiredView(source, R.id.user_courseRl, "field 'courseRl'");
    target.courseRl = finder.castView(view, R.id.user_courseRl, "field 'courseRl'");
    view = finder.findRequiredView(source, R.id.user_introduceRl, "field 'introduceRl'");
    target.introduceRl = finder.castView(view, R.id.user_introduceRl, "field 'introduceRl'");
    view = finder.findRequiredView(source, R.id.user_infoProfileTv, "field 'userInfoProfileTv'");
    target.userInfoProfileTv = finder.castView(view, R.id.user_infoProfileTv, "field 'userInfoProfileTv'");
    view = finder.findRequiredView(source, R.id.user_addInfoTv, "field 'addInfoTv'");
    target.addInfoTv = finder.castView(view, R.id.user_addInfoTv, "field 'addInfoTv'");
    view = finder.findRequiredView(source, R.id.item_user_manifestationRv, "field 'listManifestationRv'");
    target.listManifestationRv = finder.castView(view, R.id.item_user_manifestationRv, "field 'listManifestationRv'");
  }

  /**
   * After unbind the target's view fields are null, so its view code must not run until bind is
   * called again.
   */
  @Override public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.infoRl = null;
    target.courseRl = null;
    target.introduceRl = null;
    target.userInfoProfileTv = null;
    target.addInfoTv = null;
    target.listManifestationRv = null;
  }
}
