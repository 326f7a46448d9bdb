/*
 * Binds eleven views from a layout source into the matching fields of a UserManifestationInfo
 * screen, and clears the same eleven fields again. bind and unbind work as a pair. Each field that
 * bind fills is set back to null in unbind, so the target stops holding views after it is torn
 * down. The field names and view ids here must match the @Bind annotations on the target.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class UserManifestationInfo$$ViewBinder<T extends UserManifestationInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in two steps. findRequiredView finds it by id and fails with the quoted
   * description when the id is missing from the layout. castView then converts it to the field's
   * declared type. The single local view variable is reused for every lookup, and the order of the
   * pairs has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.user_titleRl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.user_titleRl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.user_descdriptionRl, "field 'descdriptionRl'");
    target.descdriptionRl = finder.castView(view, R.id.user_descdriptionRl, "field 'descdriptionRl'");
    view = finder.findRequiredView(source, R.id.user_resultRl, "field 'resultRl'");
    target.resultRl = finder.castView(view, R.id.user_resultRl, "field 'resultRl'");
    view = finder.findRequiredView(source, R.id.manifestation_startTimeTv, "field 'mStartTimeTv'");
    target.mStartTimeTv = finder.castView(view, R.id.manifestation_startTimeTv, "field 'mStartTimeTv'");
    view = finder.findRequiredView(source, R.id.manifestation_endTimeTv, "field 'mEndTimeTv'");
    target.mEndTimeTv = finder.castView(view, R.id.manifestation_endTimeTv, "field 'mEndTimeTv'");
    view = finder.findRequiredView(source, R.id.user_manifestationBtn, "field 'manifestationBtn'");
    target.manifestationBtn = finder.castView(view, R.id.user_manifestationBtn, "field 'manifestationBtn'");
    view = finder.findRequiredView(source, R.id.user_titleInfoTv, "field 'titleInfoTv'");
    target.titleInfoTv = finder.castView(view, R.id.user_titleInfoTv, "field 'titleInfoTv'");
    view = finder.findRequiredView(source, R.id.user_descdriptionInfoTv, "field 'descdriptionInfoTv'");
    target.descdriptionInfoTv = finder.castView(view, R.id.user_descdriptionInfoTv, "field 'descdriptionInfoTv'");
    view = finder.findRequiredView(source, R.id.user_resultInfoTv, "field 'resultInfoTv'");
    target.resultInfoTv = finder.castView(view, R.id.user_resultInfoTv, "field 'resultInfoTv'");
  }

  /**
   * Nulls the same eleven fields that bind sets. Any field added to bind must also be cleared
   * here, or the target keeps a reference to a view from the old layout.
   */
  @Override public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.titleRl = null;
    target.descdriptionRl = null;
    target.resultRl = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.manifestationBtn = null;
    target.titleInfoTv = null;
    target.descdriptionInfoTv = null;
    target.resultInfoTv = null;
  }
}
