/*
 * Wires the change-password screen's eight views into a ChangePassword instance: bind looks up
 * each view by resource id in the given source, casts it to the field's type and stores it, and
 * unbind clears the same fields.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class ChangePassword$$ViewBinder<T extends ChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    view = finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phoneTv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.VarifyEdt, "field 'VarifyEdt'");
    target.VarifyEdt = finder.castView(view, R.id.VarifyEdt, "field 'VarifyEdt'");
    view = finder.findRequiredView(source, R.id.register_getCodeTv, "field 'registerGetCodeTv'");
    target.registerGetCodeTv = finder.castView(view, R.id.register_getCodeTv, "field 'registerGetCodeTv'");
    view = finder.findRequiredView(source, R.id.passwordEdt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.passwordEdt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.passwordRepeat, "field 'passwordRepeat'");
    target.passwordRepeat = finder.castView(view, R.id.passwordRepeat, "field 'passwordRepeat'");
  }

  @Override
  public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.baseTitleRightTv = null;
    target.phoneTv = null;
    target.VarifyEdt = null;
    target.registerGetCodeTv = null;
    target.passwordEdt = null;
    target.passwordRepeat = null;
  }
}
