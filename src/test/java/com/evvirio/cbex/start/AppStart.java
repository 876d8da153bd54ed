package com.evvirio.cbex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.ExchangeServer;

/**
 * The host's part of starting the app under Robolectric (run by `mvn test -Pstart`, see README): starts the exchange
 * stand-in with the answers in stubs/data/start, launches the manifest's launcher activity, lets each screen move on
 * to the next the way it does on a phone (on the guide, the user pages to its end and taps its start control), then
 * prints the text the last screen shows and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server even when a screen throws.
        try (ExchangeServer server = ExchangeServer.start().answerFrom(new File("stubs/data/start"))) {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // A null intent means the last screen started nothing. The five-screen cap ends
            // screens that keep starting one another.
            for (int screens = 0; intent != null && screens < 5; screens++) {
                // asSubclass throws ClassCastException if the started class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("START: opening " + type.getName());
                // Robolectric does not follow a launch by itself, so each screen is built here
                // with the intent that started it.
                activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                intent = nextScreen();
                // Only when the guide started nothing on its own does the test page through it as
                // a user would.
                if (intent == null && activity instanceof GuideActivity) {
                    System.out.println("START: paging to the guide's end and tapping its start control");
                    View banners = activity.findViewById(R.id.guide_banners);
                    ViewPager pager = find(banners, ViewPager.class);
                    // find returns only shown views, so the pager has to be on its last page and
                    // settled before the start control is looked for.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    settle();
                    // If no shown TextView is found, find returns null and this click throws
                    // NullPointerException.
                    find(banners, TextView.class).performClick();
                    intent = nextScreen();
                }
            }
            show(activity, "START", new File("target/start.png"));
        }
    }

    /** The next activity of the app that was started; system screens (such as the permission request) are passed by. */
    private static Intent nextScreen() {
        // Intents without a component, such as the system's permission request, are skipped. Null
        // means the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("START: passing by " + intent.getAction());
            }
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Prints the text that the activity shows, each line after "tag: ", and saves a screenshot of it as png. */
    static void show(Activity activity, String tag, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println(tag + ": " + activity.getClass().getName() + " shows:");
        printText(root);
        // createBitmap throws on a width or height of 0, so a view that was never laid out still
        // gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(tag + ": screenshot " + png.getAbsolutePath());
    }

    /** Runs the main looper for a few seconds of real time, so that answers to the screen's requests come back. */
    static void settle() throws InterruptedException {
        // Background requests need real time, so this runs for 3000 ms of wall time. Each round
        // advances the looper clock 100 ms and sleeps 20 ms, so the looper can move as much as
        // about 15 s (150 rounds) ahead.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The first shown view of this type under root. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A view that is not shown is skipped together with everything under it. When nothing
        // matches, the result is null.
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printText(View view) {
        // Only VISIBLE views print; an INVISIBLE or GONE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
