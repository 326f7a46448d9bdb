/*
 * Connects the search screen's six view fields to their layout IDs: bind looks up each view in the
 * source and casts it to the field's declared type, and unbind sets the same six fields back to
 * null.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;
import com.peldelor.student.view.ClearEditText;

public class SearchJobListActivity$$ViewBinder<T extends com.peldelor.student.ui.SearchJobListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an ID is missing from the source, so
   * every listed ID must exist in the inflated layout. castView then converts the view to the
   * field's type, e.g. the ClearEditText for searchEdt.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.baseTitle_leftTv, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.view_searchJobName_searchEdt, "field 'searchEdt'");
    target.searchEdt = finder.castView(view, R.id.view_searchJobName_searchEdt, "field 'searchEdt'");
    view = finder.findRequiredView(source, R.id.search_job_listView, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.search_job_listView, "field 'searchListView'");
    view = finder.findRequiredView(source, R.id.search_historyLay, "field 'searchHistoryLay'");
    target.searchHistoryLay = finder.castView(view, R.id.search_historyLay, "field 'searchHistoryLay'");
    view = finder.findRequiredView(source, R.id.search_clearRecordTv, "field 'searchClearRecordTv'");
    target.searchClearRecordTv = finder.castView(view, R.id.search_clearRecordTv, "field 'searchClearRecordTv'");
  }

  /**
   * Clears exactly the fields that bind set, so a field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.baseTitleMilddleTv = null;
    target.searchEdt = null;
    target.searchListView = null;
    target.searchHistoryLay = null;
    target.searchClearRecordTv = null;
  }
}
