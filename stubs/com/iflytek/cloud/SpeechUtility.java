// Stand-in for the iFlytek speech SDK (not served here): the process-wide registration made by the application
// ("appid=..."); speech itself is done by the platform TextToSpeech (see SpeechSynthesizer).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    private final Context mContext;
    private final String mParams;

    private SpeechUtility(Context context, String params) {
        mContext = context;
        mParams = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(context.getApplicationContext(), params);
        return sUtility;
    }
}
