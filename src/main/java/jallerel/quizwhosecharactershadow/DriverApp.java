/*
 * Holds the player's coin balance and level list for the whole app and stores both in
 * SharedPreferences. getSavedGameProgress restores the list from Gson JSON, or builds it with
 * loadLevels from a JSON asset when nothing has been saved. saveGameProgress writes the list and
 * the coins back. Callers change levels through updateLevelGame and must save afterwards to keep
 * the changes.
 */
package jallerel.quizwhosecharactershadow;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import jallerel.quizwhosecharactershadow.coregame.LevelGame;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverApp extends Application {

    public static final String KEY_USER_MONEY = "KeyUserMoney";
    //reward for each solved level
    public static final int level_reward = 50;
    /**
     * The location string resource is appended to this prefix, so each location value keeps its
     * own saved list.
     */
    public static final String KEY_LEVEL_LIST = "KeyLevelsArray_";
    public static final String KEY_PLAY_MUSIC = "KeyIsPlayMusic";
    public static final String SAVE_PREF_NAME = "UserSettingsApp";
    /**
     * Coin balance used when no saved value exists.
     */
    private final int START_USER_COIN = 50;
    private int userMoney;
    private ArrayList<LevelGame> levelGames = new ArrayList<>();

    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    public void saveUserMoney(SharedPreferences sp) {
        // apply() writes asynchronously and does not report failure.
        sp.edit().putInt(KEY_USER_MONEY, getUserMoney()).apply();
    }

    public void updateLevelGame(int position, LevelGame levelGame) {
        this.levelGames.set(position, levelGame);
    }

    public ArrayList<LevelGame> getLevelGames() {
        return levelGames;
    }

    public void setLevelGames(ArrayList<LevelGame> levelGames) {
        this.levelGames = levelGames;
    }

    public void saveGameProgress(SharedPreferences sp) {

        sp.edit().putString(KEY_LEVEL_LIST + getString(R.string.location),
                new Gson().toJson(getLevelGames())).apply();

        saveUserMoney(sp);
    }


    public void getSavedGameProgress(SharedPreferences sp) {
        String levelsData = sp.getString(KEY_LEVEL_LIST + getString(R.string.location), "");
        // The anonymous TypeToken subclass captures the generic list type, so Gson builds
        // LevelGame objects.
        Type listType = new TypeToken<ArrayList<LevelGame>>() {
        }.getType();

        // An empty string is the default returned when nothing is saved, which marks a first
        // launch.
        if (!levelsData.isEmpty()) {
            this.setLevelGames(new Gson().fromJson(levelsData, listType));
        } else {
            //if level list is empty, means user load app first time, then load list from file json
            loadLevels();
        }


        // Coins are restored the same way whether the list came from preferences or from the
        // asset.
        this.setUserMoney(sp.getInt(KEY_USER_MONEY, START_USER_COIN));

    }

    public void loadLevels() {
        String json = loaderJsonFromAsset(getString(R.string.file_name));
        // The list is cleared first so that a reload replaces the levels instead of adding
        // duplicates.
        levelGames.clear();
        try {
            JSONArray obj = new JSONArray(json);
            for (int i = 0; i < obj.length(); i++) {
                JSONObject jsonObject = obj.getJSONObject(i);
                // Level ids are 1-based and follow array order, so the third object gets id 3.
                int level_id = i + 1;
                // The answer is stored in lowercase whatever its case in the asset.
                String answer = jsonObject.getString("answer").toLowerCase();
                String imagePath = jsonObject.getString("image");
                LevelGame levelGame = new LevelGame(level_id, answer, imagePath);

                levelGames.add(levelGame);
            }
        } catch (JSONException e) {
            // A parse error ends the loop; levels added before it stay in the list.
            e.printStackTrace();
        }

        //make first level unlocked
        levelGames.get(0).setLocked(false);

    }

    private String loaderJsonFromAsset(String fileName) {
        try {
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8.
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            // Returns null when the asset cannot be read.
            e.printStackTrace();
            return null;
        }
    }
}
