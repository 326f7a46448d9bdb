/*
 * Full-screen browser that opens the URL passed as the "url" extra, shows the page title in the
 * title bar, offers actions on long-pressed images and shares the current page through the Umeng
 * share board. initViewsAndEvents configures the WebView, loads the URL, installs the clients and
 * then calls initView to set up touch, long-press and share handling. shouldOverrideUrlLoading
 * routes link taps to the login screen, the dialer or an in-place load. The shared link and title,
 * the last touch point and the long-pressed image URL sit in fields that loading, title events and
 * touches write and that the share and long-press handlers read later.
 */
package com.peldelor.student.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.MyApplication;
import com.core.framework.util.LogUtil;
import com.google.zxing.Result;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.listener.CustomShareListener;
import com.peldelor.student.model.ShareBean;
import com.peldelor.student.util.CommonUtil;
import com.peldelor.student.util.SaveImage;
import com.peldelor.student.view.WebViewLongClicked;
import com.peldelor.student.zxing.DecodeImage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, SaveImage.QRcodeUrl {
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.baseTitle_rightTv)
    TextView baseTitleRightTv;
    @Bind(R.id.webView)
    WebView webView;

    private String urlString;
    /**
     * Last touch coordinates inside the WebView, written on every touch event and used to place
     * the long-press popup.
     */
    private int downY;
    private Result re;
    private int downX;
    /**
     * Default share text; onReceivedTitle replaces the title with the page title.
     */
    String shareTitle = "菜台";
    String shareContent = "菜台分享内容";
    /**
     * Only the activity's loadUrl sets this, so in-page navigation through view.loadUrl leaves it
     * at the first loaded URL.
     */
    String shareRedirectUrl = "";
    String shareImageUrl = "";
    /**
     * Image URL from the most recent long-press hit test, read later by both popup buttons.
     */
    String saveImgurl = "";
    ShareBean share;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViewsAndEvents() {
        baseTitleLeftTv.setOnClickListener(this);
        baseTitleRightTv.setOnClickListener(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //设置WebView属性，能够执行JavaScript脚本
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        //如果使用chrome 调试 用下面的一段代码就好了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Without a "url" extra, no page is loaded.
        if (getIntent().hasExtra("url")) {
            urlString = getIntent().getStringExtra("url");
            loadUrl(urlString);
        }
        //登录链接跳转登录页，tel链接拨号，其余在当前页面加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The login check comes first and matches "/login" anywhere in the URL, including
                // the query. Every branch returns true, so the WebView never navigates by itself.
                // In-page loads go through view.loadUrl directly and therefore carry no tokenId
                // header.
                if (!TextUtils.isEmpty(url) && url.contains("/login")) {
                    Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                    WebViewActivity.this.startActivity(intent);
                } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebViewActivity.this.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(defaultWebChromeClient);
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The left title button closes the page and the right one opens the share board.
        // mShareAction is created in initView, so sharing depends on initViewsAndEvents having
        // run.
        if (view == baseTitleLeftTv) {
            finish();
        } else if (view == baseTitleRightTv) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            //分享
            mShareAction.open(config);
        }
    }

    private void initView() {


        // The touch listener returns false, so the WebView still receives every event; the
        // listener only records where the finger was.
        webView.setOnTouchListener(listener);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes what lies under the last touch. Only IMAGE_TYPE shows the
                // popup, and other types return false so the default long-press handling goes
                // ahead.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result) return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }


                // The popup's width and height are 120 and 40 dp, converted to pixels for the
                // current screen density.
                final WebViewLongClicked itemLongClickedPopWindow = new WebViewLongClicked(
                        WebViewActivity.this, 5,
                        CommonUtil.dip2px(WebViewActivity.this, 120),
                        CommonUtil.dip2px(WebViewActivity.this, 40));

                switch (type) {

                    case WebView.HitTestResult.IMAGE_TYPE: // 图片
                        saveImgurl = result.getExtra();


                        LogUtil.d("downX" + downX + "downY" + downY);

                        // The popup opens at the recorded touch point, 10 px lower.
                        itemLongClickedPopWindow.showAtLocation(v,
                                Gravity.TOP | Gravity.LEFT, downX, downY + 10);

                        break;
                    default:
                        return false;
                }

                itemLongClickedPopWindow.getView(R.id.item_longclicked_viewImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickedPopWindow.dismiss();
                        DecodeImage decodeImage = new DecodeImage();
                        // Both buttons start a SaveImage task on the same URL and differ only in
                        // the mode number passed.
                        new SaveImage(WebViewActivity.this, saveImgurl, 1).execute();


                    }
                });

                itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickedPopWindow.dismiss();
                        new SaveImage(WebViewActivity.this, saveImgurl, 2).execute();

                    }
                });
                return true;
            }
        });
        // Coloring the status bar needs API 21, together with the flag that lets the window draw
        // system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Set the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        mShareListener = new CustomShareListener(this);
        // The board lists three SHARE_MEDIA targets. The click handler checks mShowWord for the
        // two copy buttons and otherwise builds a UMWeb from the share fields at click time, so it
        // uses the current page title and link.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(WebViewActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(WebViewActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();

                        } else {

                            UMWeb web = new UMWeb(shareRedirectUrl);
                            web.setTitle(shareTitle);//标题
                            web.setDescription(shareContent);//描述
                            // The thumbnail is always the bundled logo; shareImageUrl is not used
                            // here.
                            web.setThumb(new UMImage(WebViewActivity.this, R.drawable.ic_logo));


                            new ShareAction(WebViewActivity.this).withMedia(web)

                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }


                    }
                });

    }

    /**
     * Records the URL as the share link, then adds the tokenId header only when the host belongs
     * to one of the app's own endpoints.
     */
    private void loadUrl(String urlString) {
        shareRedirectUrl = urlString;
        if (isAppHostUrl(urlString)) {
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("tokenId", MyApplication.getInstance().getToken());
            webView.loadUrl(urlString, additionalHttpHeaders);
        } else {
            webView.loadUrl(urlString);
        }
    }

    /**
     * Compares only hosts, ignoring letter case. A URL whose host differs from HOME_PAY's host
     * only in capitals matches, and scheme, port and path are ignored. An empty URL or one without
     * a host, such as a tel: link, returns false.
     */
    private static boolean isAppHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String[] appUrls = {AppUrls.getInstance().HOME_PAY, AppUrls.getInstance().URL_SYS_BANNER,
                AppUrls.getInstance().URL_MOME_JOBLIST};
        for (String appUrl : appUrls) {
            if (!TextUtils.isEmpty(appUrl) && host.equalsIgnoreCase(Uri.parse(appUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * WebChromeClient主要处理解析，渲染网页等浏览器的事情。js的弹窗
     */
    private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title also becomes the share title. setSelected gives the title view the
            // selected state that a marquee TextView needs in order to scroll.
            if (!TextUtils.isEmpty(title) && baseTitleMilddleTv != null) {
                shareTitle = title;
                baseTitleMilddleTv.setText(title);
                baseTitleMilddleTv.setSelected(true);

            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // A finishing activity cannot show a dialog, so returning false leaves the alert to
            // the WebView's default handling.
            if (isFinishing()) {
                return false;
            }

            // A native dialog replaces the JavaScript alert. It cannot be cancelled, so the only
            // way out is OK, which calls result.confirm and lets the page's script continue;
            // returning true marks the alert as handled.
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            if (builder != null) {
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
            return true;
        }
    };

    @Override
    public void getCodeUrl(String codeUrl) {
    }

    /**
     * Records the raw touch position relative to the WebView before it handles the event, so a
     * later long-press knows where the finger went down.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            downX = (int) event.getX();
            downY = (int) event.getY();

            return false;
        }
    };
}
