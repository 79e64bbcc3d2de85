/*
 * Reads the installed app's version name, builds a CheckVersion request with role 2, that version
 * and the saved login token, and posts it through xUtils. The reply text is broadcast unchanged,
 * and the service stops itself in onFinished. xUtils calls onFinished after success, error or
 * cancel, so the service stops whichever way the request ends.
 */
package com.mxkj.manager.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import org.xutils.common.Callback;
import org.xutils.x;

import hz.mxkj.manager.bean.CheckVersion;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.SPUtils;

/**
 * Asks the server (Users.CheckVersion) whether a newer app version exists, hands the answer to MainPageFragment as
 * the broadcast "versionInfo" (extra "versionupdate" = response JSON), then stops.
 */
public class VersionUpdate extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CheckVersionRq();
        // If the process is killed before the request finishes, the system does not restart the
        // service, so a new check needs a new startService call.
        return START_NOT_STICKY;
    }

    private void CheckVersionRq() {
        String mVersion;
        try {
            // versionName is the human-readable version string, and it is sent as cur_version for
            // the server to compare.
            mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked instead of being handled.
            throw new IllegalStateException(e);
        }
        OpInfo mOpInfo = new OpInfo();
        // If no token has been saved, the empty string default is sent.
        mOpInfo.setToken((String) SPUtils.get(this, "token", ""));
        CheckVersion mCheckVersion = new CheckVersion();
        mCheckVersion.setRole(2);
        mCheckVersion.setOp_info(mOpInfo);
        mCheckVersion.setCur_version(mVersion);
        x.http().post(HttpParamsUtil.AppVersionInfoParams(mCheckVersion, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent("versionInfo");
                intent.putExtra("versionupdate", result);
                // Only a successful reply is broadcast; on error or cancel no broadcast is sent.
                sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                stopSelf();
            }
        });
    }
}
