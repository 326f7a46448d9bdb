/*
 * Binds the six view fields of UserTicketActivity to views in its layout and clears them again.
 * bind looks up each id through the ButterKnife finder and casts the view to the field's declared
 * type. unbind sets every one of those fields back to null.
 */
package com.peldelor.student.ui;

import butterknife.ButterKnife;

import com.peldelor.student.R;

public class UserTicketActivity$$ViewBinder<T extends UserTicketActivity> implements ButterKnife.ViewBinder<T>
{
  public UserTicketActivity$$ViewBinder()
  {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView gets the field name as its description, which the finder reports if the id
    // is missing from the source; castView then casts the found view to the field's type.
    target.mTtileLeftTv = finder.castView(finder.findRequiredView(source, R.id.baseTitle_leftTv, "field 'mTtileLeftTv'"), R.id.baseTitle_leftTv, "field 'mTtileLeftTv'");
    target.mTitleMiddleTv = finder.castView(finder.findRequiredView(source, R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'"), R.id.baseTitle_milddleTv, "field 'mTitleMiddleTv'");
    target.mTicketTotalTv = finder.castView(finder.findRequiredView(source, R.id.user_ticketTotalTv, "field 'mTicketTotalTv'"), R.id.user_ticketTotalTv, "field 'mTicketTotalTv'");
    target.mTicketMoreTv = finder.castView(finder.findRequiredView(source, R.id.user_ticketMoreTv, "field 'mTicketMoreTv'"), R.id.user_ticketMoreTv, "field 'mTicketMoreTv'");
    target.mTicketHelperTv = finder.castView(finder.findRequiredView(source, R.id.user_ticketHelperTv, "field 'mTicketHelperTv'"), R.id.user_ticketHelperTv, "field 'mTicketHelperTv'");
    target.mReListView = finder.castView(finder.findRequiredView(source, R.id.item_user_ticketRv, "field 'mReListView'"), R.id.item_user_ticketRv, "field 'mReListView'");
  }

  @Override
  public void unbind(T target)
  {
    // After unbind these fields are null, so the activity must not touch its views again until it
    // is bound once more.
    target.mTtileLeftTv = null;
    target.mTitleMiddleTv = null;
    target.mTicketTotalTv = null;
    target.mTicketMoreTv = null;
    target.mTicketHelperTv = null;
    target.mReListView = null;
  }
}
