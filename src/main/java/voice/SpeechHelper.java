/*
 * Each instance starts its own engine on the shared CoreInitializer context; the init callback
 * only logs the status code it receives.
 */
package voice;

import android.speech.tts.TextToSpeech;

import core.CoreInitializer;
import logging.Logger;

/**
 * Speaks the configured alert texts through Android's text-to-speech engine.
 */
public class SpeechHelper {
    public final TextToSpeech textToSpeech;

    public SpeechHelper() {
        textToSpeech = new TextToSpeech(CoreInitializer.context, status -> Logger.info("TTS init: " + status));
    }
}
