/*
 * Runs as a started Android service that cannot be bound. getRegion sends a background request to
 * the region URL. Success does nothing, while failure stores false under the hasRegion preference
 * key and stops the service.
 */
package com.peldelor.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.common.AppUrls;

import org.json.JSONObject;

public class RegionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service only runs through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void getRegion() {
        NetworkWorker.getInstance().getCallbackInBg(AppUrls.getInstance().URL_REGION,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onSuccess(String code, JSONObject customerObj) {
                    }

                    @Override
                    public void onFail(int status, String code, String erroMsg, JSONObject customerObj) {
                        // The failure path clears the flag before stopSelf, so the stored value is
                        // updated even though the service ends right after.
                        PreferencesUtils.putBoolean(AppStatic.hasRegion, false);
                        stopSelf();
                    }
                }, new HttpRequester());
    }

    class MyRunable implements Runnable {
        @Override
        public void run() {
        }
    }
}
