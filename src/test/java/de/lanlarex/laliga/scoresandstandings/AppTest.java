package de.lanlarex.laliga.scoresandstandings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import scores.ScoresServer;

/** Starts the app against the scores server of stubs/, on a copy of the test's own data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class AppTest {

    Path data;
    HttpServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        data = Files.createTempDirectory("scores");
        Files.createDirectories(data.resolve("rounds"));
        for (String file : new String[] {"rounds/round1.json", "rounds/round2.json", "standings.json"}) {
            Files.copy(Paths.get("src/test/resources/data", file), data.resolve(file));
        }
        server = ScoresServer.start(0, data);
        System.setProperty("scores.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts that each row of the list shows, one string a row, visible TextViews only. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    RecyclerView fixtures() {
        return controller.get().findViewById(R.id.recyclerView1);
    }

    String roundLabel() {
        return ((TextView) controller.get().findViewById(R.id.textViewSelectRound)).getText().toString();
    }

    @Test
    public void startShowsFixturesAndStandingsTabs() {
        MainActivity activity = start();

        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals("Fixtures", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Standings", viewPager.getAdapter().getPageTitle(1));
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof Tab1);
        assertTrue(tabs.get(1) instanceof Tab2);
        assertTrue(tabs.get(0).isResumed());
        assertTrue(!tabs.get(1).isResumed());
    }

    @Test
    public void fixturesOfTheCurrentRoundShowByKickoffUnderADateHeaderADay() throws Exception {
        start();
        await(() -> fixtures().getChildCount() == 7);

        assertEquals("Round 2", roundLabel());
        assertEquals(List.of(
                "Saturday, 19. December 2026|",
                "Barcelona|2  :  1|Girona|SPIEL BEENDET|",
                "Atletico|1 : 1|Athletic|LIVE 67'|",
                "Sociedad|0  :  0|Osasuna|HALBZEIT|",
                "Sunday, 20. December 2026|",
                "Rayo|-  :  -|Espanyol|SPIEL VERSCHOBEN|",
                "Villarreal|8:00 PM|Betis|"), rows(fixtures()));
    }
}
