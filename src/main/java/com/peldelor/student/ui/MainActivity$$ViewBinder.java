/*
 * Binds the twelve views of MainActivity's layout to its fields, and clears them again. bind looks
 * up each id in the given source and casts the view to the field's type, and unbind sets every
 * field back to null. ButterKnife puts the quoted field text of a lookup into its error message
 * when that view is missing or has the wrong type.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so if an id is absent from the source, findRequiredView throws instead
   * of leaving the field null. castView then casts to the declared field type, so a view of
   * another class at that id also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_homeTv, "field 'mMenuHomeTv'");
    target.mMenuHomeTv = finder.castView(view, R.id.menu_homeTv, "field 'mMenuHomeTv'");
    view = finder.findRequiredView(source, R.id.menu_messsaTv, "field 'mMenuMessageTv'");
    target.mMenuMessageTv = finder.castView(view, R.id.menu_messsaTv, "field 'mMenuMessageTv'");
    view = finder.findRequiredView(source, R.id.menu_userTv, "field 'mMenuUserTv'");
    target.mMenuUserTv = finder.castView(view, R.id.menu_userTv, "field 'mMenuUserTv'");
    view = finder.findRequiredView(source, R.id.menu_payTv, "field 'mMenuPayTv'");
    target.mMenuPayTv = finder.castView(view, R.id.menu_payTv, "field 'mMenuPayTv'");
    view = finder.findRequiredView(source, R.id.main_homeTv, "field 'mHomeTv'");
    target.mHomeTv = finder.castView(view, R.id.main_homeTv, "field 'mHomeTv'");
    view = finder.findRequiredView(source, R.id.main_meaasgetTv, "field 'mMeassageTv'");
    target.mMeassageTv = finder.castView(view, R.id.main_meaasgetTv, "field 'mMeassageTv'");
    view = finder.findRequiredView(source, R.id.main_userCenterTv, "field 'mInfoTv'");
    target.mInfoTv = finder.castView(view, R.id.main_userCenterTv, "field 'mInfoTv'");
    view = finder.findRequiredView(source, R.id.main_payCenterTv, "field 'mPayTv'");
    target.mPayTv = finder.castView(view, R.id.main_payCenterTv, "field 'mPayTv'");
    view = finder.findRequiredView(source, R.id.view_menu_homeRL, "field 'mViewMenuHomeRL'");
    target.mViewMenuHomeRL = finder.castView(view, R.id.view_menu_homeRL, "field 'mViewMenuHomeRL'");
    view = finder.findRequiredView(source, R.id.view_menu_messageRL, "field 'mViewMenuMessageRL'");
    target.mViewMenuMessageRL = finder.castView(view, R.id.view_menu_messageRL, "field 'mViewMenuMessageRL'");
    view = finder.findRequiredView(source, R.id.view_menu_userRL, "field 'mViewMenuUserRL'");
    target.mViewMenuUserRL = finder.castView(view, R.id.view_menu_userRL, "field 'mViewMenuUserRL'");
    view = finder.findRequiredView(source, R.id.view_menu_payRL, "field 'mViewMenuPayRL'");
    target.mViewMenuPayRL = finder.castView(view, R.id.view_menu_payRL, "field 'mViewMenuPayRL'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds views after unbinding; any
   * later use of those fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mMenuHomeTv = null;
    target.mMenuMessageTv = null;
    target.mMenuUserTv = null;
    target.mMenuPayTv = null;
    target.mHomeTv = null;
    target.mMeassageTv = null;
    target.mInfoTv = null;
    target.mPayTv = null;
    target.mViewMenuHomeRL = null;
    target.mViewMenuMessageRL = null;
    target.mViewMenuUserRL = null;
    target.mViewMenuPayRL = null;
  }
}
