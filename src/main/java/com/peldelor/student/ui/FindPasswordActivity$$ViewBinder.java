/*
 * Wires the nine views of the shared registration layout into a FindPasswordActivity instance:
 * bind finds each view by resource id in the source, casts it to the field's type and stores it,
 * and unbind clears the same fields.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_back, "field 'mRegistBackTv'");
    target.mRegistBackTv = finder.castView(view, R.id.regist_back, "field 'mRegistBackTv'");
    view = finder.findRequiredView(source, R.id.register_phoneEdt, "field 'mPhoneEdt'");
    target.mPhoneEdt = finder.castView(view, R.id.register_phoneEdt, "field 'mPhoneEdt'");
    view = finder.findRequiredView(source, R.id.register_VarifyEdt, "field 'mVarifyCodeEdt'");
    target.mVarifyCodeEdt = finder.castView(view, R.id.register_VarifyEdt, "field 'mVarifyCodeEdt'");
    view = finder.findRequiredView(source, R.id.register_passwordEdt, "field 'mPwEdt'");
    target.mPwEdt = finder.castView(view, R.id.register_passwordEdt, "field 'mPwEdt'");
    view = finder.findRequiredView(source, R.id.register_getCodeTv, "field 'mGetCodeTv'");
    target.mGetCodeTv = finder.castView(view, R.id.register_getCodeTv, "field 'mGetCodeTv'");
    view = finder.findRequiredView(source, R.id.register_registerBtn, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_registerBtn, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.register_xieyiLayout, "field 'mXieyiLayout'");
    target.mXieyiLayout = finder.castView(view, R.id.register_xieyiLayout, "field 'mXieyiLayout'");
    view = finder.findRequiredView(source, R.id.mServiceTv, "field 'mServiceTv'");
    target.mServiceTv = finder.castView(view, R.id.mServiceTv, "field 'mServiceTv'");
    view = finder.findRequiredView(source, R.id.hotline, "field 'hotline'");
    target.hotline = finder.castView(view, R.id.hotline, "field 'hotline'");
  }

  @Override
  public void unbind(T target) {
    target.mRegistBackTv = null;
    target.mPhoneEdt = null;
    target.mVarifyCodeEdt = null;
    target.mPwEdt = null;
    target.mGetCodeTv = null;
    target.mRegisterBtn = null;
    target.mXieyiLayout = null;
    target.mServiceTv = null;
    target.hotline = null;
  }
}
