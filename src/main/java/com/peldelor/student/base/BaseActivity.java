/*
 * Base for the app's screens. onCreate sets up the window, the content view, view binding, the
 * loading-state helper and the progress dialog, and then calls the subclass hooks
 * initViewsAndEvents and loadData in that order. Each instance registers with StudentApplication,
 * hands itself to NetworkWorker as seller and login-expiry listener, and listens for the IM
 * disconnect broadcast. onDestroy undoes the application registration, the receiver and the
 * EventBus binding. State that must be seen by every screen, such as the IM-read flag and the
 * new-order flag, lives in static AppStatic fields. A touch outside a focused EditText hides the
 * soft keyboard, and setActiviyContextView and setTitleText provide a shared title bar.
 */
package com.peldelor.student.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.core.framework.app.devInfo.ScreenUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.AppUtil;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.LogUtil;
import com.core.framework.viewController.VaryViewHelperController;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.ui.LoginActivity;
import com.peldelor.student.view.LoadingProgressDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener, NetworkWorker.SellerListener, NetworkWorker.LoginOutOfDateListener {

    /**
     * Page name passed to MobclickAgent.onPageStart and onPageEnd; this class never assigns it, so
     * a subclass sets it before onResume to label its page.
     */
    protected String mPageName;

    /**
     * Created in onCreate only when getLoadingTargetView returns a view; every toggle method below
     * throws while it is null.
     */
    private VaryViewHelperController mVaryViewHelperController;

    /**
     * Created in onCreate after initViewsAndEvents, so it is still null while that hook runs.
     */
    protected LoadingProgressDialog mProgressDialog;

    /**
     * Fetched in onCreate before any subclass hook; HideSoftInput does nothing while it is null.
     */
    protected InputMethodManager manager;

    /**
     * Title-bar views are assigned only by setActiviyContextView, and setTitleText dereferences
     * them, so that method must run first.
     */
    protected TextView mLeftTv;

    protected TextView milddleTv;
    /**
     * IM消息
     */
    BroadcastReceiver receiver;

    /**
     * 是否收到消息
     */
    private boolean hasIM = false;
    /**
     * 对话框
     */
    private Dialog mDialog;

    /**
     * Order matters here: the content view is set before ButterKnife.bind so the bound views
     * exist, and loadData runs last, once views, dialog, receiver and EventBus are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate--->>>");
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 获得InputMethodManager
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Paired with removeActivity in onDestroy.
        StudentApplication.getInstance().addActivity(this);
        NetworkWorker.getInstance().setSellerListener(this);
        NetworkWorker.getInstance().setLoginOutOfDateListener(this);
        // There are three cases. A real layout ID is set here, 0 throws, and the sentinel
        // AppStatic.viewLayoutID sets no content view at this point, leaving the layout to the
        // subclass, for example through setActiviyContextView.
        if (getContentViewLayoutID() != 0&&getContentViewLayoutID()!=AppStatic.viewLayoutID) {
            setContentView(getContentViewLayoutID());
        } else if(getContentViewLayoutID()!=AppStatic.viewLayoutID){
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        ButterKnife.bind(this);


        // getLoadingTargetView is read before initViewsAndEvents, so the target view must already
        // be reachable from the bound layout.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        initViewsAndEvents();

        initLoadingProgressDialog();
        // Screen size is measured once and cached in a static that all activities share.
        if (AppStatic.sceens == null) {
            AppStatic.sceens = ScreenUtil.getScreenWH(this);
        }
        // Each activity registers its own receiver for the IM disconnect action, and onDestroy
        // unregisters it.
        receiver = new BaseReceiver();
        registerReceiver(receiver, new IntentFilter(AppStatic.action_disConnectForIm));
        // onDestroy reads isBindEventBusHere again, so it must return the same value both times
        // for unregister to match register.
        if (isBindEventBusHere()) {
            // 注册event bus
            EventBus.getDefault().register(this);
        }
        loadData();
    }

    /**
     * A disconnect broadcast received earlier sets hasIM. Until the user acknowledges it
     * (AppStatic.isReadIM is false), the IM dialog is shown again on every resume. Exceptions
     * while showing it are printed and swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume--->>>");

        // 开始后台记录用户数据
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);


        try {
            if (hasIM) {
                if (!AppStatic.isReadIM) {
                    showIMDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("onPause--->>>");

        // 结束后台记录用户数据
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * NetworkWorker calls this when the login has expired. The message is ignored, and
     * LoginActivity is started unless it is already on top, so repeated expiries do not stack
     * login screens.
     */
    @Override
    public void listenerOutofDate(String erroMsg) {
        LogUtil.d("listenerOutofDate---->>>>>>登录失效");
        if (!StudentApplication.getInstance().isTopActivity("LoginActivity")) {

            startActivity(new Intent(this, LoginActivity.class));

        }
    }

    /**
     * Replaces the whole content with activity_base, looks up the title-bar views, clears
     * base_contentLayout and inflates resID into it. Each call rebuilds the shell and looks the
     * title views up again.
     */
    protected void setActiviyContextView(int resID) {
        setContentView(R.layout.activity_base);
        base_titleLayout = (RelativeLayout) findViewById(R.id.base_titleLayout);

        mLeftTv = (TextView) findViewById(R.id.baseTitle_leftTv);
        milddleTv = (TextView) findViewById(R.id.baseTitle_milddleTv);
        rightIv = (ImageView) findViewById(R.id.baseTitle_rightIv);
        rightTv = (TextView) findViewById(R.id.baseTitle_rightTv);

        final LayoutInflater ll = LayoutInflater.from(this);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_contentLayout);
        content.removeAllViews();
        ll.inflate(resID, content);
    }

    /**
     * Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the keyboard
     * never consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否需要隐藏输入框
     *
     * @param v
     * @param ev
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Stays false when the focused view is null or not an EditText, so only text fields
        // trigger hiding.
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            // Bounds are taken in window coordinates. Example: an EditText at (100, 200) sized
            // 300x50 spans x 100 to 400 and y 200 to 250. A touch at (150, 220) returns false, and
            // one at (150, 300) returns true. The checks are strict, so a touch exactly on an edge
            // counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                return flag;
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * The token argument is only checked for null; the keyboard is hidden with the token of
     * whichever view is focused now. HIDE_NOT_ALWAYS keeps it open if it was shown with
     * SHOW_FORCED.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null && manager != null)
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Assigned in setActiviyContextView together with the title text views.
     */
    private RelativeLayout base_titleLayout;
    private ImageView rightIv;
    private TextView rightTv;

    /**
     * rightTv is always hidden here, so this method never shows the text variant of the right
     * button. An empty leftTxt or middleTxt keeps the layout's existing text, and rightImgId 0
     * hides the right icon.
     */
    public void setTitleText(String leftTxt, String middleTxt, int rightImgId,
                             boolean isShowLeft) {
        rightTv.setVisibility(View.GONE);
        if (isShowLeft) {
            mLeftTv.setVisibility(View.VISIBLE);
            // The click reaches onClick, which calls onLeftClick and then finishes the activity.
            mLeftTv.setOnClickListener(this);
        } else {
            mLeftTv.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(leftTxt)) {
            mLeftTv.setText(leftTxt);
        }
        if (!TextUtils.isEmpty(middleTxt)) {
            milddleTv.setText(middleTxt);
        }

        if (rightImgId != 0) {
            rightIv.setImageResource(rightImgId);
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(this);
        } else {
            rightIv.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for the right icon or right text; empty by default.
     */
    public void onRightClick() {
    }

    /**
     * Hook run just before the activity finishes on a left title click.
     */
    public void onLeftClick() {
    }

    /**
     * A subclass that overrides onClick replaces this dispatch, so it must call super for the
     * title-bar IDs to keep working.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseTitle_leftTv:
                onLeftClick();
                // finish follows onLeftClick unconditionally, so the hook cannot stop the screen
                // from closing.
                finish();
                break;
            case R.id.baseTitle_rightIv:
                onRightClick();
                break;
            case R.id.baseTitle_rightTv:
                onRightClick();
                break;
        }

    }

    /**
     * Undoes onCreate's registrations. The receiver is unregistered only if it was created, and
     * EventBus only under the same isBindEventBusHere condition.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy--->>>");
        ButterKnife.unbind(this);
        StudentApplication.getInstance().removeActivity(this);
        // The progress and IM dialogs are dismissed before the window goes away.
        hideProgressDialog();
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any positive count sets the shared AppStatic.hasNewOrder flag, and zero or a negative count
     * clears it. For example, 3 gives true and 0 gives false.
     */
    @Override
    public void listenerOrderNew(int orderNum) {
        if (orderNum > 0) {
            AppStatic.hasNewOrder = true;
        } else {
            AppStatic.hasNewOrder = false;
        }

    }


    /**
     * 接受EventBus的消息，并及时刷新UI
     *
     * @param eventCenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventBusCenter eventCenter) {
        // Null events are dropped before reaching the subclass. Delivery is on the main thread, so
        // onEventComming may update views.
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    private void initLoadingProgressDialog() {
        mProgressDialog = new LoadingProgressDialog(this,
                R.style.new_circle_progress);
    }

    public void hideProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * When the dialog is null it is only created, not shown, so that call displays nothing. A
     * dialog already showing is left alone.
     */
    public void showProgressDialog() {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            mProgressDialog = new LoadingProgressDialog(this,
                    R.style.new_circle_progress);
        }
    }

    /**
     * An inner class, so it can set hasIM and show the dialog on the activity that registered it.
     */
    public class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the class name of the Context given to onReceive to AppUtil.isForeground.
            // Only when that returns true is hasIM set and the dialog shown; otherwise the
            // broadcast leaves no trace.
            boolean isRunOnThis = AppUtil.isForeground(
                    context, context
                            .getClass().getCanonicalName());
            if (isRunOnThis) {
                hasIM = true;
                showIMDialog();
            }

        }

    }

    /**
     * Builds the dialog once and reuses it on later calls. Both buttons set the static
     * AppStatic.isReadIM, so after either is tapped, no activity shows the dialog again in
     * onResume.
     */
    private void showIMDialog() {
        if (mDialog == null) {
            View dView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_im, null);
            dView.findViewById(R.id.dialog_im_okTv).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            AppStatic.isReadIM = true;
                        }
                    });
            dView.findViewById(R.id.dialog_im_cancelTv).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppStatic.isReadIM = true;
                            mDialog.dismiss();
                        }
                    });
            mDialog = DialogUtil.getCenterDialog(this,
                    dView);
            mDialog.show();
        } else {
            mDialog.show();
        }
    }


    /**
     * Called once, at the end of onCreate.
     */
    protected abstract void loadData();

    /**
     * 当需要显示在指定的VIEW里的状态一般有四种：加载中、提示、出错、空缺
     *
     * @param toggle true:显示 false:隐藏
     * @param msg    加载中的提示语 一般不需要提示语
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        // true shows the loading state with msg, and false restores the original content.
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowAnimLoading(boolean toggle) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        // Only false has an effect, restoring the content; true leaves the view unchanged.
        if (!toggle) {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        // The message and the retry listener go to the helper's empty state, and false restores
        // the content.
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 显示网络错误提示
     *
     * @param toggle          true:显示 false:隐藏
     * @param onClickListener 按钮点击事件
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            // Unlike the other toggles, no message is passed; the helper supplies the
            // network-error view itself.
            mVaryViewHelperController.showNetWorkError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 显示服务器错误提示
     *
     * @param toggle          true:显示 false:隐藏
     * @param onClickListener 按钮点击事件
     */
    protected void toggleShowServerError(boolean toggle, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showServerError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 显示提示,类似ActionBar式提示
     *
     * @param toggle          true:显示 false:隐藏
     * @param msg             提示语
     * @param onClickListener 按钮点击事件
     */
    protected void toggleShowTip(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showTipUI(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 返回根布局id
     *
     * @return
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 数据加载出错或请求时需显示加载信息的view
     * <p/>
     * 如果不指定则当showNetworkError,showEmpty等不起作用
     *
     * @return
     */
    protected abstract View getLoadingTargetView();

    /**
     * 初始化相关：控件及事件
     */
    protected abstract void initViewsAndEvents();

    /**
     * Must stay the same for the activity's whole life, because onCreate and onDestroy both read
     * it to pair register with unregister.
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * 接受到分发到事件
     *
     * @param event
     */
    protected abstract void onEventComming(EventBusCenter<?> event);

}
