/*
 * Prints what the running app shows instead of asserting anything. Once fixtures and at least one
 * team's statistics have loaded, it prints the round label and fixture rows, then each team row
 * joined with its statistics row. It then advances the clock 30 seconds and prints the fixtures
 * again. It reuses AppTest's helpers to pump the looper and flatten rows.
 */
package de.lanlarex.laliga.scoresandstandings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start: opens the app under Robolectric against the server that -Dscores.server
 * names, prints what the fixtures and standings tabs show, then again after one live poll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView fixtures = activity.findViewById(R.id.recyclerView1);
        RecyclerView teams = activity.findViewById(R.id.recyclerViewTeam);
        RecyclerView statistics = activity.findViewById(R.id.recyclerViewStatistics);
        // Requiring more than one statistics row waits past the header to the first team.
        AppTest.await(() -> fixtures.getChildCount() > 0 && statistics.getChildCount() > 1);

        System.out.println("== " + ((TextView) activity.findViewById(R.id.textViewSelectRound)).getText());
        AppTest.rows(fixtures).forEach(System.out::println);
        System.out.println("== Standings");
        List<String> statisticsRows = AppTest.rows(statistics);
        List<String> teamRows = AppTest.rows(teams);
        // The rows are paired by index, which needs the statistics list to have at least as many
        // attached rows as the team list.
        for (int i = 0; i < teamRows.size(); i++) {
            System.out.println(teamRows.get(i) + statisticsRows.get(i));
        }

        // idleFor fires the poll due within 30 seconds, and settle then gives its answer a second
        // to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppTest.settle();
        System.out.println("== Fixtures after 30 s of live polling");
        AppTest.rows(fixtures).forEach(System.out::println);
    }
}
