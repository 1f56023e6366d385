/*
 * Starts the app the way a launcher does. It resolves the launcher activity from the package
 * manager, checks the version label and clicks COMENZAR. It then builds the club list from the
 * intent that the click started. draw() renders each screen into a PNG under target.
 */
package com.dranotec.sportsclublite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranotec.sportsclublite.principal.DialogoSeleccionBD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start, as a phone's launcher runs it: the launcher activity that the manifest names,
 * then COMENZAR. Also the README's start command: it draws both screens to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void launcherOpensTheStartScreenAndComenzarOpensTheClubList() throws Exception {
        // With storage mounted, the start screen does not raise its card warning dialog (see the
        // card test in ClubListTest).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class comes from the resolved manifest entry, not a hard-coded name, so the test
        // follows whatever activity the manifest marks as launcher.
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity principal = Robolectric.buildActivity(start, launch).setup().get();
        assertEquals("1.0 Lite", ((TextView) principal.findViewById(R.id.versionApp1)).getText().toString());
        draw(principal, "start-screen.png");

        principal.findViewById(R.id.botonComenzar).performClick();
        // The click's work may be posted to the main looper; idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(principal).getNextStartedActivity();
        assertEquals(DialogoSeleccionBD.class.getName(), next.getComponent().getClassName());
        // Robolectric records started intents without creating their activities, so the club list
        // is built from the captured intent.
        Activity clubList = Robolectric.buildActivity(DialogoSeleccionBD.class, next).setup().get();
        assertTrue(clubList.findViewById(R.id.botonNuevo).isShown());
        draw(clubList, "club-list.png");
    }

    private static void draw(Activity activity, String name) throws IOException {
        // Idling lets layout finish first; a root of width or height 0 would make
        // Bitmap.createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
