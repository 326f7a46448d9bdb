/*
 * Hosts a four-tab screen (home, pay, message, user centre), each tab showing one fragment in the
 * main_fLayout container. initFragment adds the home fragment on first setup. After that, tab taps
 * and new intents that carry a tab extra go through switchToFragment, which hides the visible
 * fragment and shows or adds the fragment for the chosen tag. The tag strings serve both as
 * fragment-manager tags and as the keys changeMenu uses to highlight one icon and label pair. The
 * back key must be pressed twice within two seconds to exit.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.peldelor.student.R;
import com.peldelor.student.StudentApplication;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.ui.Fragment.HomeFragment;
import com.peldelor.student.ui.Fragment.PayFragment;
import com.peldelor.student.ui.Fragment.RecordFragment;
import com.peldelor.student.ui.Fragment.UserCenterFragment;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Tab keys; each is used as the fragment tag in the fragment manager and as a value of the
     * SELECTED_TAB extra.
     */
    public static String         HOME = "home";

    public static String         PAY  = "pay";

    public static String         MESSAGE = "message";

    public static String         USERCENER = "usercenter";

    /**
     * Key of the tab chosen last; because it is static, it is shared by all instances of this
     * activity, and initFragment reapplies it when it is not the first setup.
     */
    private static String tag         = "";

    /**
     * Intent extra key whose value, one of the four tab keys, onNewIntent uses to switch tabs.
     */
    public static String         SELECTED_TAB = "tab";

    private FragmentTransaction  fragmentTransaction;
    /**
     * Guards initFragment so the home fragment is added only once per instance.
     */
    private boolean              isFirst = true;
    /**
     * Fragment shown now; switchToFragment hides it and compares its tag with the requested one.
     */
    private Fragment             currentFrag = null;
    @Bind(R.id.menu_homeTv)
    TextView mMenuHomeTv;
    @Bind(R.id.menu_messsaTv)
    TextView mMenuMessageTv;
    @Bind(R.id.menu_userTv)
    TextView mMenuUserTv;
    @Bind(R.id.menu_payTv)
    TextView mMenuPayTv;
    @Bind(R.id.main_homeTv)
    ImageView mHomeTv;
    @Bind(R.id.main_meaasgetTv)
    ImageView mMeassageTv;
    @Bind(R.id.main_userCenterTv)
    ImageView mInfoTv;
    @Bind(R.id.main_payCenterTv)
    ImageView mPayTv;
    @Bind(R.id.view_menu_homeRL)
    RelativeLayout mViewMenuHomeRL;
    @Bind(R.id.view_menu_messageRL)
    RelativeLayout mViewMenuMessageRL;
    @Bind(R.id.view_menu_userRL)
    RelativeLayout mViewMenuUserRL;
    @Bind(R.id.view_menu_payRL)
    RelativeLayout mViewMenuPayRL;
    /**
     * 处理点击退出的Handler
     */
    private Handler mHandler = new Handler();
    /**
     * 返回键点击次数，2秒后清零
     */
    private int     mClickCount;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initFragment();

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }
    /**
     * Only the four tab containers get listeners, and all their clicks reach onClick, which tells
     * them apart by view id.
     */
    private void initView()
    {
        mViewMenuHomeRL.setOnClickListener(this);
        mViewMenuPayRL.setOnClickListener(this);
        mViewMenuMessageRL.setOnClickListener(this);
        mViewMenuUserRL.setOnClickListener(this);
    }

    private void initFragment()
    {
        if (isFirst)
        {
            fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
            // Recording the home fragment as currentFrag gives the first tab switch a fragment to
            // hide.
            currentFrag = new HomeFragment();
            fragmentTransaction.add(R.id.main_fLayout, currentFrag, HOME)
                .commit();
            isFirst = false;
            tag = HOME;
            changeMenu(tag);
            setDeviceId();
        }
        else
        {
            // Re-shows the saved tab with child tab 0; if that tab's fragment is already current,
            // switchToFragment commits nothing.
            switchToFragment(tag, 0);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent; without it, the checks below would read
        // the intent that first started the activity.
        setIntent(intent);
        // Only a non-empty tab extra switches tabs. For example, extras tab "pay" and childTab 2
        // set tag to "pay" and call switchToFragment("pay", 2); with no childTab extra, -1 is
        // passed.
        if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(SELECTED_TAB))) {
            tag = getIntent().getStringExtra(SELECTED_TAB);
            int childTab = -1;
            if(getIntent().hasExtra("childTab")){
                childTab= getIntent().getIntExtra("childTab",-1);
            }
            switchToFragment(tag, childTab);
        }

    }
    /**
     * Clears all eight selected states first, so at most one icon and label pair stays selected. A
     * tag that matches none of the four keys leaves everything unselected, and tag must be
     * non-null because equals is called on it.
     */
    private void changeMenu(String tag)
    {
        mHomeTv.setSelected(false);
        mMeassageTv.setSelected(false);
        mInfoTv.setSelected(false);
        mPayTv.setSelected(false);
        mMenuHomeTv.setSelected(false);
        mMenuMessageTv.setSelected(false);
        mMenuUserTv.setSelected(false);
        mMenuPayTv.setSelected(false);
        if(tag.equals(HOME))
        {
            mHomeTv.setSelected(true);
            mMenuHomeTv.setSelected(true);
        }
        else if(tag.equals(MESSAGE))
        {
            mMeassageTv.setSelected(true);
            mMenuMessageTv.setSelected(true);
        }
        else if(tag.equals(USERCENER))
        {
            mInfoTv.setSelected(true);
            mMenuUserTv.setSelected(true);
        }else if(tag.equals(PAY))
        {
            mPayTv.setSelected(true);
            mMenuPayTv.setSelected(true);
        }
    }
    /**
     * Switching to the tag already shown commits nothing. Switching to a different tag hides the
     * current fragment and shows the one already added under that tag, or adds a new instance. The menu highlight is changed
     * before the transaction. If the transaction throws, the exception is only printed and the
     * highlight has already moved.
     */
    public void switchToFragment(String Tag, int childTab)
    {
        try
        {
            changeMenu(Tag);
            // A new transaction is begun on each call, because a committed transaction cannot be
            // committed again.
            fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            Fragment findresult = getSupportFragmentManager()
                    .findFragmentByTag(Tag);
            // A switch happens only when currentFrag is null or carries a tag other than Tag;
            // otherwise nothing is committed.
            if (currentFrag == null || !currentFrag.getTag().equals(Tag))
            {
                if (currentFrag != null && findresult != null)
                {
                    // 已添加过的页面直接显示，不再新建
                    fragmentTransaction.hide(currentFrag).show(findresult).commit();
                }
                else if (currentFrag != null)
                {
                    // No fragment exists under Tag yet, so the matching fragment class is created
                    // and added under that tag. Hidden fragments stay in the manager, so the
                    // branch above can show them later.
                    if(Tag.equals(HOME))
                    {
                        findresult = new HomeFragment();
                    }
                    else if(Tag.equals(MESSAGE))
                    {
                        findresult = new RecordFragment();
                    }
                    else if(Tag.equals(USERCENER))
                    {
                        findresult = new UserCenterFragment();
                    }else if(Tag.equals(PAY)){
                        findresult = new PayFragment();
                    }
                    fragmentTransaction.hide(currentFrag)
                            .add(R.id.main_fLayout, findresult, Tag)
                            .commit();
                }
            }
            // Set on every path. When Tag already matched, currentFrag becomes the fragment the
            // manager holds under that tag; when currentFrag was null, nothing was committed and
            // it takes whatever the lookup returned.
            currentFrag = findresult;
        }catch(Exception e)
            {
                e.printStackTrace();
            }


    }
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Each case stores the tab key in the static tag before switching, so initFragment can
        // later reapply the last tab.
        switch (v.getId())
        {
            case R.id.view_menu_homeRL:
                tag = HOME;
                switchToFragment(tag, 0);
                break;
            case R.id.view_menu_payRL:
                tag = PAY;
                switchToFragment(tag, 0);
                break;
            case R.id.view_menu_messageRL:
                tag = MESSAGE;
                switchToFragment(tag, 0);
                break;
            case R.id.view_menu_userRL:
                tag = USERCENER;
                switchToFragment(tag, 0);
                break;
        }

    }
    @Override
    public void onBackPressed() {
        // The post-increment compares the old count. A first press sees 0, shows the hint and
        // schedules a reset to 0 after 2000 ms; a second press before then sees 1, so it cancels
        // the pending reset and exits.
        if (mClickCount++ < 1) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.back_seller),
                    Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mClickCount = 0;
                }
            }, 2000);
        } else {
            // Passing null removes every pending callback and message on this handler, which here
            // is the reset runnable.
            mHandler.removeCallbacksAndMessages(null);
            StudentApplication.getInstance().exit();
            super.onBackPressed();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Posts the channel id from AppStatic to the device URL; both callbacks are empty, so success
     * and failure are both ignored.
     */
    private void setDeviceId(){
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("baiduChannelId", AppStatic.baidu_channelId);
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_SYS_DEVICE, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String code, JSONObject result) {

            }

            @Override
            public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {

            }
        }, new Object[]{requester});
    }

}
