/*
 * Launches the app under Robolectric against LendingBackend, follows the splash screen's launch
 * intent to MainActivity, waits until the loan list has rows from the backend's replies, and saves
 * a PNG of the drawn window. The backend log path is put in a system property before
 * LendingBackend.start, and the output folder target/start holds both files.
 */
package cn.miririx.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.LendingBackend;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Starts the backend stand-in, launches the
 * app's launcher activity, follows it to the main screen, and writes a PNG of what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // mkdirs ignores its result, so an existing folder from an earlier run is reused.
        File dir = new File("target/start");
        dir.mkdirs();
        File log = new File(dir, "backend.log");
        // Removes the log of an earlier run before the backend is started.
        log.delete();
        System.setProperty("backend.log", log.getAbsolutePath());
        LendingBackend.start();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of virtual time on the main looper; StartTest shows the splash starts its
        // next screen between 900 and 1700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the started intent but does not create the activity, so MainActivity
        // is built here from that same intent.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The list fills only after an HTTP reply is handled on the main looper, which await keeps
        // idling.
        Backend.await(() -> {
            ListView loans = (ListView) main.findViewById(R.id.lv_borrow_list);
            return loans != null && loans.getAdapter() != null && loans.getAdapter().getCount() > 0;
        });
        // One more second lets work posted after the rows arrived run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + main.getClass().getSimpleName() + "; screen: " + png.getAbsolutePath()
                + "; backend log: " + log.getAbsolutePath());
    }
}
