// The start command (see README): starts the stand-ins on this machine, then launches the app as
// Android does, through its manifest's LAUNCHER intent, under Robolectric (Android here), and
// follows it from screen to screen. It prints each screen it reaches and saves a screenshot of
// each, and of each tab of the main screen, as a PNG under target/screens/. Its name keeps it out of the test run.
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns standIns = StandIns.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user grants the storage permission when the app asks for it
            ShadowApplication shadowApp = shadowOf(app);
            shadowApp.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            for (int screens = 0; intent != null && screens < 10; screens++) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("screen: " + activity.getClass().getName());
                intent = null;
                for (long end = System.currentTimeMillis() + 15_000; intent == null && System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    intent = shadowApp.getNextStartedActivity();
                }
                screenshot(activity, activity.getClass().getSimpleName());
            }
            // the main screen's four tabs, each opened as the user would
            int[] tabs = {com.raldafen.R.id.tvHome, com.raldafen.R.id.tvPlan, com.raldafen.R.id.tvAlbum, com.raldafen.R.id.tvInfo};
            for (int i = 0; activity != null && activity.findViewById(tabs[0]) != null && i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                for (int t = 0; t < 30; t++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                System.out.println("tab: " + ((android.widget.TextView) activity.findViewById(tabs[i])).getText());
                screenshot(activity, "MainActivity-tab" + i);
            }
        } finally {
            standIns.stop();
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
