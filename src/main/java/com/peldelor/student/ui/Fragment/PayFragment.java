/*
 * Shows one web page in an embedded WebView and opens every link that page navigates to in
 * WebViewActivity instead of following it in place. The layout is inflated once and reused across
 * view recreation. onActivityCreated configures the WebView and loads the HOME_PAY page, and
 * onHiddenChanged loads it again each time the fragment is shown after being hidden. Each load
 * sends the session token from MyApplication as a tokenId request header.
 */
package com.peldelor.student.ui.Fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.framework.app.MyApplication;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseFragment;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.ui.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class PayFragment extends BaseFragment {
    private View mView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // As in HomeFragment, the cached view is detached from its old parent before being
        // returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pay, null);
            mPageName = "玩玩";
        } else {
            ViewParent parent = mView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mView);
            }
        }
        return mView;

    }

    /**
     * JavaScript and DOM storage are enabled and caching is turned off, so every load goes to the
     * network.
     */
    private void initView() {
        webView = (WebView) mView.findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //设置WebView属性，能够执行JavaScript脚本
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels navigation in this WebView, so the page stays put and the
                // link opens full screen in WebViewActivity.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", url));
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is enabled only when the app is built debuggable;
            // this call needs API 19 or later.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    private void loadUrl(String urlString) {
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        // The token is read at each load, so a token that changes between loads is picked up.
        additionalHttpHeaders.put("tokenId", MyApplication.getInstance().getToken());
        webView.loadUrl(urlString, additionalHttpHeaders);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter eventCenter) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before loadUrl because it assigns webView. It runs on every
        // onActivityCreated and looks up the WebView again from the reused layout.
        initView();
        loadUrl(AppUrls.getInstance().HOME_PAY);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible, the page reloads with the current token.
        if (!hidden) {
            loadUrl(AppUrls.getInstance().HOME_PAY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
