/*
 * Wires the activity's thirteen view fields to views looked up by id in the given source, and
 * later clears them. bind finds each id with findRequiredView and then casts it to the field's
 * declared type with castView. The quoted string names the field for the error raised when a view
 * is missing. unbind sets the same thirteen fields back to null so the activity stops holding its
 * views.
 */
package com.peldelor.student.ui;

import android.view.View;

import com.peldelor.student.R;

public class AxerciseTextInfoActivity$$ViewBinder<T extends com.peldelor.student.ui.AxerciseTextInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so the layout must contain all thirteen ids or binding fails on
   * the first one missing, before later fields are assigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local is reused for each lookup; only the cast result is stored on the target.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_timeTv, "field 'baseTitleTimeTv'");
    target.baseTitleTimeTv = finder.castView(view, R.id.baseTitle_timeTv, "field 'baseTitleTimeTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    view = finder.findRequiredView(source, R.id.item_axercise_textRv, "field 'mReListView'");
    target.mReListView = finder.castView(view, R.id.item_axercise_textRv, "field 'mReListView'");
    view = finder.findRequiredView(source, R.id.text_topic_nameTv, "field 'textTopicNameTv'");
    target.textTopicNameTv = finder.castView(view, R.id.text_topic_nameTv, "field 'textTopicNameTv'");
    view = finder.findRequiredView(source, R.id.text_lookAnswerBtn, "field 'textLookAnswerBtn'");
    target.textLookAnswerBtn = finder.castView(view, R.id.text_lookAnswerBtn, "field 'textLookAnswerBtn'");
    view = finder.findRequiredView(source, R.id.text_answerOptionLay, "field 'textAnswerOptionLay'");
    target.textAnswerOptionLay = finder.castView(view, R.id.text_answerOptionLay, "field 'textAnswerOptionLay'");
    view = finder.findRequiredView(source, R.id.text_answerOptionTagTv, "field 'textAnswerOptionTagTv'");
    target.textAnswerOptionTagTv = finder.castView(view, R.id.text_answerOptionTagTv, "field 'textAnswerOptionTagTv'");
    view = finder.findRequiredView(source, R.id.text_answerOptionInfoTv, "field 'textAnswerOptionInfoTv'");
    target.textAnswerOptionInfoTv = finder.castView(view, R.id.text_answerOptionInfoTv, "field 'textAnswerOptionInfoTv'");
    view = finder.findRequiredView(source, R.id.default_pageLay, "field 'defaultPageLay'");
    target.defaultPageLay = finder.castView(view, R.id.default_pageLay, "field 'defaultPageLay'");
    view = finder.findRequiredView(source, R.id.text_topicRl, "field 'textTopicRl'");
    target.textTopicRl = finder.castView(view, R.id.text_topicRl, "field 'textTopicRl'");
    view = finder.findRequiredView(source, R.id.text_infoContentEt, "field 'textInfoContentEt'");
    target.textInfoContentEt = finder.castView(view, R.id.text_infoContentEt, "field 'textInfoContentEt'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so none of them is left
   * pointing at a released view.
   */
  @Override public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.baseTitleTimeTv = null;
    target.baseTitleRightTv = null;
    target.mReListView = null;
    target.textTopicNameTv = null;
    target.textLookAnswerBtn = null;
    target.textAnswerOptionLay = null;
    target.textAnswerOptionTagTv = null;
    target.textAnswerOptionInfoTv = null;
    target.defaultPageLay = null;
    target.textTopicRl = null;
    target.textInfoContentEt = null;
  }
}
