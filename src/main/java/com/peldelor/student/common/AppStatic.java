/*
 * Static constants and mutable flags shared by all activities, plus a helper that requests an SMS
 * verification code. BaseActivity reads and writes several of these fields: sceens caches the
 * screen size, viewLayoutID is the layout sentinel, and isReadIM and hasNewOrder carry IM and
 * order state between screens. Because every field is static, a value set in one activity is seen
 * by all the others for the life of the process.
 */
package com.peldelor.student.common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.peldelor.student.listener.VarifyCodeListener;
import com.peldelor.student.view.LoadingProgressDialog;

import org.json.JSONObject;

public class AppStatic {

    public static final String BASE_PIC_URI = Environment.getExternalStorageDirectory() + "/DIDA_SELLER/";
    public static int curOrderPosition = 0;
    public static String isLogin = "isLogin";
    public static String hasRegion = "hasRegion";
    /**
     * Filled by the first BaseActivity.onCreate and reused after that.
     */
    public static int[] sceens;
    public static int parent_id = 0;
    public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值
    public static String customer_id = "";
    public static final String im_name = "seller_name";// im用户名
    public static final String im_pw = "seller_pw";// im密码
    /**
     * 是否已读IM
     */
    public static boolean isReadIM = false;
    /**
     * Broadcast action that BaseActivity's receiver listens for.
     */
    public static final String action_disConnectForIm = "onDisConnect";// 断开连接
    /**
     * Set by BaseActivity.listenerOrderNew from the latest order count.
     */
    public static boolean hasNewOrder = false;
    public static String jpush_registerId = " ";// 推送id
    public static String current_app_vison = "current_app_vison";
    public static String baidu_channelId = "";

    /**
     * Sentinel a subclass returns from getContentViewLayoutID to make BaseActivity skip
     * setContentView.
     */
    public static int viewLayoutID = -100;
    public static String uploadPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/wineseller/images/";

    /**
     * Posts the phone number and a type code. Type is 1 only when usertype equals register
     * exactly, so null or any other value sends 2. Both outcomes show a toast, the failure toast
     * carrying the server's message, and the listener may be null.
     */
    public static void getVarifyCode(final Context context, String phone, String usertype, final VarifyCodeListener varifyCodeListener) {
        HttpRequester requester = new HttpRequester();
        requester.mParams.put("mobile", phone);
        if ("register".equals(usertype)) {
            requester.mParams.put("type", "1"); //1 验证码注册 2 验证码登录
        } else {
            requester.mParams.put("type", "2"); //1 验证码注册 2 验证码登录
        }
        // AppUrls.getInstance builds a new object on each call, so the address reflects the base
        // stored in preferences at this moment.
        NetworkWorker.getInstance().post(AppUrls.getInstance().URL_SEND_MSG, new NetworkWorker.ICallback() {
            @Override
            public void onSuccess(String desc, JSONObject result) {
                Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
                if (varifyCodeListener != null)
                    varifyCodeListener.success();
            }

            @Override
            public void onFail(int errorType, String errorNo, String erroMsg, JSONObject returnParams) {
                Toast.makeText(context, erroMsg, Toast.LENGTH_SHORT).show();
                if (varifyCodeListener != null)
                    varifyCodeListener.fail();
            }
        }, new Object[]{requester});
    }


    private static void getIMInfo(final Activity act) {
    }

    public static void contactBuyer(Context act,String customer_id, final LoadingProgressDialog progress) {
    }
}
