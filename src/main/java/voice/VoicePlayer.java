/*
 * A single eager instance builds a SoundPool with two streams and loads two clips, one for each
 * alert kind.
 */
package voice;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.minevo.pelsatec.R;

import java.util.Arrays;

import core.CoreInitializer;

/**
 * The preset alert voices, one per voice index (the app's languages 0..8), loaded into a SoundPool
 * when the class is first used; volume is 0..1. The preset clips are placeholder tones
 * (res/raw/error_scan_voice, miss_scan_voice), the same for every language.
 */
public class VoicePlayer {
    public static final VoicePlayer instance = new VoicePlayer();

    public final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
            .build();
    public final int[] errorScanSoundIds = new int[9];
    public final int[] missScanSoundIds = new int[9];
    public float volume = 0.5f;

    private VoicePlayer() {
        // Each clip is loaded once, and its single sound id is copied into all nine slots, so
        // every index from 0 to 8 plays the same sound. SoundPool loads asynchronously, so a play
        // right after the class is first used may find the sample not yet ready.
        Arrays.fill(errorScanSoundIds, soundPool.load(CoreInitializer.context, R.raw.error_scan_voice, 1));
        Arrays.fill(missScanSoundIds, soundPool.load(CoreInitializer.context, R.raw.miss_scan_voice, 1));
    }
}
