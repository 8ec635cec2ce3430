/*
 * Drives the app end to end and prints its state instead of asserting. open fires both speech
 * engines' init callbacks and polls until loading has finished. start then types each word, drains
 * the main looper and reports the title, plus either the candidate rows or the HTML from shown.
 * MainActivityTest reuses open and shown as its own fixture.
 */
package com.fenmeza.englishpersiandictionarypro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

// Robolectric is the host. This opens the real MainActivity, plays the part of the
// device that Robolectric leaves out (both speech engines report ready, with UK and US English),
// waits for the dictionary to load, types each word of -Dwords into the search field and prints
// what the screen shows. Its picture of the screen goes to target/screen.png.
// mvn -B test -Dtest=Launch -Dwords="cat ca xyz"
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = open().get();
        // With the property missing or blank, split yields a single empty string, which the
        // isEmpty check skips.
        for (String word : System.getProperty("words", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            activity.searchEdit.setText(word);
            // Drains queued main-looper work, so whatever the text change posted has run before
            // the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("> " + word + "\ntitle: " + activity.resultText.getText());
            // While the candidate list is visible its adapter rows are printed; otherwise the HTML
            // of the visible definition view is printed.
            if (activity.wordListView.getVisibility() == View.VISIBLE) {
                ListAdapter rows = activity.wordListView.getAdapter();
                for (int i = 0; i < rows.getCount(); ++i) {
                    System.out.println("  " + rows.getItem(i));
                }
            } else {
                System.out.println(shown(activity));
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view was laid out by setup, so its measured size gives the bitmap size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target directory must exist there,
        // as it does in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    // The HTML in the WebView that shows, or null while the candidate list shows.
    static String shown(MainActivity activity) {
        if (activity.contentLayout.getVisibility() == View.VISIBLE) {
            // The first visible scroll view wins, in this order; each holds its WebView as child
            // 0.
            for (ScrollView scroll : new ScrollView[]{activity.rootScroll, activity.nScroll, activity.cScroll}) {
                if (scroll.getVisibility() == View.VISIBLE) {
                    // The shadow records the data of the last loadDataWithBaseURL call, not what a
                    // real WebView would render.
                    return shadowOf((WebView) scroll.getChildAt(0)).getLastLoadDataWithBaseURL().data;
                }
            }
        }
        // Null also when the content layout shows but none of the three scroll views does.
        return null;
    }

    // Starts the activity as the device would and hands it on once the word list has loaded.
    static ActivityController<MainActivity> open() throws InterruptedException {
        // The shadow engine answers language queries from this registry; MainActivityTest clears
        // it to provoke the unsupported-language toast.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // setup runs create, start, resume and visible, so the views and engines exist before they
        // are touched below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Robolectric does not call the init listener by itself, so success is delivered by hand.
        shadowOf(activity.ttsUk).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity.ttsUs).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // LoadDataTask sets dbReady; ProgressAnimTask ends on its next tick after that.
        while (activity.dbReady == 0 || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            Thread.sleep(10);
        }
        // Runs the main-thread callbacks that the finished tasks posted before the activity is
        // handed out.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
