package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Stand-in for the iFlytek speech synthesizer, handing the text on to the platform's
 * TextToSpeech (Chinese). The listener hears begin and completion; an engine that fails to start
 * or to speak is reported as a SpeechError.
 */
public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private boolean ready;
    private String pendingText;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                }
                if (initListener != null) {
                    initListener.onInit(ready ? 0 : status);
                }
                if (pendingText != null) {
                    speak(pendingText);
                    pendingText = null;
                }
            }
        });
        // Only onSpeakBegin and onCompleted are ever raised here, so onBufferProgress,
        // onSpeakProgress, onSpeakPaused and onSpeakResumed never fire, unlike iFlytek's
        // synthesizer, which reports buffering and speaking progress as it goes.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (listener != null) {
                    listener.onCompleted(new SpeechError(20001, "合成失败"));
                }
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        if (!ready) {
            pendingText = text;
            return 0;
        }
        return speak(text);
    }

    private int speak(String text) {
        int code = tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        if (code != TextToSpeech.SUCCESS && listener != null) {
            listener.onCompleted(new SpeechError(20001, "合成失败"));
        }
        return code;
    }
}
