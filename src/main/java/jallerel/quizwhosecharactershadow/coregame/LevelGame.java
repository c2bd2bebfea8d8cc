/*
 * Holds one level's id, answer and asset image path, fixed when it is built, plus two flags that
 * can change: locked, which starts true, and delLetters. The activity reads locked to pick the
 * level to open and delLetters to decide whether to pad the letter pool.
 */
package jallerel.quizwhosecharactershadow.coregame;

/**
 * A level; delLetters tells whether the remove-characters hint was used on it.
 */
public class LevelGame {

    private int id;
    private String answer;
    private String imagePath;
    private boolean locked = true;
    private boolean delLetters;

    public LevelGame(int id, String answer, String imagePath) {
        this.id = id;
        this.answer = answer;
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDelLetters() {
        return delLetters;
    }

    public void setDelLetters(boolean delLetters) {
        this.delLetters = delLetters;
    }
}
