package com.peldelor.student.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.student.R;

public class UserTicketItemActivity$$ViewBinder<T extends UserTicketItemActivity> implements ButterKnife.ViewBinder<T>
{
  public UserTicketItemActivity$$ViewBinder()
  {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTtileLeftTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'"), R.id.baseTitle_leftTv, "field 'mTtileLeftTv'"));
    target.mTitleMiddleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'"), R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'"));
    target.mPullListView = ((PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_ticketListRv, "field 'mPullListView'"), R.id.item_user_ticketListRv, "field 'mPullListView'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    // Because mPullListView is set to null here, the activity's callbacks check it before calling
    // onRefreshComplete.
    target.mPullListView = null;
  }
}
