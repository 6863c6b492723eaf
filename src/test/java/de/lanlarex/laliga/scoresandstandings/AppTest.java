package de.lanlarex.laliga.scoresandstandings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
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

    void live(String feed) throws Exception {
        Files.writeString(data.resolve("liveGames.json"), "{\"response\": [" + feed + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    static String liveFixture(int id, String status, int minute, int home, int away) {
        return "{\"fixture\": {\"id\": " + id + ", \"status\": {\"short\": \"" + status + "\", \"elapsed\": "
                + minute + "}}, \"goals\": {\"home\": " + home + ", \"away\": " + away + "}}";
    }

    void clickRoundSelector() {
        controller.get().findViewById(R.id.linearLayoutRoundSelection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the round picker of the open dialog to the round, as a finger would. */
    static void pickRound(AlertDialog dialog, int round) throws Exception {
        NumberPicker picker = (NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(38, picker.getDisplayedValues().length);
        assertEquals("Round 38", picker.getDisplayedValues()[37]);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        int old = picker.getValue();
        picker.setValue(round);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, round);
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void roundPickerOpensOnceTheCurrentRoundIsKnownAndShowsThePickedRound() throws Exception {
        Files.move(data.resolve("rounds"), data.resolve("later"));
        start();
        clickRoundSelector();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause();

        Files.move(data.resolve("later"), data.resolve("rounds"));
        start();
        await(() -> fixtures().getChildCount() == 7);
        List<String> currentRound = rows(fixtures());

        clickRoundSelector();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pickRound(dialog, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Round 2", roundLabel());
        assertEquals(currentRound, rows(fixtures()));

        clickRoundSelector();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pickRound(dialog, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fixtures().getChildCount() == 2);
        assertEquals("Round 1", roundLabel());
        List<String> pickedRound = List.of("Sunday, 6. December 2026|", "Valencia|2  :  2|Sevilla|SPIEL BEENDET|");
        assertEquals(pickedRound, rows(fixtures()));

        // polling has stopped: a live score for the shown fixture is not fetched
        live(liveFixture(101, "2H", 80, 5, 5));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pickedRound, rows(fixtures()));
    }

    @Test
    public void liveFeedPatchesScoresEveryThirtySecondsWhileTheFixturesAreInFront() throws Exception {
        start();
        await(() -> fixtures().getChildCount() == 7);

        live(liveFixture(202, "2H", 72, 2, 1) + "," + liveFixture(203, "2H", 47, 0, 0));
        await(() -> rows(fixtures()).get(2).equals("Atletico|2 : 1|Athletic|LIVE 72'|"));
        assertEquals("Sociedad|0 : 0|Osasuna|LIVE 47'|", rows(fixtures()).get(3));

        // an empty feed: nothing is in play any more
        live("");
        await(() -> rows(fixtures()).get(2).equals("Atletico|2  :  1|Athletic|SPIEL BEENDET|"));
        assertEquals("Sociedad|0  :  0|Osasuna|SPIEL BEENDET|", rows(fixtures()).get(3));
        assertEquals("Barcelona|2  :  1|Girona|SPIEL BEENDET|", rows(fixtures()).get(1));

        controller.pause();
        live(liveFixture(202, "2H", 85, 3, 1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Atletico|2  :  1|Athletic|SPIEL BEENDET|", rows(fixtures()).get(2));

        controller.resume();
        await(() -> rows(fixtures()).get(2).equals("Atletico|3 : 1|Athletic|LIVE 85'|"));
    }
}
