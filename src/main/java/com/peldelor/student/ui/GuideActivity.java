/*
 * Shows a swipeable run of guide images and, once the user taps the button revealed on the last
 * page, sends them on to login or the main screen. initView builds the ImageView pool, binds
 * GuideAdapter and the circle indicator to the pager, and swaps the indicator for the button as
 * pages change. doNext picks the route: with no network or no stored login flag it opens
 * LoginActivity; otherwise getLoginState sends a GET request and opens MainActivity on success or
 * LoginActivity on failure.
 */
package com.peldelor.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetWorkUtil;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.LogUtil;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.view.banner.LoopCirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {
    ViewPager mPager;

    private TextView mNextTv;

    /**
     * Page order follows this array, and its length drives the adapter count, the indicator's dot
     * count and the last-page test.
     */
    int[] imgs = new int[]{R.drawable.ic_guide1, R.drawable.ic_guide2, R.drawable.ic_guide3};

    /**
     * Views are created once and reused by position, so instantiateItem and destroyItem add and
     * remove the same instances.
     */
    ArrayList<ImageView> pages = new ArrayList<>();

    LoopCirclePageIndicator indicator;

    //配置页面布局的id
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    //布局组件的初始化和事件的绑定
    @Override
    protected void initViewsAndEvents() {

    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    //数据初始化的时候调用
    @Override
    protected void loadData() {

    }

    //标识是否使用事件总线来通信
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    //事件的响应
    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mPageName = "引导页";
        // Runs after setContentView so that the findViewById calls inside initView can find the
        // layout's views.
        initView();
    }

    private void initView() {
        for (int i = 0; i <= imgs.length; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // setPadding takes raw pixels, so the visible margin changes with screen density.
            view.setPadding(80, 20, 80, 80);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pages.add(view);
        }
        mNextTv = (TextView) findViewById(R.id.tv_next);
        mPager = (ViewPager) findViewById(R.id.vp_guide);
        indicator = (LoopCirclePageIndicator) findViewById(R.id.idc_ad_indicator);
        // Gives the indicator the same page count that GuideAdapter.getCount returns.
        indicator.setRealCount(imgs.length);

        mPager.setAdapter(new GuideAdapter());
        // Bound after setAdapter, so the indicator is attached to a pager that already has its
        // pages.
        indicator.setViewPager(mPager);

        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });

        // The listener goes on the indicator, which setViewPager has already tied to mPager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three images, position 2 is the last page: the next button appears and the
                // dots hide; swiping back to 1 reverses this.
                if (position == imgs.length - 1) {
                    mNextTv.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    mNextTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pooled ImageView is both the page view and the key returned by instantiateItem,
            // so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = pages.get(position);
            container.addView(view);
            // Indexes imgs only for a position inside the array; with getCount equal to
            // imgs.length, every position the pager asks for passes.
            if (imgs.length > position) {
                view.setImageResource(imgs[position]);
            }

            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the pooled view for this position so it can be added again when the user
            // swipes back.
            container.removeView(pages.get(position));
        }
    }

    private void doNext() {
        try {
            // A stored login is checked against the server only when the network is up; in every
            // other case the user goes straight to login.
            if (NetWorkUtil.IsNetWorkEnable(this)) {
                if (PreferencesUtils.getBoolean(AppStatic.isLogin)) {
                    getLoginState();
                } else {
                    toLogin();
                }
            } else {
                toLogin();
            }
        } catch (Exception e) {
        }

    }

    private void getSellerState() {

    }

    private void getState(String review_status, JSONObject noteObj) {
        if (AppStatic.parent_id == 0) {//主账号
            if (!TextUtils.isEmpty(review_status) && "approve".equals(review_status)) {//批准
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * The response body is never read; only success or failure of the request decides between
     * MainActivity and LoginActivity.
     */
    private void getLoginState() {
        HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MAJORCOURSE_LIST, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String reqCode, JSONObject objData) {
                try {
                    LogUtil.d("登录onSuccess...");
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void onFail(int status, String reqCode, String erroMsg, JSONObject objData) {
                LogUtil.d("登录onFail...");
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        }, requester);
    }
}
