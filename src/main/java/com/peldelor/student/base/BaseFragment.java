package com.peldelor.student.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldelor.student.R;
import com.peldelor.student.view.LoadingProgressDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected String mPageName;

    protected LoadingProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            // 注册event bus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接受EventBus的消息，并及时刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventBusCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    public void showProgressDialog() {
        // 回调可能在Fragment脱离Activity之后才到
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(getActivity(), R.style.new_circle_progress);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected abstract boolean isBindEventBusHere();

    /**
     * 接受到分发到事件
     */
    protected abstract void onEventComming(EventBusCenter eventCenter);
}
