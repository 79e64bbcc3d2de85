package hz.mxkj.manager.application;

import android.app.Application;
import android.content.Intent;

import com.iflytek.cloud.SpeechUtility;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * The application logic; ook.yzx.tinker.Application creates it by name and forwards its lifecycle here.
 */
public class MyApplication extends DefaultApplicationLike {
    // iFlytek application id (placeholder).
    private static final String SPEECH_APPID = "mxkj0000";

    /**
     * The Tinker loader creates this class by name through this exact constructor, so its
     * parameter list must not change.
     */
    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first so the Tinker setup is finished before any SDK starts.
        super.onCreate();
        // xUtils must be initialised here, before any screen calls x.http().
        x.Ext.init(getApplication());
        JPushInterface.init(getApplication());
        // The iFlytek SDK takes its settings as a "key=value" string.
        SpeechUtility.createUtility(getApplication(), "appid=" + SPEECH_APPID);
        // Screens report themselves with onPageStart/onPageEnd, so activity auto tracking is off.
        MobclickAgent.openActivityDurationTrack(false);
    }
}
