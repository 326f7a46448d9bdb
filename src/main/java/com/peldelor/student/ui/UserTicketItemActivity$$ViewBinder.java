/*
 * Binds UserTicketItemActivity's two title views and its pull-to-refresh list to their layout ids
 * through the ButterKnife finder, casting each one to its field type. unbind sets the same three
 * fields back to null.
 */
package com.peldelor.student.ui;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class UserTicketItemActivity$$ViewBinder<T extends UserTicketItemActivity> implements ButterKnife.ViewBinder<T>
{
  public UserTicketItemActivity$$ViewBinder()
  {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTtileLeftTv = finder.castView(finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'"), R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTitleMiddleTv = finder.castView(finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'"), R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    // The list is looked up under item_user_ticketListRv, so the layout must contain that id or
    // binding fails.
    target.mPullListView = finder.castView(finder.findRequiredView(source, R.id.item_user_ticketListRv, "field 'mPullListView'"), R.id.item_user_ticketListRv, "field 'mPullListView'");
  }

  @Override
  public void unbind(T target)
  {
    // Once unbound, these fields are null; that is why the activity's callbacks check
    // mPullListView before using it.
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.mPullListView = null;
  }
}
