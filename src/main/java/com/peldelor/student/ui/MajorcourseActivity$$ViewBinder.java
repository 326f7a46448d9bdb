/*
 * Binds MajorcourseActivity's two title texts, its list and its add button to fields through
 * ButterKnife, and unbind nulls all four again.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;
import com.peldelor.student.view.ReListView;

public class MajorcourseActivity$$ViewBinder<T extends MajorcourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding throws if the layout lacks one of these ids or holds a
   * view of another type at it; the quoted field names appear in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.item_majorcourseRv, "field 'mReListView'");
    target.mReListView = finder.castView(view, R.id.item_majorcourseRv, "field 'mReListView'");
    view = finder.findRequiredView(source, R.id.add_marjorcourseTv, "field 'mAddMarjorcourseTv'");
    target.mAddMarjorcourseTv = finder.castView(view, R.id.add_marjorcourseTv, "field 'mAddMarjorcourseTv'");
  }

  /**
   * Drops the view references that bind set.
   */
  @Override public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.mReListView = null;
    target.mAddMarjorcourseTv = null;
  }
}
