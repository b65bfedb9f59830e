package com.ixsaza.mangazen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsaza.mangazen.activity.ActivityLatest;
import com.ixsaza.mangazen.activity.ActivityMangaList;
import com.sun.net.httpserver.HttpServer;

import example.contenthost.ContentServer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the phone's part: starts the content API stand-in and the screen that -Dscreen names
 * (latest or manga) with -Dfrom and -Dgenre, types -Dsearch, prints every row and the latest
 * toast, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        HttpServer server = ContentServer.start();
        // Any other value, or none, opens ActivityLatest.
        Class<? extends AppCompatActivity> screen = "manga".equals(System.getProperty("screen")) ? ActivityMangaList.class : ActivityLatest.class;
        AppCompatActivity activity = open(screen, System.getProperty("from"), System.getProperty("genre")).get();
        if (System.getProperty("search") != null) {
            type(activity, System.getProperty("search"));
        }
        // Runs pending main-thread work, such as the filter after typing, before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this needs the window laid out by
        // setup().
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Throws FileNotFoundException when target/ does not exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(String.join("\n", rows(activity)));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        server.stop(0);
    }

    /** Starts the screen as a phone does, with FROM and GENRE, and waits for its answer. */
    public static <T extends AppCompatActivity> ActivityController<T> open(Class<T> screen, String from, String genre) throws Exception {
        // A null from or genre goes in as a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("FROM", from).putExtra("GENRE", genre);
        // setup() takes the screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        await();
        return controller;
    }

    /** Waits for the screen's request thread, then runs what it handed to the main thread. */
    public static void await() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time in submission order. This empty task finishes
        // only after every task the screen queued there before it.
        FutureTask<Object> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        // Throws TimeoutException after 20 seconds.
        done.get(20, TimeUnit.SECONDS);
        // Runs the results the finished tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the screen's search bar. */
    public static void type(AppCompatActivity activity, String text) {
        // The EditText must be child 0 of the search bar.
        ViewGroup searchBar = activity.findViewById(R.id.searchView);
        ((EditText) searchBar.getChildAt(0)).setText(text);
    }

    /** The texts of each row, one line a row, laid out on a list tall enough for all. */
    public static List<String> rows(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A 20000 px height lets every row be laid out, not just those in view. Rows past that
        // height are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            StringBuilder texts = new StringBuilder();
            // A row that is not a ViewGroup is a single TextView, as in the A-Z list. Every child
            // of a grouped row must be a TextView, or the cast throws.
            for (int j = 0; j < (row instanceof ViewGroup ? ((ViewGroup) row).getChildCount() : 1); j++) {
                View text = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(j) : row;
                // Cells are joined in layout order, for example "Berserk | 4.9".
                texts.append(j > 0 ? " | " : "").append(((TextView) text).getText());
            }
            rows.add(texts.toString());
        }
        return rows;
    }
}
