// Stand-in for the iFlytek speech SDK (not served here): the engine-ready callback type of createSynthesizer
// (the app passes null).
package com.iflytek.cloud;

public interface InitListener {
}
