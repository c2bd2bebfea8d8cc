/*
 * Shows the hint menu for one level, with five buttons: close, reveal one letter, remove letters,
 * skip the level and watch a rewarded video. The level index goes in through newInstance's
 * argument bundle and is read back in onViewCreated. There it looks up that level in the list held
 * by DriverApp and greys out the hints that cannot apply. Each click is passed to the host
 * GameLevelActivity, then the dialog closes and a button sound plays. The host must be a
 * GameLevelActivity and the application must be a DriverApp, because both are cast without checks.
 */
package jallerel.quizwhosecharactershadow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import jallerel.quizwhosecharactershadow.coregame.LevelGame;
import jallerel.quizwhosecharactershadow.coregame.SoundManager;

public class DialogHints extends DialogFragment implements View.OnClickListener {
    /**
     * Index into DriverApp's level list of the level the dialog was opened for.
     */
    int clickPosition;
    DriverApp driverApp;

    public DialogHints() {
    }

    /**
     * The index goes into the argument bundle, not a field, because the framework rebuilds the
     * fragment with the empty constructor and only the arguments survive.
     */
    public static DialogHints newInstance(int position) {
        DialogHints f = new DialogHints();

        Bundle args = new Bundle();
        args.putInt("clickPosition", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_hints, container);
        // The transparent window background lets the layout's own background show, and the title
        // bar is turned off.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to level 0 if the argument is missing.
        clickPosition = getArguments().getInt("clickPosition", 0);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnShowOneLetter).setOnClickListener(this);
        Button btnRemoveCharacters = view.findViewById(R.id.btnRemoveCharacters);
        btnRemoveCharacters.setOnClickListener(this);
        Button btnSkipLevel = view.findViewById(R.id.btnSkipLevel);
        btnSkipLevel.setOnClickListener(this);
        Button btnRewersedVideo = view.findViewById(R.id.btnRewersedVideo);
        btnRewersedVideo.setOnClickListener(this);

        driverApp = (DriverApp) getActivity().getApplication();

        LevelGame levelGame = driverApp.getLevelGames().get(clickPosition);

        //if letters were already removed on this level, inactive this hint
        if (levelGame.isDelLetters()) {
            // A disabled hint keeps its click listener but stops being clickable and is drawn at
            // 60% opacity.
            btnRemoveCharacters.setClickable(false);
            btnRemoveCharacters.setAlpha(0.6f);
        }

        //skipping is only possible if the next level exists and is still locked

        if ((clickPosition + 1) >= driverApp.getLevelGames().size()) {
            // With 10 levels, index 9 gives 10 >= 10, so there is nothing to skip to; the else
            // branch also blocks skipping when the next level is already unlocked.
            btnSkipLevel.setClickable(false);
            btnSkipLevel.setAlpha(0.6f);
        } else if (!driverApp.getLevelGames().get(clickPosition + 1).isLocked()) {
            btnSkipLevel.setClickable(false);
            btnSkipLevel.setAlpha(0.6f);
        }

        //if video is not loaded then inactive this hint
        if (!((GameLevelActivity) getActivity()).isLoadedVideo()) {
            btnRewersedVideo.setClickable(false);
            btnRewersedVideo.setAlpha(0.6f);
        }

    }

    @Override
    public void onClick(View v) {
        // Every action branch runs the activity's method first, then dismisses.
        switch (v.getId()) {
            case R.id.btnClose:
                getDialog().dismiss();
                break;
            case R.id.btnShowOneLetter:
                ((GameLevelActivity) getActivity()).showOneCharacter();
                getDialog().dismiss();
                break;
            case R.id.btnRemoveCharacters:
                ((GameLevelActivity) getActivity()).removeCharacters();
                getDialog().dismiss();
                break;
            case R.id.btnSkipLevel:
                ((GameLevelActivity) getActivity()).skipLevel();
                getDialog().dismiss();
                break;
            case R.id.btnRewersedVideo:
                ((GameLevelActivity) getActivity()).rewersedVideo();
                getDialog().dismiss();
                break;

        }

        // Runs after every handled click, including Close.
        SoundManager.getInstance().playButtonPress();

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
