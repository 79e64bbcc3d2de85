// Stand-in for the Tinker hot-patch loader (not served here): the shell Application. It loads no patches (the loader
// class is only named); it creates the delegate ApplicationLike by reflection and forwards the lifecycle to it.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

public abstract class TinkerApplication extends Application {
    private final int mTinkerFlags;
    private final String mDelegateClassName;
    private final boolean mTinkerLoadVerifyFlag;
    private ApplicationLike mApplicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        mTinkerFlags = tinkerFlags;
        mDelegateClassName = delegateClassName;
        mTinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsedTime = SystemClock.elapsedRealtime();
        long millisTime = System.currentTimeMillis();
        try {
            // The delegate always gets a null result intent in this stub, whereas Tinker hands it
            // the intent describing the outcome of its patch-loading attempt.
            mApplicationLike = (ApplicationLike) Class.forName(mDelegateClassName, false, getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, mTinkerFlags, mTinkerLoadVerifyFlag, elapsedTime, millisTime, null);
        } catch (Exception e) {
            throw new RuntimeException("createDelegate failed: " + mDelegateClassName, e);
        }
        mApplicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mApplicationLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mApplicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mApplicationLike.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mApplicationLike.onConfigurationChanged(newConfig);
    }
}
