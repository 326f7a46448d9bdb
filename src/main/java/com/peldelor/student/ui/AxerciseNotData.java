/*
 * Screen with a title bar and one button that shares a link through the Umeng share board, limited
 * to three WeChat targets. Tapping the button starts an asynchronous fetch of the share settings
 * and opens the board at the same moment. The board callback reads the share field, which only a
 * successful fetch sets, and builds a web link from it. It then sends that link to the chosen
 * platform, and CustomShareListener receives the result.
 */
package com.peldelor.student.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.core.framework.app.base.BaseBean;
import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.util.ParserUtils;
import com.peldelor.student.R;
import com.peldelor.student.base.BaseActivity;
import com.peldelor.student.base.EventBusCenter;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.listener.CustomShareListener;
import com.peldelor.student.model.ShareBean;
import com.peldelor.student.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.json.JSONObject;

public class AxerciseNotData extends BaseActivity {
    @Bind(R.id.baseTitle_leftTv)
    TextView baseTitleLeftTv;
    @Bind(R.id.baseTitle_milddleTv)
    TextView baseTitleMilddleTv;
    @Bind(R.id.user_addticketTv)
    TextView userAddticketTv;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Starts as null. Each successful fetch whose data is not null replaces it, and a failed or
     * empty fetch leaves the previous value in place.
     */
    ShareBean share;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventBusCenter<?> eventCenter) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_axercise_notdata;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    private void initView() {
        baseTitleMilddleTv.setText("分享送菜券");
        // The activity is its own click listener, and onClick tells the two views apart by
        // reference.
        userAddticketTv.setOnClickListener(this);
        baseTitleLeftTv.setOnClickListener(this);

        // setStatusBarColor only exists from API 21. The window must also carry
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the color to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        mShareListener = new CustomShareListener(this);
        // The board is configured once here, but the shared content is built fresh inside the
        // click callback. That way it uses whatever share holds at the moment a platform is
        // tapped.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two copy-button keys only show a toast and share nothing.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(AxerciseNotData.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(AxerciseNotData.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Without the share info there is no link or image to share yet.
                            if (share == null) {
                                ToastUtils.showToastWithTime(AxerciseNotData.this, "分享信息获取中，请稍后再试");
                                return;
                            }
                            // Because share is non-null past the early return, every one of these
                            // defaults is overwritten by the fetched fields.
                            String title = "菜台";
                            String conten = "菜台分享内容";
                            int isopen = 1;
                            String shareurl = "";
                            String imgUrl = "";
                            if (share != null) {
                                title = share.title;
                                conten = share.shareDesc;
                                isopen = share.shareOpen;
                                shareurl = share.redirectUrl;
                                imgUrl = share.imageUrl;
                            }
                            // A shareOpen of 0 shows the "not enabled" toast and stops here. Any
                            // other value, for example 1, goes on to share.
                            if (isopen == 0) {
                                ToastUtils.showToastWithTime(AxerciseNotData.this, "分享功能暂时未开启");
                                return;
                            }
                            // redirectUrl becomes the shared link, and imageUrl is loaded as a
                            // network image for the thumbnail.
                            UMWeb web = new UMWeb(shareurl);
                            web.setTitle(title);
                            web.setDescription(conten);//描述
                            UMImage image = new UMImage(AxerciseNotData.this, imgUrl);//网络图片
                            web.setThumb(image);  //缩略图
                            // A new ShareAction sends the link to the platform tapped on the
                            // board, with results going to mShareListener.
                            new ShareAction(AxerciseNotData.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });


    }


    @Override
    public void onClick(View v) {
        if (v == baseTitleLeftTv) {
            finish();
        } else if (v == userAddticketTv) {
            // The fetch runs asynchronously and the board opens at once. A quick tap can therefore
            // use the previous share, or, before the first one arrives, share nothing.
            getShareData();
            // BG_SHAPE_NONE removes the background shape behind each board item.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            mShareAction.open(config);
        }
    }

    private void getShareData() {
        // The progress dialog is shown before the request, and both callbacks hide it.
        showProgressDialog();
        HttpRequester reqe = new HttpRequester();
        NetworkWorker.getInstance().get(AppUrls.getInstance().URL_SYS_SHARE,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String code, JSONObject customerObj) {
                        hideProgressDialog();
                        if (customerObj != null) {
                            try {
                                // The JSON is parsed into BaseBean<ShareBean>, and only non-null
                                // data replaces share. A parse exception is printed and ignored,
                                // so the old value stays.
                                BaseBean<ShareBean> obj = ParserUtils.parserBean(customerObj.toString(), ShareBean.class);
                                if (obj.data != null) {
                                    share = obj.data;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                        hideProgressDialog();
                        // On failure the server's message is shown as a toast and share is left
                        // untouched.
                        ToastUtils.showToastWithTime(AxerciseNotData.this, erroMsg);
                    }
                }, reqe);
    }

}
