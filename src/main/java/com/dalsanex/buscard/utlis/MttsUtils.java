/*
 * Speaks text aloud through the iFlytek synthesizer. Every call creates a new synthesizer and
 * starts it with one shared static listener. That listener's callbacks only write to the log, so
 * callers get no completion or error signal back.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class MttsUtils {


    private static final String TAG = "MttsUtils";

    public static void startSpeech(Context context, String text) {
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
        // Returns at once; playback runs asynchronously and its progress is reported to
        // mSynListener.
        mTts.startSpeaking(text, mSynListener);
    }

    //合成监听器
    private static SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
            // A clean finish passes a null error, which logs "onCompleted: null".
            Log.i(TAG, "onCompleted: " + (error != null ? error.getMessage() : null));
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // The progress values are ignored; only the callback name is logged.
            Log.i(TAG, "onBufferProgress: ");
        }

        //开始播放
        public void onSpeakBegin() {
            Log.i(TAG, "onSpeakBegin: ");

        }

        //暂停播放
        public void onSpeakPaused() {
            Log.i(TAG, "onSpeakPaused: ");
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Log.i(TAG, "onSpeakProgress: ");

        }

        //恢复播放回调接口
        public void onSpeakResumed() {
            Log.i(TAG, "onSpeakResumed: ");

        }

        //会话事件回调接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.i(TAG, "onEvent: ");

        }
    };
}
