/*
 * Handles JPush custom-message broadcasts. It parses the JSON extras into an Extras object. For
 * message-type pushes it saves the text to preferences, may read it aloud, and re-broadcasts it to
 * the app under the "InfoPush" action. Speech goes through one static SpeechSynthesizer, created
 * on first use and reused by later calls.
 */
package hz.mxkj.manager.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechSynthesizer;

import hz.mxkj.manager.bean.response.Extras;
import hz.mxkj.manager.utils.SPUtils;

public class MyJPUSHReceiver1 extends BroadcastReceiver {
    private static SpeechSynthesizer mSynthesizerPlayer;


    @Override
    public void onReceive(Context context, Intent intent) {

        // Only JPush custom messages are handled here; every other action falls through with
        // nothing done.
        if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {

            Bundle bundle = intent.getExtras();

            bundle.getString(JPushInterface.EXTRA_TITLE);

            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);//内容
            String Extras1 =  bundle.getString(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            Extras mExtras = gson.fromJson(Extras1, Extras.class);
            // A stored "infoIsopen" of 0, which is also the default when unset, allows speech; any
            // other value keeps messages silent.
            int isOpen = (int) SPUtils.get(context, "infoIsopen", 0);
            if (mExtras.getMsg_type() == 1) {//1是消息类推送
                // Only the latest message is kept, because each new one overwrites the previous
                // "newInfo" value.
                SPUtils.put(context, "newInfo", message);
                if (mExtras.getMsg_report() == 1 && isOpen == 0) {//如果消息类推送；并且要求要语音朗读，则朗读
                    // Full-width brackets are turned into curly quotes before speaking, so 【A】 is
                    // spoken as “A”.
                    synthetizeInSilence(context, message.replace("【", "“").replace("】", "”"));
                }
                if (mExtras.getWb_status() == 6 || mExtras.getWb_status() == 15) {
                } else if (mExtras.getWb_status() == 2) {
                } else {
                }

                // The received extras bundle is forwarded as is, so "InfoPush" listeners can read
                // the same title, message and extra fields.
                Intent intent1 = new Intent();
                intent1.setAction("InfoPush");
                intent1.putExtras(bundle);
                context.sendBroadcast(intent1);
            }


        }
    }

    /**
     * The synthesizer is created once with the first caller's context and kept in a static field.
     * Voice, pitch and volume are set again on every call. startSpeaking gets no listener, so
     * progress and errors are not reported back.
     */
    public static void synthetizeInSilence(Context mContext, String txt) {
        if (mSynthesizerPlayer == null) {
            //1.创建SpeechSynthesizer对象, 第二个参数:本地合成时传InitListener
            mSynthesizerPlayer = SpeechSynthesizer.createSynthesizer(mContext, null);
        }
        //2.合成参数设置
        mSynthesizerPlayer.setParameter("voice_name", "xiaoyan");//设置发音人
        mSynthesizerPlayer.setParameter("pitch", "50");//设置音调
        mSynthesizerPlayer.setParameter("volume", "50");//设置音量
        //3.开始合成
        mSynthesizerPlayer.startSpeaking(txt, null);
    }


}
