// Stand-in for the iFlytek speech SDK (not served here): the progress callback type of startSpeaking (the app passes null).
package com.iflytek.cloud;

public interface SynthesizerListener {
}
