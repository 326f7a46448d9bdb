/*
 * Shows the personal center screen: a title bar reading 我的 with its left item hidden, and four
 * rows that each open their own activity. These are personal file, collection, settings and
 * ticket. onActivityCreated calls initView, which finds the rows in the cached root view and sets
 * this fragment as their click listener, so onClick can tell the rows apart by reference.
 */
package com.peldelor.student.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelor.student.R;
import com.peldelor.student.base.BaseFragment;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.ui.UserCollection;
import com.peldelor.student.ui.UserPersonalFile;
import com.peldelor.student.ui.UserSettingActivity;
import com.peldelor.student.ui.UserTicketActivity;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The root view is inflated once and reused, so the row and title fields keep pointing into
     * the same view hierarchy.
     */
    private View mView;
    RelativeLayout infoRl, collectionRl, settingRl,ticketRl;
    TextView leftTv, milddleTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_usercenter, null);
            mPageName = "个人中心";
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，引起 parent holds a reference这个异常
            ViewParent viewParent = mView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads from mView, which onCreateView has already set by the time this callback
        // runs.
        initView();
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in initView, so a click from any
        // other view starts nothing.
        if (v == infoRl) {
            startActivity(new Intent(getActivity(), UserPersonalFile.class));
        } else if (v == collectionRl) {
            startActivity(new Intent(getActivity(), UserCollection.class));
        } else if (v == settingRl) {
            startActivity(new Intent(getActivity(), UserSettingActivity.class));
        }
        else if (v == ticketRl){
            startActivity(new Intent(getActivity(), UserTicketActivity.class));
        }
    }

    private void initView() {
        infoRl = (RelativeLayout) mView.findViewById(R.id.usercenter_infoRl);
        collectionRl = (RelativeLayout) mView.findViewById(R.id.usercenter_collectionRl);
        settingRl = (RelativeLayout) mView.findViewById(R.id.usercenter_settingRl);
        ticketRl = (RelativeLayout) mView.findViewById(R.id.usercenter_ticketRl);
        leftTv = (TextView) mView.findViewById(R.id.baseTitle_leftTv);
        milddleTv = (TextView) mView.findViewById(R.id.baseTitle_milddleTv);
        leftTv.setVisibility(View.GONE);
        milddleTv.setText("我的");
        infoRl.setOnClickListener(this);
        collectionRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        ticketRl.setOnClickListener(this);
    }
}
