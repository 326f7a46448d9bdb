// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize). No WeChat screen is opened here,
// so there is no activity result to hand on: share() reports to its listener itself.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
