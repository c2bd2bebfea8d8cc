/*
 * Plays a short beep for button presses through one shared ToneGenerator on the music stream at
 * volume 80, which is created as soon as the class loads.
 */
package jallerel.quizwhosecharactershadow.coregame;

import android.media.AudioManager;
import android.media.ToneGenerator;

public class SoundManager {

    private static final SoundManager instance = new SoundManager();
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

    public static SoundManager getInstance() {
        return instance;
    }

    public void playButtonPress() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
    }
}
