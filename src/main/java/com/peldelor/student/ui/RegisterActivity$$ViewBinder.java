/*
 * Copies views from a layout into RegisterActivity's fields and later clears them, as a Butter
 * Knife view binder. bind resolves each view id through the finder and casts the view to the
 * field's declared type. unbind resets the same ten fields to null, so bind must run before the
 * activity touches its widgets, and nothing may use them after unbind.
 */
package com.peldelor.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.peldelor.student.R;

/**
 * Assigns target's fields directly, so those fields must stay non-private and in this package.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted field name
   * goes into that failure message; castView then converts the found View to the field's type,
   * such as EditText for mPhoneEdt.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_back, "field 'mRegistBackTv'");
    target.mRegistBackTv = finder.castView(view, R.id.regist_back, "field 'mRegistBackTv'");
    view = finder.findRequiredView(source, R.id.register_phoneEdt, "field 'mPhoneEdt'");
    target.mPhoneEdt = finder.castView(view, R.id.register_phoneEdt, "field 'mPhoneEdt'");
    view = finder.findRequiredView(source, R.id.register_VarifyEdt, "field 'mVarifyCodeEdt'");
    target.mVarifyCodeEdt = finder.castView(view, R.id.register_VarifyEdt, "field 'mVarifyCodeEdt'");
    view = finder.findRequiredView(source, R.id.register_passwordEdt, "field 'mPwEdt'");
    target.mPwEdt = finder.castView(view, R.id.register_passwordEdt, "field 'mPwEdt'");
    view = finder.findRequiredView(source, R.id.register_checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.register_checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.register_xieyiTv, "field 'mXieyiTv'");
    target.mXieyiTv = finder.castView(view, R.id.register_xieyiTv, "field 'mXieyiTv'");
    view = finder.findRequiredView(source, R.id.register_getCodeTv, "field 'mGetCodeTv'");
    target.mGetCodeTv = finder.castView(view, R.id.register_getCodeTv, "field 'mGetCodeTv'");
    view = finder.findRequiredView(source, R.id.register_registerBtn, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_registerBtn, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.mServiceTv, "field 'mServiceTv'");
    target.mServiceTv = finder.castView(view, R.id.mServiceTv, "field 'mServiceTv'");
    view = finder.findRequiredView(source, R.id.hotline, "field 'hotline'");
    target.hotline = finder.castView(view, R.id.hotline, "field 'hotline'");
  }

  /**
   * Nulling every field drops the activity's references to its views; any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mRegistBackTv = null;
    target.mPhoneEdt = null;
    target.mVarifyCodeEdt = null;
    target.mPwEdt = null;
    target.mCheckBox = null;
    target.mXieyiTv = null;
    target.mGetCodeTv = null;
    target.mRegisterBtn = null;
    target.mServiceTv = null;
    target.hotline = null;
  }
}
