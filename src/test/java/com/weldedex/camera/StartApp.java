/*
 * Runs the app's first screen inside Robolectric with native graphics and saves what it draws as a
 * PNG. The fixtures are set up first, then the activity is built and set up. The main looper and
 * real time are advanced together, and the decor view is drawn twice into one bitmap before it is
 * written out.
 */
package com.weldedex.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.weldedex.stub.media.MediaStoreProvider;
import com.weldedex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, as a device would do it: the media store over the folder named by
 * -Dimages, the app's server on this machine, then the launcher intent (or -Dintent, an activity
 * class, as `am start -n` would). The window is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Without -Dimages the folder is "images", made absolute against the working directory.
        MediaStoreProvider.setFolder(new File(System.getProperty("images", "images")).getAbsoluteFile());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // Started before the activity is built, so requests made during setup reach it.
        StubServer.start(context.getString(R.string.server_base_url));

        final String component = System.getProperty("intent");
        final Intent intent = component == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, component);
        // The class comes from the intent's component, so -Dintent must name a fully qualified
        // Activity subclass, or asSubclass throws ClassCastException.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Fifty rounds of 100 ms move the main looper forward 5 seconds while 5 real seconds pass
        // for other threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        // A screen draws frame after frame; the second frame shows the images that faded in.
        final View window = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
