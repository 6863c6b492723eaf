/*
 * Runs the whole app under Robolectric against a local HTTP server that serves JSON files copied
 * into a fresh temp directory. Tests move, delete or write files there to shape what the app
 * loads, because the server reads each file on every request. Each test calls start() to build
 * MainActivity. It then uses await() or settle() to pump the main looper while answers arrive from
 * other threads, and rows()/texts() to flatten each list row into one string for comparison. The
 * live feed is driven by writing liveGames.json and advancing the looper clock 30 seconds. The
 * server address reaches the app through the scores.server system property.
 */
package de.lanlarex.laliga.scoresandstandings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import scores.ScoresServer;

/** Starts the app against the scores server of stubs/, on a copy of the test's own data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class AppTest {

    /**
     * This is the per-test copy of the data. Moving a file away makes the server answer 404 for
     * it.
     */
    Path data;
    HttpServer server;
    ActivityController<MainActivity> controller;
    /**
     * This is captured when JUnit builds the instance for each test, before any test changes it.
     * stopServer can then put back the locale that the Spanish check replaces.
     */
    Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        // The zone is pinned to UTC so that kickoff times and date headers render the same on
        // every machine, for example the 8:00 PM kickoff in round 2.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        data = Files.createTempDirectory("scores");
        // The rounds folder must exist first, because Files.copy does not create parent
        // directories.
        Files.createDirectories(data.resolve("rounds"));
        for (String file : new String[] {"rounds/round1.json", "rounds/round2.json", "standings.json"}) {
            Files.copy(Paths.get("src/test/resources/data", file), data.resolve(file));
        }
        // Port 0 lets the operating system pick a free port, which the next line reads back.
        server = ScoresServer.start(0, data);
        // The property is set after the server starts, so the real port is known, and before
        // start() builds the activity that reads it.
        System.setProperty("scores.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        Locale.setDefault(locale);
    }

    MainActivity start() {
        // setup() drives the activity through create, start and resume, so the fixtures tab is
        // resumed and begins loading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about ten seconds. Each idle() runs the
        // callbacks that the network threads have posted to the main looper meanwhile.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a second, long enough for a request made to be answered. */
    static void settle() throws InterruptedException {
        // Unlike await, this asserts nothing. Tests use it where they check that something did not
        // change.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts that each row of the list shows, one string a row, visible TextViews only. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // This counts only the rows the RecyclerView has laid out and attached, not every item of
        // its adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    static String texts(View view) {
        // A hidden or gone view contributes nothing, and neither do its children, so collapsed
        // card sections drop out of the row string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView ends with "|", empty ones included. A match row therefore reads
            // "Barcelona|2  :  1|Girona|SPIEL BEENDET|".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // Nested RecyclerViews are skipped so that an expanded card's ticker does not join the
        // card's string. The tests read those inner lists on their own.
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

    View spinner(int tab) {
        // tab is the index in the fragment manager's list: 0 is Tab1 and 1 is Tab2, as the first
        // test checks.
        return controller.get().getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.progressBar1);
    }

    /** Starts with the file gone (kept as FILE.later): the tab's spinner goes and a message says so. */
    void startWithout(String file, int tab) throws Exception {
        // Renaming rather than deleting lets a test move the file back later. For "rounds", the
        // server then finds no round file and answers 404.
        Files.move(data.resolve(file), data.resolve(file + ".later"));
        start();
        await(() -> spinner(tab).getVisibility() == View.GONE);
        assertEquals("Could not load the data. Please check the connection.", ShadowToast.getTextOfLatestToast());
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
        assertFalse(tabs.get(1).isResumed());
    }

    @Test
    public void fixturesOfTheCurrentRoundShowByKickoffUnderADateHeaderADay() throws Exception {
        start();
        // The 7 rows are two date headers and five matches of round 2.
        await(() -> fixtures().getChildCount() == 7);

        // Round 1's only match is finished and round 2 still has open ones, so the server's
        // currentRound answers 2.
        assertEquals("Round 2", roundLabel());
        // Finished and postponed scores use the wider "  :  " spacing and live ones use " : ", so
        // the two formats can be told apart.
        assertEquals(List.of(
                "Saturday, 19. December 2026|",
                "Barcelona|2  :  1|Girona|SPIEL BEENDET|",
                "Atletico|1 : 1|Athletic|LIVE 67'|",
                "Sociedad|0  :  0|Osasuna|HALBZEIT|",
                "Sunday, 20. December 2026|",
                "Rayo|-  :  -|Espanyol|SPIEL VERSCHOBEN|",
                "Villarreal|8:00 PM|Betis|"), rows(fixtures()));

        // in Spanish an evening kickoff shows on the 24-hour clock
        controller.pause().stop().destroy();
        // The locale changes between activities. The new activity reads it when built, and
        // stopServer restores it.
        Locale.setDefault(new Locale("es", "ES"));
        start();
        await(() -> fixtures().getChildCount() == 7);
        assertEquals("Jornada 2", roundLabel());
        assertEquals("Villarreal|20:00|Betis|", rows(fixtures()).get(6));
    }

    void live(String feed) throws Exception {
        // The feed is written first, then the looper clock moves 30 seconds, so the poll due by
        // then reads the new file.
        Files.writeString(data.resolve("liveGames.json"), "{\"response\": [" + feed + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /**
     * Builds one fixture of the live feed. For example, (202, "2H", 72, 2, 1) is id 202 in the
     * second half, minute 72, score 2 to 1.
     */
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
        // Index 37 holds "Round 38", so the labels run from "Round 1" to "Round 38".
        assertEquals(38, picker.getDisplayedValues().length);
        assertEquals("Round 38", picker.getDisplayedValues()[37]);
        // NumberPicker.setValue does not call the value-change listener. The test therefore reads
        // the private listener by reflection and calls it with the old and new values, as a scroll
        // would.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        int old = picker.getValue();
        picker.setValue(round);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, round);
    }

    static View find(View view, Class<?> type) {
        // The search is depth-first and returns the first match in child order, or null when none
        // is found.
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
        // Without any round file the current round stays unknown, so the selector click opens no
        // dialog.
        startWithout("rounds", 0);
        clickRoundSelector();
        assertNull(ShadowDialog.getLatestDialog());
        // the live poll that follows finds no round in the feed and goes on
        live("");
        settle();
        controller.pause();

        // The rounds come back before a fresh activity starts, so that activity learns round 2.
        Files.move(data.resolve("rounds.later"), data.resolve("rounds"));
        start();
        await(() -> fixtures().getChildCount() == 7);
        List<String> currentRound = rows(fixtures());

        clickRoundSelector();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pickRound(dialog, 1);
        // Cancel leaves the label and the list on round 2, although the picker stood on round 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Round 2", roundLabel());
        assertEquals(currentRound, rows(fixtures()));

        clickRoundSelector();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pickRound(dialog, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Round 1 shows two rows: one date header and its one finished match.
        await(() -> fixtures().getChildCount() == 2);
        assertEquals("Round 1", roundLabel());
        List<String> pickedRound = List.of("Sunday, 6. December 2026|", "Valencia|2  :  2|Sevilla|SPIEL BEENDET|");
        assertEquals(pickedRound, rows(fixtures()));

        // polling has stopped: a live score for the shown fixture is not fetched
        live(liveFixture(101, "2H", 80, 5, 5));
        settle();
        assertEquals(pickedRound, rows(fixtures()));
    }

    @Test
    public void liveFeedPatchesScoresEveryThirtySecondsWhileTheFixturesAreInFront() throws Exception {
        start();
        await(() -> fixtures().getChildCount() == 7);

        // The feed is matched to rows by fixture id: 202 is the Atletico row and 203 the Sociedad
        // row. Live rows show the single-spaced score and "LIVE" with the minute.
        live(liveFixture(202, "2H", 72, 2, 1) + "," + liveFixture(203, "2H", 47, 0, 0));
        await(() -> rows(fixtures()).get(2).equals("Atletico|2 : 1|Athletic|LIVE 72'|"));
        assertEquals("Sociedad|0 : 0|Osasuna|LIVE 47'|", rows(fixtures()).get(3));
        // The thread count is taken once polling runs and compared after later polls.
        int threads = Thread.activeCount();

        // an empty feed: nothing is in play any more
        live("");
        // Fixtures that drop out of the feed turn finished with the wider spacing and keep their
        // last live score.
        await(() -> rows(fixtures()).get(2).equals("Atletico|2  :  1|Athletic|SPIEL BEENDET|"));
        assertEquals("Sociedad|0  :  0|Osasuna|SPIEL BEENDET|", rows(fixtures()).get(3));
        assertEquals("Barcelona|2  :  1|Girona|SPIEL BEENDET|", rows(fixtures()).get(1));

        // While paused, the poll that falls within these 30 seconds must not update the card.
        controller.pause();
        live(liveFixture(202, "2H", 85, 3, 1));
        settle();
        assertEquals("Atletico|2  :  1|Athletic|SPIEL BEENDET|", rows(fixtures()).get(2));

        // Resuming starts the polling again, so the 85th-minute score from the feed now appears.
        controller.resume();
        await(() -> rows(fixtures()).get(2).equals("Atletico|3 : 1|Athletic|LIVE 85'|"));
        // the polls share one request queue: no new threads for each
        assertTrue(Thread.activeCount() < threads + 5);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // getCreatedFromResId gives the drawable resource the ImageView was set from, which the
        // test compares with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int progress(View row, int id) {
        return ((ProgressBar) row.findViewById(id)).getProgress();
    }

    @Test
    public void startedMatchCardExpandsToTickerAndStatistics() throws Exception {
        start();
        await(() -> fixtures().getChildCount() == 7);
        // Row 2 is the live Atletico match, which has started and can expand.
        View card = fixtures().getChildAt(2);
        View hidden = card.findViewById(R.id.hiddenLayout);
        RecyclerView inner = card.findViewById(R.id.hiddenRecyclerView);

        card.performClick();
        // The ticker holds two events for this match.
        await(() -> inner.getChildCount() == 2);
        assertEquals("Kickoff: 3:15 PM", text(card, R.id.matchTimeHidden));
        assertEquals("Metropolitano", text(card, R.id.venueHidden));
        assertEquals("(1 : 0)", text(card, R.id.scoreHT));
        // the newest event first; the away team's in the away column, the home team's in the home column
        View away = inner.getChildAt(0), home = inner.getChildAt(1);
        // INVISIBLE, not GONE, keeps the empty column's space. texts() still skips it.
        assertEquals(View.INVISIBLE, away.findViewById(R.id.eventLayoutHome).getVisibility());
        // The away column reads minute then player, while the home column below mirrors it as
        // player then minute.
        assertEquals("51'|Williams|", texts(away.findViewById(R.id.eventLayoutAway)));
        assertEquals(R.drawable.yellowcard_128, icon(away, R.id.eventIconAway));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.eventLayoutAway).getVisibility());
        assertEquals("Alvarez|22'|", texts(home.findViewById(R.id.eventLayoutHome)));
        assertEquals(R.drawable.goal_128, icon(home, R.id.eventIconHome));

        card.findViewById(R.id.buttonStatistics).performClick();
        // Both lists have two rows, so the second condition tells the statistics rows apart from
        // the ticker rows.
        await(() -> inner.getChildCount() == 2 && inner.getChildAt(0).findViewById(R.id.statisticType) != null);
        View shots = inner.getChildAt(0), possession = inner.getChildAt(1);
        assertEquals("Shots on Goal|6|4|", texts(shots));
        // Each bar shows its side's share of the two values: 6 and 4 shots give 6/(6+4) = 60 and
        // 40. Possession of 58% and 42% gives 58 and 42.
        assertEquals(60, progress(shots, R.id.statisticHome));
        assertEquals(40, progress(shots, R.id.statisticAway));
        assertEquals("Ball Possession|58%|42%|", texts(possession));
        assertEquals(58, progress(possession, R.id.statisticHome));
        assertEquals(42, progress(possession, R.id.statisticAway));

        card.findViewById(R.id.buttonTicker).performClick();
        await(() -> inner.getChildCount() == 2 && inner.getChildAt(0).findViewById(R.id.eventIconAway) != null);

        // A second tap on the expanded card collapses it again.
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hidden.getVisibility());

        // a match not started does not expand
        View notStarted = fixtures().getChildAt(6);
        notStarted.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, notStarted.findViewById(R.id.hiddenLayout).getVisibility());
    }

    @Test
    public void seventeenthCardTapAsksForARatingAfterAMoment() throws Exception {
        // The counter in the "Key" preferences is preset to 16, so the tap below is the 17th.
        RuntimeEnvironment.getApplication().getSharedPreferences("Key", 0).edit().putInt("Key", 16).commit();
        start();
        await(() -> fixtures().getChildCount() == 7);

        fixtures().getChildAt(1).performClick();
        // No dialog appears by 1100 ms and one is showing by 1200 ms, which puts the delay in
        // between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("Rate our app"));
        assertEquals(17, controller.get().getSharedPreferences("Key", 0).getInt("Key", 0));

        // The positive button starts the review flow. The ReviewManager used here only logs one
        // line under that tag, which is the sole trace this test can check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void answersArrivingAfterTheTabsAreGoneAreDropped() throws Exception {
        CountDownLatch leave = new CountDownLatch(1);
        // The handler blocks until the latch opens, so the round and standings answers arrive only
        // after the activity is destroyed.
        HttpHandler late = exchange -> {
            try {
                leave.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            // The length of 2 matches the body "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        };
        // The JDK server routes a request to the longest matching context, so these paths bypass
        // the general handler at PREFIX.
        server.createContext("/apps/laliga/getCurrentRoundToUser.php", late);
        server.createContext("/apps/laliga/standings.json", late);
        start();
        controller.pause().stop().destroy();
        leave.countDown();
        // There is no assertion. The test passes if settle() runs the late callbacks without an
        // exception.
        settle();
    }

    @Test
    public void standingsShowRankBannerStatisticsAndForm() throws Exception {
        startWithout("standings.json", 1);
        controller.pause().stop().destroy();

        Files.move(data.resolve("standings.json.later"), data.resolve("standings.json"));
        MainActivity activity = start();
        RecyclerView teams = activity.findViewById(R.id.recyclerViewTeam);
        RecyclerView statistics = activity.findViewById(R.id.recyclerViewStatistics);
        // Each list has 21 rows: the header plus 20 teams. Names and statistics sit in two lists
        // side by side.
        await(() -> teams.getChildCount() == 21 && statistics.getChildCount() == 21);

        assertEquals("#|Team|", texts(teams.getChildAt(0)));
        assertEquals("P|W|D|L|GF|GA|GD|Pts|Form|", texts(statistics.getChildAt(0)));
        assertEquals("1.|Team A|", texts(teams.getChildAt(1)));
        // For place 1: 12 + 4 + 1 = 17 played, 30 - 10 = 20 goal difference and 12 × 3 + 4 = 40
        // points, followed by five form dots.
        assertEquals("17|12|4|1|30|10|20|40|\u25cf|\u25cf|\u25cf|\u25cf|\u25cf|", texts(statistics.getChildAt(1)));
        assertEquals("18.|Team R|", texts(teams.getChildAt(18)));
        assertEquals("17|4|4|9|13|27|-14|6|\u25cf|\u25cf|\u25cf|\u25cf|\u25cf|", texts(statistics.getChildAt(18)));

        // Places 1, 5 and 18 each carry their own banner colour. Place 8 gets 0, a transparent
        // ColorDrawable.
        int[] banners = {0xFF0066CC, 0xFFFFC107, 0xFFFF0000};
        int[] places = {1, 5, 18};
        for (int i = 0; i < places.length; i++) {
            View banner = teams.getChildAt(places[i]).findViewById(R.id.frame_banner);
            assertEquals(banners[i], ((ColorDrawable) banner.getBackground()).getColor());
        }
        assertEquals(0, ((ColorDrawable) teams.getChildAt(8).findViewById(R.id.frame_banner).getBackground()).getColor());

        // form "WLDWW": won green, lost red, anything else gray
        int green = activity.getColor(R.color.colorGreen), red = activity.getColor(R.color.colorRed);
        int gray = activity.getColor(R.color.colorGray);
        int[] dots = {R.id.dotOne, R.id.dotTwo, R.id.dotThree, R.id.dotFour, R.id.dotFive};
        int[] colours = {green, red, gray, green, green};
        for (int i = 0; i < dots.length; i++) {
            assertEquals(colours[i], ((TextView) statistics.getChildAt(1).findViewById(dots[i])).getCurrentTextColor());
        }

        // a row's view bound again for another row keeps nothing of the first: banner, header, dots
        View top = teams.getChildAt(1);
        // Rebinding place 1's view with item 8, which has no banner, must reset the colour to 0
        // rather than keep the blue.
        teams.getAdapter().bindViewHolder(teams.getChildViewHolder(top), 8);
        assertEquals(0, ((ColorDrawable) top.findViewById(R.id.frame_banner).getBackground()).getColor());
        View header = statistics.getChildAt(0);
        // The header view rebound with a team row must show the form dots and hide the header
        // caption.
        statistics.getAdapter().bindViewHolder(statistics.getChildViewHolder(header), 8);
        assertEquals(View.VISIBLE, header.findViewById(R.id.formLayout).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.formHeaderText).getVisibility());
        // the last team's form is "LL": two red dots, the rest gray
        View first = statistics.getChildAt(1);
        // Item 20 is the last team.
        statistics.getAdapter().bindViewHolder(statistics.getChildViewHolder(first), 20);
        colours = new int[] {red, red, gray, gray, gray};
        for (int i = 0; i < dots.length; i++) {
            assertEquals(colours[i], ((TextView) first.findViewById(dots[i])).getCurrentTextColor());
        }
    }
}
