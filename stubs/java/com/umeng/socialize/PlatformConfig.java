// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize). There is no WeChat here: it
// only keeps the WeChat app id and secret it is given.
package com.umeng.socialize;

public class PlatformConfig {
    static String sWeixinId;
    static String sWeixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
        sWeixinSecret = appSecret;
    }
}
