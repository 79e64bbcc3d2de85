// Stand-in for the iFlytek speech SDK (not served here): speaks through android.speech.tts.TextToSpeech.
// "voice_name" (a Mandarin speaker) selects Chinese, "pitch" 0-100 (50 = normal) maps to 0-2, "volume" 0-100 to 0-1;
// text asked for before the engine is ready is spoken once it is.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class SpeechSynthesizer {
    private final TextToSpeech mTts;
    private final HashMap<String, String> mParams = new HashMap<>();
    private String mPendingText;

    private SpeechSynthesizer(Context context) {
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && mPendingText != null) {
                    String text = mPendingText;
                    mPendingText = null;
                    speak(text);
                }
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context);
    }

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    public void startSpeaking(String text, SynthesizerListener listener) {
        if (speak(text) != TextToSpeech.SUCCESS) {
            mPendingText = text;
        }
    }

    private int speak(String text) {
        if (mParams.containsKey("voice_name")) {
            mTts.setLanguage(Locale.CHINA);
        }
        if (mParams.containsKey("pitch")) {
            mTts.setPitch(Integer.parseInt(mParams.get("pitch")) / 50f);
        }
        Bundle params = new Bundle();
        if (mParams.containsKey("volume")) {
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(mParams.get("volume")) / 100f);
        }
        return mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, String.valueOf(text.hashCode()));
    }
}
