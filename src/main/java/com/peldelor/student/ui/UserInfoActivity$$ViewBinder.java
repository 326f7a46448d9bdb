/*
 * Binds the views of UserInfoActivity's layout to its annotated fields and clears them again. bind
 * looks up each of the twenty ids in source, casts the view to the field's declared type and
 * writes it straight into the target; unbind sets the same twenty fields back to null. The two
 * methods must list the same fields, so a field added to one side belongs in the other as well.
 * Because the fields are written directly, they must stay visible to this class in the same
 * package.
 */
package com.peldelor.student.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldelor.student.R;
import com.peldelor.student.view.CircleImageView;

/**
 * T is bounded by UserInfoActivity, so a subclass of the activity can be bound by this same
 * binder.
 */
public class UserInfoActivity$$ViewBinder<T extends com.peldelor.student.ui.UserInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only held long enough to be cast and
    // stored.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted string
    // names the field in that error; castView passes the same id and text for a failed cast.
    view = finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTtileLeftTv = finder.castView(view, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    view = finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTitleMiddleTv = finder.castView(view, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    // The nine RelativeLayout rows are the click targets the activity registers in initView.
    view = finder.findRequiredView(source, R.id.user_infoHeadRl, "field 'userInfoHeadRl'");
    target.userInfoHeadRl = finder.castView(view, R.id.user_infoHeadRl, "field 'userInfoHeadRl'");
    view = finder.findRequiredView(source, R.id.user_infoNameRl, "field 'userInfoNameRl'");
    target.userInfoNameRl = finder.castView(view, R.id.user_infoNameRl, "field 'userInfoNameRl'");
    view = finder.findRequiredView(source, R.id.user_infoSexRl, "field 'userInfoSexRl'");
    target.userInfoSexRl = finder.castView(view, R.id.user_infoSexRl, "field 'userInfoSexRl'");
    view = finder.findRequiredView(source, R.id.user_infoBirthdayRl, "field 'userInfoBirthdayRl'");
    target.userInfoBirthdayRl = finder.castView(view, R.id.user_infoBirthdayRl, "field 'userInfoBirthdayRl'");
    view = finder.findRequiredView(source, R.id.user_infoWeixinRl, "field 'userInfoWeixinRl'");
    target.userInfoWeixinRl = finder.castView(view, R.id.user_infoWeixinRl, "field 'userInfoWeixinRl'");
    view = finder.findRequiredView(source, R.id.user_infoMajorRl, "field 'userInfoMajorRl'");
    target.userInfoMajorRl = finder.castView(view, R.id.user_infoMajorRl, "field 'userInfoMajorRl'");
    view = finder.findRequiredView(source, R.id.user_infoEducationRl, "field 'userInfoEducationRl'");
    target.userInfoEducationRl = finder.castView(view, R.id.user_infoEducationRl, "field 'userInfoEducationRl'");
    view = finder.findRequiredView(source, R.id.user_infoGraduateRl, "field 'userInfoGraduateRl'");
    target.userInfoGraduateRl = finder.castView(view, R.id.user_infoGraduateRl, "field 'userInfoGraduateRl'");
    view = finder.findRequiredView(source, R.id.user_infoSchoolRl, "field 'userInfoSchoolRl'");
    target.userInfoSchoolRl = finder.castView(view, R.id.user_infoSchoolRl, "field 'userInfoSchoolRl'");
    // The eight TextViews hold the values shown beside each row; the activity rewrites them from
    // the server data and from picker choices.
    view = finder.findRequiredView(source, R.id.user_infoNameTv, "field 'userInfoNameTv'");
    target.userInfoNameTv = finder.castView(view, R.id.user_infoNameTv, "field 'userInfoNameTv'");
    view = finder.findRequiredView(source, R.id.user_infoNSexTv, "field 'userInfoNSexTv'");
    target.userInfoNSexTv = finder.castView(view, R.id.user_infoNSexTv, "field 'userInfoNSexTv'");
    view = finder.findRequiredView(source, R.id.user_infoBirthdayTv, "field 'userInfoBirthdayTv'");
    target.userInfoBirthdayTv = finder.castView(view, R.id.user_infoBirthdayTv, "field 'userInfoBirthdayTv'");
    view = finder.findRequiredView(source, R.id.user_infoWeixinTv, "field 'userInfoWeixinTv'");
    target.userInfoWeixinTv = finder.castView(view, R.id.user_infoWeixinTv, "field 'userInfoWeixinTv'");
    view = finder.findRequiredView(source, R.id.user_infoMajorTv, "field 'userInfoMajorTv'");
    target.userInfoMajorTv = finder.castView(view, R.id.user_infoMajorTv, "field 'userInfoMajorTv'");
    view = finder.findRequiredView(source, R.id.user_infoEducationTv, "field 'userInfoEducationTv'");
    target.userInfoEducationTv = finder.castView(view, R.id.user_infoEducationTv, "field 'userInfoEducationTv'");
    view = finder.findRequiredView(source, R.id.user_infoGraduateTv, "field 'userInfoGraduateTv'");
    target.userInfoGraduateTv = finder.castView(view, R.id.user_infoGraduateTv, "field 'userInfoGraduateTv'");
    view = finder.findRequiredView(source, R.id.user_infoSchoolTv, "field 'userInfoSchoolTv'");
    target.userInfoSchoolTv = finder.castView(view, R.id.user_infoSchoolTv, "field 'userInfoSchoolTv'");
    // The avatar is bound as the project's CircleImageView, so the view under info_avatarIv must
    // be that type or castView fails.
    view = finder.findRequiredView(source, R.id.info_avatarIv, "field 'infoAvatarIv'");
    target.infoAvatarIv = finder.castView(view, R.id.info_avatarIv, "field 'infoAvatarIv'");
  }

  /**
   * Releases every bound view reference so the target no longer holds views after unbinding; it
   * must null each field that bind set.
   */
  @Override
  public void unbind(T target) {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.userInfoHeadRl = null;
    target.userInfoNameRl = null;
    target.userInfoSexRl = null;
    target.userInfoBirthdayRl = null;
    target.userInfoWeixinRl = null;
    target.userInfoMajorRl = null;
    target.userInfoEducationRl = null;
    target.userInfoGraduateRl = null;
    target.userInfoSchoolRl = null;
    target.userInfoNameTv = null;
    target.userInfoNSexTv = null;
    target.userInfoBirthdayTv = null;
    target.userInfoWeixinTv = null;
    target.userInfoMajorTv = null;
    target.userInfoEducationTv = null;
    target.userInfoGraduateTv = null;
    target.userInfoSchoolTv = null;
    target.infoAvatarIv = null;
  }
}
