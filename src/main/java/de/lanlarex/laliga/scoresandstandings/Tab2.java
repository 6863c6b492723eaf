/*
 * Loads league standings from a server and shows them in two lists, one of ranks and team names
 * and one of statistics. The view is built first, then one Volley request is sent, and its
 * callback parses the JSON into StandingsAdapter rows. The same row objects feed both lists, and
 * each list gets its own label row at index 0. The request and queue are kept in fields so that
 * onDestroyView can cancel them.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab2 extends Fragment {

    /**
     * After parsing, this list and standingsListStatistics hold the same row objects; only their
     * label rows at index 0 differ.
     */
    List<StandingsAdapter> standingsListTeam;
    List<StandingsAdapter> standingsListStatistics;
    RecyclerView recyclerViewTeam;
    RecyclerView recyclerViewStatistics;
    RecyclerView.Adapter recyclerViewAdapterStandingsTeam;
    RecyclerView.Adapter recyclerViewAdapterStandingsStatistics;
    /**
     * Reused as a field for both lists; each RecyclerView keeps the manager it was given.
     */
    RecyclerView.LayoutManager recyclerViewLayoutManager;

    /**
     * Kept so onDestroyView can cancel the pending request.
     */
    JsonObjectRequest jsonObjectRequest ;
    RequestQueue requestQueue;
    /**
     * The base address comes from the "scores.server" system property, or a fixed default host
     * when that property is unset.
     */
    String urlStandings = System.getProperty("scores.server", "https://scores-host.example") + "/apps/laliga/standings.json";
    ProgressBar progressBar;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layouttab2, container, false);
        standingsListTeam = new ArrayList<StandingsAdapter>();
        standingsListStatistics = new ArrayList<StandingsAdapter>();

        progressBar = view.findViewById(R.id.progressBar1);
        recyclerViewTeam = view.findViewById(R.id.recyclerViewTeam);
        recyclerViewTeam.setHasFixedSize(true);
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewTeam.setLayoutManager(recyclerViewLayoutManager);

        recyclerViewStatistics = view.findViewById(R.id.recyclerViewStatistics);
        recyclerViewStatistics.setHasFixedSize(true);
        // A LayoutManager can serve only one RecyclerView, so a new one is built for the second
        // list.
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewStatistics.setLayoutManager(recyclerViewLayoutManager);

        // Consume all touches so the statistics list cannot be scrolled on its own
        recyclerViewStatistics.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        progressBar.setVisibility(View.VISIBLE);

        // Sent only after the lists and views exist, because the response callback writes into all
        // of them.
        getStandingsJson(urlStandings);


        return view;
    }

    public void getStandingsJson(String url) {

        // With a null body, JsonObjectRequest sends a GET request.
        jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
                // The progress bar is hidden on a response and on an error.
                progressBar.setVisibility(View.GONE);
                JSON_PARSE_DATA_AFTER_WEBCALL(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On an error no adapter is set, so both lists stay blank.
                Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            // Volley calls this when it sends the request, so these two headers go with every
            // attempt.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-vacationtoken", "secret_token");
                headers.put("content-type", "application/json");
                return headers;
            }
        };

        // A new queue is created for each call and kept in a field so onDestroyView can stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * An answer still pending would fill a view that is gone, so it is cancelled and the queue
     * stopped. The next view fetches anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        jsonObjectRequest.cancel();
        requestQueue.stop();
    }

    /**
     * Turns the response into one row per team, then adds a label row to each list and attaches
     * the adapters.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONObject response) {
        JSONArray standingsArray = null;

        try {
            // Only the first standings group of the first league entry is read; any further groups
            // are ignored.
            standingsArray = response.getJSONArray("response").getJSONObject(0)
                    .getJSONObject("league").getJSONArray("standings").getJSONArray(0);

            for (int i = 0; i < standingsArray.length(); i++) {

                StandingsAdapter standingsAdapterTeam = new StandingsAdapter();

                JSONObject json = standingsArray.getJSONObject(i);

                standingsAdapterTeam.setTeam(json.getJSONObject("team").getString("name"));
                // getString turns numeric JSON values into text, so a rank of 1 is stored as "1".
                standingsAdapterTeam.setPosition(json.getString("rank"));

                JSONObject jsonAll = json.getJSONObject("all");

                standingsAdapterTeam.setPlayed(jsonAll.getString("played"));
                standingsAdapterTeam.setWin(jsonAll.getString("win"));
                standingsAdapterTeam.setTied(jsonAll.getString("draw"));
                standingsAdapterTeam.setLoss(jsonAll.getString("lose"));

                // Goal totals sit inside "all", while goalsDiff, points, status and form are read
                // from the team entry itself.
                JSONObject jsonGoals = jsonAll.getJSONObject("goals");

                standingsAdapterTeam.setGoals(jsonGoals.getString("for"));
                standingsAdapterTeam.setGoalsAgainst(jsonGoals.getString("against"));

                standingsAdapterTeam.setGoalsDifference(json.getString("goalsDiff"));
                standingsAdapterTeam.setTotalPoints(json.getString("points"));
                standingsAdapterTeam.setStatus(json.getString("status"));
                standingsAdapterTeam.setForm(json.getString("form"));

                standingsListTeam.add(standingsAdapterTeam);
            }
        } catch (JSONException e) {
            // A missing key stops the loop, but rows added before it stay and the label rows are
            // still added. If the outer path is missing, each list holds only its label row.
            e.printStackTrace();
        }

        // Copies references, not rows, so inserting a label into one list leaves the other list
        // unchanged.
        for (StandingsAdapter standingsAdapterTeam: standingsListTeam) {
            standingsListStatistics.add(standingsAdapterTeam);
        }

        // Header row for the team list
        StandingsAdapter standingsAdapter = new StandingsAdapter();

        standingsAdapter.setPosition(getResources().getString(R.string.position));
        standingsAdapter.setTeam(getResources().getString(R.string.team_name));

        // Shifts every team down by one, so with 20 teams the list holds 21 entries and team i
        // sits at index i + 1.
        standingsListTeam.add(0, standingsAdapter);

        // Header row for the statistics list
        standingsAdapter = new StandingsAdapter();

        // Team and position stay unset on this label row, because the statistics list shows only
        // these columns.
        standingsAdapter.setPlayed(getResources().getString(R.string.played));
        standingsAdapter.setTotalPoints(getResources().getString(R.string.points));
        standingsAdapter.setWin(getResources().getString(R.string.won));
        standingsAdapter.setTied(getResources().getString(R.string.draw));
        standingsAdapter.setLoss(getResources().getString(R.string.lost));
        standingsAdapter.setGoalsDifference(getResources().getString(R.string.goal_diff));
        standingsAdapter.setGoals(getResources().getString(R.string.goal_for));
        standingsAdapter.setGoalsAgainst(getResources().getString(R.string.goal_against));
        standingsAdapter.setForm(getResources().getString(R.string.performance));

        standingsListStatistics.add(0, standingsAdapter);

        // Adapters are built only after both label rows are in place, and each adapter is given
        // its list directly.
        recyclerViewAdapterStandingsTeam = new RecyclerViewAdapterStandingsTeam(standingsListTeam, getActivity());
        recyclerViewTeam.setAdapter(recyclerViewAdapterStandingsTeam);

        recyclerViewAdapterStandingsStatistics = new RecyclerViewAdapterStandingsTeamStatistics(standingsListStatistics, getActivity());
        recyclerViewStatistics.setAdapter(recyclerViewAdapterStandingsStatistics);

    }


}
