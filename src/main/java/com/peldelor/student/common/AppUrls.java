/*
 * Builds the app's endpoint addresses as instance fields by joining a base address, the version
 * prefix and a path. The API, web and pay bases each come from a stored preference when it is
 * present and non-empty, and otherwise from a hard-coded formal address. Field initializers run in
 * textual order, so every value read by a getter or concatenation is declared above the field that
 * uses it. getInstance constructs a new object on every call, so all fields are recomputed from
 * the preferences current at that time.
 */
package com.peldelor.student.common;

import com.core.framework.store.sharePer.PreferencesUtils;

/**
 * 统一集中处理Url，便于修改维护
 */
public class AppUrls {

    //环信appkey
    /**
     * 正式环境
     */
    public static final String EASEMOB_RELEASE_APPKEY = "YOUR_ORG#YOUR_APP";
    /**
     * 测试环境
     */
    public static final String EASEMOB_TEST_APPKEY = "YOUR_ORG#YOUR_APP_TEST";

    public String TEST_URL = "https://api.service.example/";
    public String FORMAL_URL = "https://api.service.example/";
    public String PRE_FORMAL_URL = "https://api.service.example/";

    /**
     * Holds the preference key that getURL_SELLER reads an override base address from.
     */
    public String Url = "";

    /**
     * 换选url
     */
    public String WAP_URL = "WAP_URL";

    /**
     * Evaluated once per instance during construction. Every API field below is built from it, so
     * a changed preference affects only instances created later.
     */
    public String URL_SELLER = getURL_SELLER();


    /**
     * A stored value that is null or empty falls back to FORMAL_URL; otherwise it is used as is,
     * so it must end with a slash for the concatenations below. Example: with nothing stored,
     * URL_SEND_MSG becomes FORMAL_URL + v1/ + usr/mobile/send.
     */
    public String getURL_SELLER() {
        if (PreferencesUtils.getString(Url) == null || PreferencesUtils.getString(Url).equals("")) {
            return FORMAL_URL;
        } else {
            return PreferencesUtils.getString(Url);
        }
    }

    public String FORMAL_WAP_URL = "https://m.service.example";
    public String TEST_WAP_URL = "https://m.service.example";
    public String PRE_FORMAL_WAP_URL = "https://m.service.example";

    /**
     * Same fallback rule under the WAP_URL key, defaulting to FORMAL_WAP_URL. The paths below
     * begin with a slash because that default has none at its end.
     */
    public String getWapUrl() {
        if (PreferencesUtils.getString(WAP_URL) == null || PreferencesUtils.getString(WAP_URL).equals("")) {
            return FORMAL_WAP_URL;
        } else {
            return PreferencesUtils.getString(WAP_URL);
        }
    }

    /**
     * Fixed at construction. FORMAL_WAP_URL is declared above, so getWapUrl already sees it here.
     */
    public String ABOUT_US = getWapUrl() + "/about";
    public String PROTOCAL = getWapUrl() + "/agreement";
    public String TICKET_HELPER = getWapUrl() + "/user/ticket/help";
    /**
     * 玩玩页url，未设置时用原地址
     */
    public String PAY_URL = "PAY_URL";
    public String FORMAL_PAY_URL = "http://nm.service.example/";

    /**
     * Same fallback rule under the PAY_URL key, defaulting to FORMAL_PAY_URL.
     */
    public String getPayUrl() {
        if (PreferencesUtils.getString(PAY_URL) == null || PreferencesUtils.getString(PAY_URL).equals("")) {
            return FORMAL_PAY_URL;
        } else {
            return PreferencesUtils.getString(PAY_URL);
        }
    }

    /**
     * Captured once per instance, like the other derived addresses.
     */
    public String HOME_PAY = getPayUrl();

    private String VERSION = "v1/";


    /**
     * Path-style endpoints join the base, VERSION and a path, and most end in ? so query
     * parameters can follow directly.
     */
    public String URL_SEND_MSG = URL_SELLER + VERSION + "usr/mobile/send";//发送短信验证码
    /**
     * These endpoints append their api and method text straight onto the base, without VERSION.
     */
    public String URL_REGION = URL_SELLER + "api=system&method=get_region_items";//获取城市地区列表

    public String URL_UPLOAD_IMAGE = URL_SELLER + "api=system&method=upload_media_item";//上传图片

    public String URL_SYSTEM_NOTICE = URL_SELLER + "api=notice&method=get_notice_items_by";//获取系统消息


    public String URL_GET_VERSION_INFO = URL_SELLER + "api=system&method=get_app_version_android";// android版本新

    public String URL_SET_APP_DEVICE = URL_SELLER + "api=user_sign&method=set_app_device_info";//绑定个推ID

    public String URL_GET_UNREAD_NOTICE_LIST = URL_SELLER + "api=notice&method=get_unread_notice_id_items";//获取未读消息列表


    public String URL_USER_LOGIN = URL_SELLER + VERSION + "usr/mobile/login?";
    public String URL_REGISTER = URL_SELLER + VERSION + "usr/register?";
    public String URL_FORGET_PWD = URL_SELLER + VERSION + "usr/reset/password?";
    public String URL_USR_SIGNOUT = URL_SELLER + VERSION + "usr/signout?";
    public String URL_MOME_JOBLIST = URL_SELLER + VERSION + "job/json?";
    /**
     * Holds only the base and the version prefix, with no endpoint path.
     */
    public String URL_Job_RECORD_LIST = URL_SELLER + VERSION;

