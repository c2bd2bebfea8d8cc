/*
 * Runs one quiz level at a time: it loads saved progress through the application object, opens the
 * furthest unlocked level, and lets the player type an answer or use hints. The field position is
 * the state every method shares, and each one reaches the current level through levelGame().
 * Opening a level decodes its asset image, clears the answer box, rebuilds the shuffled letter
 * pool and loads a rewarded video. A right answer adds coins and goes through skipLevel, which
 * unlocks and opens the next level and then saves. The public hint methods are what the hint
 * dialog's buttons end up calling.
 */
package jallerel.quizwhosecharactershadow;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import jallerel.quizwhosecharactershadow.coregame.LevelGame;
import rewardedvideo.RewardedVideoAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The level screen; hosts DialogHints.
 */
public class GameLevelActivity extends FragmentActivity {

    //reward for a watched video
    public static final int VIDEO_REWARD = 20;
    //random letters in the pool until removeCharacters
    private static final int EXTRA_LETTERS = 6;
    private final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();
    private DriverApp driverApp;
    private SharedPreferences sp;
    private int position;
    private EditText edtAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_level);
        edtAnswer = findViewById(R.id.edtAnswer);
        findViewById(R.id.btnCheck).setOnClickListener(v -> checkAnswer());
        findViewById(R.id.btnHints).setOnClickListener(v ->
                DialogHints.newInstance(position).show(getSupportFragmentManager(), "hints"));

        driverApp = (DriverApp) getApplication();
        sp = getSharedPreferences(DriverApp.SAVE_PREF_NAME, MODE_PRIVATE);
        driverApp.getSavedGameProgress(sp);

        //open the furthest unlocked level
        int furthest = 0;
        // Stops at the first locked level after index 0, so later unlocked levels are never
        // reached, and index 0 opens even if locked. For example, locked flags false, false, true,
        // false give furthest = 1.
        while (furthest + 1 < driverApp.getLevelGames().size()
                && !driverApp.getLevelGames().get(furthest + 1).isLocked()) {
            furthest++;
        }
        openLevel(furthest);
        showStatus();
    }

    private LevelGame levelGame() {
        return driverApp.getLevelGames().get(position);
    }

    private void openLevel(int position) {
        this.position = position;
        // The stream is closed by try-with-resources. If the asset fails to open, the old image
        // stays and the rest of the level still opens.
        try (InputStream is = getAssets().open(levelGame().getImagePath())) {
            ((ImageView) findViewById(R.id.imgLevel)).setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
        edtAnswer.setText("");
        showLetters();
        // A fresh video is loaded for each opened level, because show() clears the loaded flag
        // once it has been played.
        rewardedVideoAd.load();
    }

    private void showLetters() {
        // Spaces are dropped and split("") yields one string per character, so "ghost" gives g, h,
        // o, s, t.
        ArrayList<String> letters = new ArrayList<>(Arrays.asList(levelGame().getAnswer().replace(" ", "").split("")));
        // Adds six letters only while the remove-characters hint is unused. The double from 'a' +
        // random*26 is cast to a char in a..z and may repeat a letter of the answer.
        for (int i = 0; !levelGame().isDelLetters() && i < EXTRA_LETTERS; i++) {
            letters.add(String.valueOf((char) ('a' + Math.random() * 26)));
        }
        // The shuffle hides the order of the answer's letters.
        Collections.shuffle(letters);
        ((TextView) findViewById(R.id.txtLetters)).setText(TextUtils.join(" ", letters));
    }

    private void showStatus() {
        ((TextView) findViewById(R.id.txtStatus)).setText(getString(R.string.status, levelGame().getId(), driverApp.getUserMoney()));
    }

    private void checkAnswer() {
        // Only the input is trimmed, and case is ignored, so " GHOST " matches "ghost".
        if (edtAnswer.getText().toString().trim().equalsIgnoreCase(levelGame().getAnswer())) {
            // Coins are added before skipLevel, so the save inside it runs after the change.
            driverApp.setUserMoney(driverApp.getUserMoney() + DriverApp.level_reward);
            skipLevel();
        } else {
            edtAnswer.setError(getString(R.string.wrong_answer));
        }
    }

    public void showOneCharacter() {
        String answer = levelGame().getAnswer();
        String typed = edtAnswer.getText().toString().toLowerCase();
        int shown = 1;
        // Extends the revealed prefix while the typed text already starts with it. For answer
        // "ghost" and typed "gx": "g" matches, so shown becomes 2, "gh" does not match, and the
        // box is set to "gh". Any wrong text after the correct prefix is replaced.
        while (shown < answer.length() && typed.startsWith(answer.substring(0, shown))) {
            shown++;
        }
        edtAnswer.setText(answer.substring(0, shown));
    }

    public void removeCharacters() {
        // The flag is saved so a restart keeps the reduced pool, and showLetters then rebuilds it
        // without extras.
        levelGame().setDelLetters(true);
        driverApp.saveGameProgress(sp);
        showLetters();
    }

    //unlocks the next level, saves and opens it; on the last level the screen stays
    public void skipLevel() {
        if (position + 1 < driverApp.getLevelGames().size()) {
            driverApp.getLevelGames().get(position + 1).setLocked(false);
            openLevel(position + 1);
        }
        // Also runs on the last level, where only the save and status refresh happen.
        driverApp.saveGameProgress(sp);
        showStatus();
    }

    public void rewersedVideo() {
        // The callback runs only if a video is loaded. Only the coins are saved here.
        rewardedVideoAd.show(() -> {
            driverApp.setUserMoney(driverApp.getUserMoney() + VIDEO_REWARD);
            driverApp.saveUserMoney(sp);
            showStatus();
        });
    }

    public boolean isLoadedVideo() {
        return rewardedVideoAd.isLoaded();
    }
}
