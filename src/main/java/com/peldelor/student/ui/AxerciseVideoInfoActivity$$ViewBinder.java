/*
 * Connects each view field of AxerciseVideoInfoActivity to the view with the matching resource id,
 * and clears those fields again. bind looks up every id through the Finder as a required view,
 * then casts it to the field's declared type. The quoted field text names the field in the
 * Finder's error reporting when a lookup or cast fails. unbind sets the same eleven fields back to
 * null, so the activity no longer holds its views.
 */
package com.peldelor.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class AxerciseVideoInfoActivity$$ViewBinder<T extends com.peldelor.student.ui.AxerciseVideoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of calls finds the view first and
    // only then assigns the field, so a missing id stops binding before that field is set.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    target.baseTitleLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'baseTitleLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    target.baseTitleMilddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'baseTitleMilddleTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    target.baseTitleRightTv = finder.castView(view, R.id.baseTitle_rightTv, "field 'baseTitleRightTv'");
    view = finder.findRequiredView(source, R.id.text_topic_nameTv, "field 'textTopicNameTv'");
    target.textTopicNameTv = finder.castView(view, R.id.text_topic_nameTv, "field 'textTopicNameTv'");
    view = finder.findRequiredView(source, R.id.text_topicRl, "field 'textTopicRl'");
    target.textTopicRl = finder.castView(view, R.id.text_topicRl, "field 'textTopicRl'");
    view = finder.findRequiredView(source, R.id.start_videoRecordIv, "field 'startVideoRecordIv'");
    target.startVideoRecordIv = finder.castView(view, R.id.start_videoRecordIv, "field 'startVideoRecordIv'");
    view = finder.findRequiredView(source, R.id.show_videoPhotoIv, "field 'showVideoPhotoIv'");
    target.showVideoPhotoIv = finder.castView(view, R.id.show_videoPhotoIv, "field 'showVideoPhotoIv'");
    view = finder.findRequiredView(source, R.id.show_videoUrlTv, "field 'showVideoUrlTv'");
    target.showVideoUrlTv = finder.castView(view, R.id.show_videoUrlTv, "field 'showVideoUrlTv'");
    view = finder.findRequiredView(source, R.id.info_contentTv, "field 'infoContentTv'");
    target.infoContentTv = finder.castView(view, R.id.info_contentTv, "field 'infoContentTv'");
    view = finder.findRequiredView(source, R.id.text_recordVideoBtn, "field 'textRecordVideoBtn'");
    target.textRecordVideoBtn = finder.castView(view, R.id.text_recordVideoBtn, "field 'textRecordVideoBtn'");
    view = finder.findRequiredView(source, R.id.start_videoRl, "field 'startVideoRl'");
    target.startVideoRl = finder.castView(view, R.id.start_videoRl, "field 'startVideoRl'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field added to bind but left out here would
   * keep its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.baseTitleLeftTv = null;
    target.baseTitleMilddleTv = null;
    target.baseTitleRightTv = null;
    target.textTopicNameTv = null;
    target.textTopicRl = null;
    target.startVideoRecordIv = null;
    target.showVideoPhotoIv = null;
    target.showVideoUrlTv = null;
    target.infoContentTv = null;
    target.textRecordVideoBtn = null;
    target.startVideoRl = null;
  }
}
