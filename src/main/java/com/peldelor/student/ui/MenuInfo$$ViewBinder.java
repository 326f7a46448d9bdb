/*
 * Looks up each view the MenuInfo screen needs by its resource id inside the given source and
 * stores it in the matching package-visible field of the target activity. unbind clears the same
 * eleven fields that bind fills. The fields are null until bind has run, so MenuInfo must not
 * touch them before binding.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class MenuInfo$$ViewBinder<T extends com.peldelor.student.ui.MenuInfo>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView and then castView. The quoted field name is the
   * description ButterKnife puts in its error when the id is missing from the layout or the view
   * has the wrong type. Binding therefore stops with an exception instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    view = finder.findRequiredView(source, R.id.menu_video_trainRl, "field 'videoTrainRl'");
    target.videoTrainRl = finder.castView(view, R.id.menu_video_trainRl, "field 'videoTrainRl'");
    view = finder.findRequiredView(source, R.id.menu_text_trainRl, "field 'textTrainRl'");
    target.textTrainRl = finder.castView(view, R.id.menu_text_trainRl, "field 'textTrainRl'");
    view = finder.findRequiredView(source, R.id.menu_text_examRl, "field 'textExamRl'");
    target.textExamRl = finder.castView(view, R.id.menu_text_examRl, "field 'textExamRl'");
    view = finder.findRequiredView(source, R.id.menu_infoExamTv, "field 'mInfoExamTv'");
    target.mInfoExamTv = finder.castView(view, R.id.menu_infoExamTv, "field 'mInfoExamTv'");
    view = finder.findRequiredView(source, R.id.menu_infoWordTv, "field 'mInfoWordTv'");
    target.mInfoWordTv = finder.castView(view, R.id.menu_infoWordTv, "field 'mInfoWordTv'");
    view = finder.findRequiredView(source, R.id.menu_infoVideoTv, "field 'mInfoVideoTv'");
    target.mInfoVideoTv = finder.castView(view, R.id.menu_infoVideoTv, "field 'mInfoVideoTv'");
    view = finder.findRequiredView(source, R.id.menu_infoExamImg, "field 'mInfoExamImg'");
    target.mInfoExamImg = finder.castView(view, R.id.menu_infoExamImg, "field 'mInfoExamImg'");
    view = finder.findRequiredView(source, R.id.menu_infoWordImg, "field 'mInfoWordImg'");
    target.mInfoWordImg = finder.castView(view, R.id.menu_infoWordImg, "field 'mInfoWordImg'");
    view = finder.findRequiredView(source, R.id.menu_infoVideoImg, "field 'mInfoVideoImg'");
    target.mInfoVideoImg = finder.castView(view, R.id.menu_infoVideoImg, "field 'mInfoVideoImg'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views. After this call,
   * code that reads those fields sees null.
   */
  @Override public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.videoTrainRl = null;
    target.textTrainRl = null;
    target.textExamRl = null;
    target.mInfoExamTv = null;
    target.mInfoWordTv = null;
    target.mInfoVideoTv = null;
    target.mInfoExamImg = null;
    target.mInfoWordImg = null;
    target.mInfoVideoImg = null;
  }
}
