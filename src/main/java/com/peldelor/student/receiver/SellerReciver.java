/*
 * Broadcast receiver subclass whose onReceive override takes no action on the intents it receives.
 */
package com.peldelor.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息接收广播分发
 *
 */
public class SellerReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
