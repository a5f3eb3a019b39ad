package com.book.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.forum.module.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the host's part only. Starts the backend stand-in, launches the app as
 * Android does (twice: a first launch and a later one), lets the splash pass, follows the screens
 * the app starts, and writes target/screenshots/<screen>.png with the visible texts of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestSupport.server().getBaseUrl());
        launch();
        launch();
    }

    private void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the paused main looper's clock 1100 ms, so posts delayed by up to that much run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Screens of the app only: the permission screen of the library is the user's to answer.
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().startsWith("com.book.forum")) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Thirty rounds of 100 ms of clock and 50 ms of real time: 3 s of clock for delayed
            // posts, and 1.5 s of wall time for network replies from other threads to reach the
            // looper.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // The loop ends at the first null, component-less or foreign intent, leaving activity
            // as the app's last screen.
            next = shadowOf(activity).getNextStartedActivity();
        }
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp display at mdpi, where one dp is one pixel, so the
        // bitmap is 360 by 640 when the decor view fills the display.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " -> " + png.getPath() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Covers every TextView subclass, such as buttons, and skips empty texts; each text goes
        // on its own line, indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
