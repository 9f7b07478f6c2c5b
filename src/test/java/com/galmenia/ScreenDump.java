/*
 * show() loads the activity class from the "activity" property and runs it through Robolectric's
 * full lifecycle. It then drives the main looper for about four seconds, so queued work can run,
 * such as network answers that ApiClient posts to it. print walks the view tree depth-first for
 * visible texts, and the decor view is drawn into a bitmap and saved as a PNG.
 */
package com.galmenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, not a test: launches the activity named by -Dactivity against the running stub
 * server (-Dgalmenia.server, by default this machine's port 8080), lets the screen settle, prints
 * the texts it shows and writes target/screen.png.
 * mvn test -Dtest=ScreenDump -Dactivity=com.galmenia.activities.MainActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenDump {

    @Test
    public void show() throws Exception {
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.galmenia.activities.MainActivity"))
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Each pass runs 50 ms of queued main-looper work and sleeps 50 ms of real time so
        // background threads can answer, about 80 passes in 4000 ms.
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        print(screen);
        try (OutputStream png = new FileOutputStream("target/screen.png")) {
            // The size comes from the layout Robolectric performed; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            System.out.println("== target/screen.png");
        }
    }

    static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden branches are
        // skipped whole.
        if (!view.isShown())
            return;
        // Buttons and edit fields are TextViews too, so their texts print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
