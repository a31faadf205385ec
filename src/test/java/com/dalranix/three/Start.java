/*
 * Runs the app once against the local test server and optionally logs in with the system
 * properties start.account and start.password. It then waits for the home page to fill, renders
 * every window into one bitmap and writes target/start.png. The visible texts go to
 * target/start.txt and stdout. The harness is stopped in finally, so the server ends even when a
 * step throws.
 */
package com.dalranix.three;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalranix.three.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start (README): runs the app in Robolectric against the server stand-in, writes a picture of
 * the screen to target/start.png and prints the texts on it. With -Dstart.account (and
 * -Dstart.password) it logs in through the login page first. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        AppHarness app = new AppHarness();
        try {
            app.start();
            String account = System.getProperty("start.account", "");
            if (!account.isEmpty()) {
                // The app was started without agreed(), so the privacy dialog is up: the flag is
                // written and the dialog's agree button clicked before logging in.
                app.agreed();
                AppHarness.viewWithText("同意").performClick();
                app.login(account, System.getProperty("start.password", AppHarness.PASSWORD));
                AppHarness.waitFor(() -> AppHarness.visibleTexts().contains("我的"));
                long end = System.currentTimeMillis() + 60_000;
                // Polls for up to 60 s until the home adapter has items and no loading text shows,
                // then lets 3 s more of UI time pass.
                while (System.currentTimeMillis() < end && !homeShown(app)) {
                    AppHarness.idle(100);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                AppHarness.idle(3000);
            }
            View screen = app.activity().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            List<View> windows = AppHarness.roots();
            // Moves the activity's window to the front of the list so it is drawn first and every
            // dialog window lands on top of it.
            windows.remove(screen);
            windows.add(0, screen);
            for (View window : windows) {
                int save = canvas.save();
                // Smaller windows are centred on the screen: a 280x200 dialog on a 320x470 screen
                // is drawn at offset 20,135.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restoreToCount(save);
            }
            new File("target").mkdirs();
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String texts = String.join("\n", AppHarness.visibleTexts());
            Files.write(new File("target/start.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
            System.out.println("---- screen (target/start.png) ----\n" + texts);
        } finally {
            app.stop();
        }
    }

    /** The home page has its answer from the stand-in and its loading dialog has closed. */
    private static boolean homeShown(AppHarness app) {
        // Null until the home fragment exists; the adapter check also covers the time before its
        // data arrives.
        HomeFragment home = AppHarness.fragment(app.activity(), HomeFragment.class);
        return home != null && home.getHomeDataAdapter() != null && home.getHomeDataAdapter().getItemCount() > 0
                && !AppHarness.visibleTexts().contains("加载中...");
    }
}
