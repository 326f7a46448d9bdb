/*
 * Fills seven LoginActivity view fields from the layout and clears them again. bind looks up each
 * required view by its id, casts it to the field's type and assigns it straight to the target,
 * which is why those fields in LoginActivity are not private. unbind sets every one back to null.
 */
package com.peldelor.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class LoginActivity$$ViewBinder<T extends com.peldelor.student.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the description string when the id
    // is not in the layout.
    view = finder.findRequiredView(source, R.id.login_nameEdt, "field 'mNameEdt'");
    target.mNameEdt = finder.castView(view, R.id.login_nameEdt, "field 'mNameEdt'");
    view = finder.findRequiredView(source, R.id.login_passwordEdt, "field 'mPwEdt'");
    target.mPwEdt = finder.castView(view, R.id.login_passwordEdt, "field 'mPwEdt'");
    view = finder.findRequiredView(source, R.id.login_registerTv, "field 'mRegisterTv'");
    target.mRegisterTv = finder.castView(view, R.id.login_registerTv, "field 'mRegisterTv'");
    view = finder.findRequiredView(source, R.id.login_findPwTv, "field 'mFindPwTv'");
    target.mFindPwTv = finder.castView(view, R.id.login_findPwTv, "field 'mFindPwTv'");
    view = finder.findRequiredView(source, R.id.mServiceTv, "field 'mServiceTv'");
    target.mServiceTv = finder.castView(view, R.id.mServiceTv, "field 'mServiceTv'");
    view = finder.findRequiredView(source, R.id.hotline, "field 'hotline'");
    target.hotline = finder.castView(view, R.id.hotline, "field 'hotline'");
    view = finder.findRequiredView(source, R.id.login_loginBtn, "field 'mLoginBtn'");
    target.mLoginBtn = finder.castView(view, R.id.login_loginBtn, "field 'mLoginBtn'");
  }

  /**
   * Clears the same seven fields that bind fills, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mNameEdt = null;
    target.mPwEdt = null;
    target.mRegisterTv = null;
    target.mFindPwTv = null;
    target.mServiceTv = null;
    target.hotline = null;
    target.mLoginBtn = null;
  }
}
