/*
 * Drives GameLevelActivity under Robolectric through its buttons and hint dialog. It checks level
 * loading, restored progress, answer checking, what each hint does, and which hints the dialog
 * dims. Each call to start() builds a new activity, whose onCreate reloads the saved progress, so
 * calling it again within a test acts as a restart.
 */
package jallerel.quizwhosecharactershadow;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jallerel.quizwhosecharactershadow.coregame.LevelGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLevelActivityTest {

    private GameLevelActivity activity;
    private List<LevelGame> levels;
    private EditText edtAnswer;

    private void start() {
        activity = Robolectric.buildActivity(GameLevelActivity.class).setup().get();
        levels = ((DriverApp) activity.getApplication()).getLevelGames();
        edtAnswer = activity.findViewById(R.id.edtAnswer);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void answer(String answer) {
        edtAnswer.setText(answer);
        activity.findViewById(R.id.btnCheck).performClick();
    }

    private View openHints() {
        activity.findViewById(R.id.btnHints).performClick();
        // Runs pending main-thread work so the dialog's view exists before the lookup.
        idleMainLooper();
        return ((DialogHints) activity.getSupportFragmentManager().findFragmentByTag("hints")).getView();
    }

    private void clickHint(int id) {
        openHints().findViewById(id).performClick();
        idleMainLooper();
    }

    // Names the hints that the menu dims, then closes it.
    private String dimmedHints() {
        View menu = openHints();
        String dimmed = "";
        for (int id : new int[]{R.id.btnRemoveCharacters, R.id.btnSkipLevel, R.id.btnRewersedVideo}) {
            View button = menu.findViewById(id);
            // A hint counts as dimmed only if it is both unclickable and at alpha exactly 0.6.
            if (!button.isClickable() && button.getAlpha() == 0.6f) {
                dimmed += activity.getResources().getResourceEntryName(id) + " ";
            }
        }
        // Closes the menu so the next openHints finds a freshly shown dialog.
        menu.findViewById(R.id.btnClose).performClick();
        idleMainLooper();
        return dimmed.trim();
    }

    @Test
    public void firstStartLoadsLevelsFromAssetFile() {
        start();
        assertEquals("ghost", levels.get(0).getAnswer());
        assertTrue(!levels.get(0).isLocked() && levels.get(1).isLocked() && levels.get(2).isLocked());
        assertEquals("Level 1, Coins: 50", text(R.id.txtStatus));
        // Five answer letters plus six random ones, once the separating spaces are removed.
        assertEquals("ghost".length() + 6, text(R.id.txtLetters).replace(" ", "").length());
    }

    @Test
    public void progressIsRestoredOnNewStart() {
        start();
        clickHint(R.id.btnRemoveCharacters);
        start();
        assertTrue(levels.get(0).isDelLetters());
        answer("ghost");
        start();
        assertEquals("Level 2, Coins: 100", text(R.id.txtStatus));
    }

    @Test
    public void checkRewardsRightAnswerOnly() {
        start();
        answer("wizard");
        assertNotNull(edtAnswer.getError());
        assertEquals("Level 1, Coins: 50", text(R.id.txtStatus));
        // Trimming and ignoring case let this match, and the coins go from 50 to 100.
        answer(" GHOST ");
        assertEquals("Level 2, Coins: 100", text(R.id.txtStatus));
        // the last level stays on screen
        answer("wizard");
        answer("robot");
        assertEquals("Level 3, Coins: 200", text(R.id.txtStatus));
    }

    @Test
    public void hintMenuDelegatesEachHint() {
        start();
        // Only "g" is a correct prefix, so the hint reveals "gh".
        edtAnswer.setText("gx");
        clickHint(R.id.btnShowOneLetter);
        assertEquals("gh", edtAnswer.getText().toString());
        clickHint(R.id.btnRemoveCharacters);
        // Only the five answer letters remain, joined by single spaces: nine characters.
        assertEquals("g h o s t".length(), text(R.id.txtLetters).length());
        clickHint(R.id.btnRewersedVideo);
        assertEquals("Level 1, Coins: " + (50 + GameLevelActivity.VIDEO_REWARD), text(R.id.txtStatus));
        clickHint(R.id.btnSkipLevel);
        assertTrue(text(R.id.txtStatus).startsWith("Level 2,"));
        clickHint(R.id.btnClose);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("hints"));
    }

    @Test
    public void hintMenuDimsHintsThatCannotApply() {
        start();
        assertEquals("", dimmedHints());
        clickHint(R.id.btnRemoveCharacters);
        clickHint(R.id.btnRewersedVideo);
        assertEquals("btnRemoveCharacters btnRewersedVideo", dimmedHints());
        // With the next level already unlocked, the test expects skip to be dimmed as well.
        levels.get(1).setLocked(false);
        assertEquals("btnRemoveCharacters btnSkipLevel btnRewersedVideo", dimmedHints());
        // These answers move to level 3, the last one. Its letter pool is padded again and its
        // video is freshly loaded, so only skip stays dimmed.
        answer("ghost");
        answer("wizard");
        assertEquals("btnSkipLevel", dimmedHints());
    }
}