    /**
     * Both search fields hold the same address.
     */
    public String URL_Job_SEARCH_LIST = URL_SELLER + VERSION + "job/seach?";
    public String URL_Job_SEARCH = URL_SELLER + VERSION + "job/seach?";
    public String URL_USER_EXPRESSION_SAVE = URL_SELLER + VERSION + "expression/save?";  //提交用户的求职意向
    public String URL_USER_EXPRESSION_UPDATE = URL_SELLER + VERSION + "expression/update?";//修改用户的求职意向
    public String URL_USER_EXPRESSION_DETAIALS = URL_SELLER + VERSION + "expression/view?";

    public String URL_USER_EXPRESSION_LIST = URL_SELLER + VERSION + "expression/list?";
    public String URL_USER_EXPRESSION_DELETE = URL_SELLER + VERSION + "expression/delete?";

    /**
     * Like URL_Job_RECORD_LIST, only the base plus the version prefix.
     */
    public String URL_USER_LOGOUT = URL_SELLER + VERSION;// 用户退出
    public String URL_USER_EXT_VIEW = URL_SELLER + VERSION + "usr/ext/view?";// 查看用户扩展信息
    public String URL_USER_EXT_SAVE = URL_SELLER + VERSION + "usr/ext/save?";//提交用户扩展信息
    public String URL_USEFEEDBACK_SAVE = URL_SELLER + VERSION + "usrfeedback/save?";// 提交用户反馈
    public String URL_AXERCISE_TEXT = URL_SELLER + VERSION + "test/words?";//练习不背单词测试
    public String URL_USER_EXAM_SAVE = URL_SELLER + VERSION + "usr/exam/save?";//获取用户测试题
    public String URL_TEST_VIDEO = URL_SELLER + VERSION + "test/video?";//视频播放地址
    public String URL_FILEUPLOAD_TOKEN = URL_SELLER + VERSION + "fileupload/token?";//图片上传的地址

    public String URL_USER_KEYWORD_SAVE = URL_SELLER + VERSION + "usr/keyword/save?";//关键字（意向）的提交
    public String URL_USER_KEYWORD_LIST = URL_SELLER + VERSION + "usr/keyword/list?";//关键字的查看
    public String URL_USER_KEYWORD_DELETE = URL_SELLER + VERSION + "usr/keyword/delete?";//关键字的删除
    public String URL_USER_EXAM_UPDATE = URL_SELLER + VERSION + "usr/exam/update?";//修改保存结果
    public String URL_TEST_STATIS = URL_SELLER + VERSION + "test/statis?";//小问题的练习
    public String URL_TEST_EXAM_LIST = URL_SELLER + VERSION + "test/exam/list?";//获取试题题目
    public String URL_TEST_EXAMINFO_LIST = URL_SELLER + VERSION + "test/examinfo/list?";//获取试题答案
    public String URL_TEST_EXAM_DELETE = URL_SELLER + VERSION + "test/exam/delete?";//删除试题


    public String URL_USER_CANCEL_COLLECT = URL_SELLER + VERSION + "usr/collection/cannel?";//取消收藏
    public String URL_USER_SAVE_COLLECT = URL_SELLER + VERSION + "usr/collection/save?"; //提交收藏
    public String URL_USER_COLLECT_LIST = URL_SELLER + VERSION + "usr/collection/list?"; //收藏列表


    public String URL_MAJORCOURSE_DELETE = URL_SELLER + VERSION + "majorcourse/delete?";//删除专业课程
    public String URL_MAJORCOURSE_LIST = URL_SELLER + VERSION + "majorcourse/list?";  //获取专业课状态
    public String URL_MAJORCOURSE_SAVE = URL_SELLER + VERSION + "majorcourse/save?";  //提交专业课进度

    public String URL_MAJORCOURSE_UPDATE = URL_SELLER + VERSION + "majorcourse/update?";   //修改专业课进度

    public String URL_TICKET_LIST = URL_SELLER + VERSION + "ticket/list?";   //面试票详细列表
    public String URL_TICKET_TOTAL = URL_SELLER + VERSION + "ticket/total?";   //自己的面试票总数
    public String URL_TICKET_SHARE = URL_SELLER + VERSION + "ticket/share?";   //分享后获取面试票

    public String URL_SYS_CONFIG = URL_SELLER + VERSION + "sys/config?";   //首页推荐不背单词是否开启
    public String URL_SYS_BANNER = URL_SELLER + VERSION + "sys/banner?";   //首页首页banner广告位
    public String URL_SYS_UPGRADE = URL_SELLER + VERSION + "sys/upgrade?";   //升级
    public String URL_SYS_DEVICE = URL_SELLER + VERSION + "sys/device?";   //绑定设备信息,用于推送
    public String URL_SYS_SHARE = URL_SELLER + VERSION + "sys/share?";   //主页右上分享


    /**
     * Reassigned on every getInstance call.
     */
    private static AppUrls mUrls;

    public static AppUrls getInstance() {
        mUrls = new AppUrls();
        return mUrls;
    }


}
