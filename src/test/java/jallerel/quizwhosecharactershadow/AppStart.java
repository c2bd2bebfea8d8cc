/*
 * Starts the app under Robolectric the way a launcher would, prints the status and letter-pool
 * texts, and writes the first screen as a PNG. Native graphics mode makes the drawing produce real
 * pixels.
 */
package jallerel.quizwhosecharactershadow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does, prints its first screen and saves it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        // Finds the launcher activity from the manifest instead of naming a class. If no activity
        // matches, resolveActivity returns null and this line throws.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are read.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        for (int id : new int[]{R.id.txtStatus, R.id.txtLetters}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // Needs the decor view to have a nonzero size, because createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
