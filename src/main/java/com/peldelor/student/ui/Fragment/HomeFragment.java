/*
 * Builds the home screen: a banner carousel on top and an expandable list of job categories below,
 * each filled by its own GET request through NetworkWorker. The inflated layout is kept in mView
 * so that a recreated fragment view reuses it, and only that first inflation wires the views, the
 * category adapter and the banner helper and starts the banner request. Category data flows from
 * getData's callback into refreshUI, which hands the list to HomeCategoryAdapter. Banner data
 * lands in itemBanner, refreshBanner reduces it to the image URLs shown by HomeBannerHelper, and a
 * tap on a banner page maps back to itemBanner by index and opens WebViewActivity.
 */
package com.peldelor.student.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.LogUtil;
import com.core.framework.util.ParserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldelor.student.R;
import com.peldelor.student.adapter.HomeCategoryAdapter;
import com.peldelor.student.adapter.WrapperExpandableListAdapter;
import com.peldelor.student.base.BaseFragment;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.BannerBean;
import com.peldelor.student.model.HomeCategoryInfoBean;
import com.peldelor.student.ui.SearchJobListActivity;
import com.peldelor.student.ui.WebViewActivity;
import com.peldelor.student.util.CommonUtil;
import com.peldelor.student.util.HomeBannerHelper;
import com.peldelor.student.util.OnImageClickListener;
import com.peldelor.student.util.ToastUtils;
import com.peldelor.student.view.FloatingGroupExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements HomeCategoryAdapter.HomeCategoryListener {
    /**
     * Layout inflated once and kept for the fragment's lifetime; when it is non-null,
     * initialization has already run and onCreateView only detaches it from its old parent.
     */
    View mView;
    private ViewPager adViewPages;
    private LinearLayout viewGroup;
    private HomeBannerHelper bannerHelper;
    private FrameLayout viewPageLayout;
    /**
     * Image URLs handed to the banner helper, kept index-aligned with itemBanner by refreshBanner.
     */
    private List<String> bannerPics = new ArrayList<>();

    /**
     * Category list; each successful getData response replaces it as a whole rather than appending
     * to it.
     */
    List<HomeCategoryInfoBean> mHomeCategoryInfoModelList;
    private HomeCategoryAdapter mCategoryAdapter;
    WrapperExpandableListAdapter wrapperAdapter;
    FloatingGroupExpandableListView mHomeJobExpanableListView;
    TextView mSearchTitleSearchEdt;

    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // A pull-down reloads the category list only; the banner data is not requested again
            // here.
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        }
    };

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter eventCenter) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and starts the requests. Later calls reuse mView, which
        // must first be removed from its previous parent, because a View can have only one parent
        // and the container would throw when adding a child that is still attached.
        if (mView == null) {
            mPageName = "首页";
            mView = inflater.inflate(R.layout.fragment_home, null);

            // initView must run before intiData, because intiData sets the adapter on the list
            // view that initView looks up.
            initView();
            intiData();
            getBannerData();
            initBannerHelper();
        } else {
            ViewParent parent = mView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after each onCreateView, so the categories are fetched again whenever the view
        // is recreated, while the banners are fetched only on the first inflation.
        getData();
    }

    private void initView() {
        mHomeJobExpanableListView = (FloatingGroupExpandableListView) mView.findViewById(R.id.homejob_expanableListView);
        mSearchTitleSearchEdt = (TextView) mView.findViewById(R.id.view_searchTitle_searchEdt);
        mSearchTitleSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchJobListActivity.class));
            }
        });
        mHomeJobExpanableListView.setOnScrollFloatingGroupListener(new FloatingGroupExpandableListView.OnScrollFloatingGroupListener() {
            @Override
            public void onScrollFloatingGroupListener(View view, int scrollY) {
                // Turns the offset into a fraction of the view height, e.g. scrollY -60 on a 120
                // px view gives 0.5.
                float currentScroll = -scrollY / (float) view.getHeight();
            }
        });
    }

    private void intiData() {
        // The adapter starts on an empty list so the list view has an adapter before any data
        // arrives; the floating-group list is given the wrapper, not HomeCategoryAdapter itself.
        mHomeCategoryInfoModelList = new ArrayList<>();
        mCategoryAdapter = new HomeCategoryAdapter(getActivity(), mHomeCategoryInfoModelList, this);
        wrapperAdapter = new WrapperExpandableListAdapter(mCategoryAdapter);
        mHomeJobExpanableListView.setAdapter(wrapperAdapter);
    }

    private void getData() {
        showProgressDialog();

        LogUtil.d("0-----" + AppUrls.getInstance().URL_MOME_JOBLIST);
        HttpRequester httpRequester = new HttpRequester();
        // The response is parsed as an array of HomeCategoryInfoBean. A null data field leaves the
        // current list on screen, and parse errors are only printed.
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_MOME_JOBLIST, new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String reqCode, JSONObject jsonObject) {
                        hideProgressDialog();
                        if (jsonObject != null) {
                            try {
                                BaseBean<HomeCategoryInfoBean> result = ParserUtils.parserBeanArray(jsonObject.toString(), HomeCategoryInfoBean.class);
                                // This replaces the field's list object; the adapter sees the new
                                // list only through setList in refreshUI.
                                mHomeCategoryInfoModelList = (List<HomeCategoryInfoBean>) result.data;
                                if (mHomeCategoryInfoModelList != null) {

                                    refreshUI(mHomeCategoryInfoModelList);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(int status, String reqCode, String erroMsg, JSONObject jsonObject) {
                        // A failure is only logged, with no message to the user, unlike the banner
                        // request.
                        LogUtil.d("2-----" + jsonObject);

                        hideProgressDialog();
                    }
                }

                , httpRequester);
        hideProgressDialog();
    }

    private void refreshUI(List<HomeCategoryInfoBean> mHomeCategoryInfoModelList) {
        mCategoryAdapter.setList(mHomeCategoryInfoModelList);
        mCategoryAdapter.notifyDataSetChanged();
        // The height is recomputed from the new rows, so this must follow notifyDataSetChanged.
        CommonUtil.remeasureLvHeight(mHomeJobExpanableListView);//重新计算高度
    }


    /**
     * Adapter callback in which isExpand carries the state the adapter wants; this method only
     * applies that state to the list view.
     */
    @Override
    public void onGroupItemClick(int groupPosition, boolean isExpand) {

        if (isExpand) {
            mHomeJobExpanableListView.expandGroup(groupPosition);
        } else {
            mHomeJobExpanableListView.collapseGroup(groupPosition);
        }
    }

    @Override
    public void onTradeItemClick(int groupPosition, int childPosition) {
        // Child taps are only logged.
        LogUtil.d("onTradeItemClick-----");

    }

    /**
     * Banner request; unlike getData, a failure shows the server's error message in a toast.
     */
    private void getBannerData() {
        showProgressDialog();

        HttpRequester httpRequester = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_BANNER, new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String reqCode, JSONObject jsonObject) {
                        hideProgressDialog();
                        if (jsonObject != null) {
                            try {
                                BaseBean<BannerBean> result = ParserUtils.parserBeanArray(jsonObject.toString(), BannerBean.class);
                                // A null data field keeps the current banners. Otherwise
                                // itemBanner is replaced and the pictures are rebuilt.
                                if (result.data != null) {
                                    itemBanner = (List<BannerBean>) result.data;
                                    refreshBanner();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(int status, String reqCode, String erroMsg, JSONObject jsonObject) {
                        hideProgressDialog();
                        ToastUtils.showToastWithTime(getActivity(), erroMsg);
                    }
                }

                , httpRequester);
    }

    /**
     * 初始化轮播图
     */
    private void initBannerHelper() {
        adViewPages = (ViewPager) mView.findViewById(R.id.adViewPages);
        viewGroup = (LinearLayout) mView.findViewById(R.id.viewGroup);
        // The drawable is passed to the helper along with the pager and the indicator container;
        // the listener receives the page index.
        bannerHelper = new HomeBannerHelper(getActivity(), adViewPages, viewGroup,
                R.drawable.ic_user_default_avatar, new OnImageClickListener() {

            @Override
            public void onItemClick(int index) {


                // The index refers to itemBanner, which refreshBanner keeps aligned with
                // bannerPics by dropping entries that have no image.
                if (itemBanner != null && !itemBanner.isEmpty()) {


                    bannerClickJump(itemBanner.get(index));
                }
            }
        });
    }

    /**
     * Banner跳转 <br>
     */
    private void bannerClickJump(final BannerBean mBanner) {
        // A banner without a redirect URL does nothing when tapped.
        if (mBanner == null || TextUtils.isEmpty(mBanner.redirectUrl)) {
            return;
        }

        // WebViewActivity reads the page address from the "url" extra.
        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", mBanner.redirectUrl));

    }

    /******************
     * 轮播图
     **************************/

    List<BannerBean> itemBanner;

    /**
     * 根据请求到的数据刷新数据
     */
    private void refreshBanner() {
        if (itemBanner != null && !itemBanner.isEmpty()) {
            if (!bannerPics.isEmpty()) {
                bannerPics.clear();
            }

            for (int i = 0; i < itemBanner.size(); i++) {
                //去掉没有图片地址的轮播项，点击的序号与图片一致
                if (!TextUtils.isEmpty(itemBanner.get(i).imageUrl)) {
                    bannerPics.add(itemBanner.get(i).imageUrl);
                } else {
                    // After remove, the next element shifts into position i, so i-- makes the loop
                    // read that position again. With image URLs [a, empty, b], index 1 is removed,
                    // i goes back to 0 and then 1, and b is read next, leaving pics [a, b] and two
                    // banners.
                    itemBanner.remove(i--);
                }
            }

            bannerHelper.setPicList(bannerPics);
            bannerHelper.notifyDataSetChanged();
            // Looping is turned on only when there is at least one banner.
            bannerHelper.setLoop(true);
        } else {
            if (!bannerPics.isEmpty()) {
                bannerPics.clear();
            }

            // The empty list is still pushed so that old pictures disappear from the carousel.
            bannerHelper.setPicList(bannerPics);
            bannerHelper.notifyDataSetChanged();
        }
    }


}
