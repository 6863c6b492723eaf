/*
 * Shows one round's fixtures in a list and keeps the current round up to date while it is on
 * screen. On view creation it requests the current-round document, and parseCurrentRoundJSON turns
 * it into Fixture objects, sorts them by start time, inserts date header cards and installs a new
 * adapter. While the shown round is the current one, a Handler loop requests the live-games
 * document every DELAY ms, and parseLiveRoundJSON edits the matching fixtures in place by id and
 * refreshes the adapter. The round picker sets selectedRound, clears the list and loads the chosen
 * round, stopping the loop when another round is picked. All of these share gamesList,
 * selectedRound, currentRoundFromService, recyclerViewAdapter and running.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab1 extends Fragment
        implements View.OnClickListener {

    /**
     * Created on the first getRoundJSON call and set back to null in onDestroyView, so each view
     * gets its own queue.
     */
    RequestQueue requestQueue;
    /**
     * Holds only the most recent request; each getRoundJSON call replaces it.
     */
    JsonObjectRequest jsonObjectRequest;
    /**
     * The list the adapter shows: fixtures sorted by timestamp with info cards between days. Full
     * parses append to it, and live parses edit its Fixture objects in place.
     */
    List<Fixture> gamesList;
    List<Fixture> fixtureGoals;
    List<Date> allDatesList;
    /**
     * Null until the first full parse has run; startLiveLoop and onResume check it to choose a
     * live merge or a full parse.
     */
    RecyclerView.Adapter recyclerViewAdapter;
    MyLinearLayoutManager recyclerViewLayoutManager;
    RecyclerView recyclerView;
    TextView textViewSelectRound;
    LinearLayout linearLayoutRoundSelection;

    /**
     * Round number as a decimal string from "1" to "38". It matches currentRoundFromService while
     * the current round is shown, and the picker changes it.
     */
    String selectedRound;
    /**
     * Set from the first response that carries a round; later responses do not overwrite it
     * because of the empty check in parseCurrentRoundJSON.
     */
    String currentRoundFromService;
    ProgressBar progressBar;

    //30.000 milliseconds = 30 seconds
    Handler handler = new Handler();
    /**
     * Milliseconds between two live polls, and also the wait before the first poll after the loop
     * starts.
     */
    final int DELAY = 30000;
    Runnable runnable;
    /**
     * Keeps startLiveLoop from posting a second chain of callbacks; stopLiveLoop clears it.
     */
    boolean running = false;

    //url to online webServer; the system property scores.server points it at another host
    String scoresServer = System.getProperty("scores.server", "https://scores-service.example");
    String urlLiveGames = scoresServer + "/apps/laliga/liveGames.json";
    String urlCurrentRound = scoresServer + "/apps/laliga/getCurrentRoundToUser.php";
    /**
     * A round number and ".json" are appended to this, so round 7 gives ".../rounds/round7.json".
     */
    String urlGetRound = scoresServer + "/apps/laliga/rounds/round";

    public Tab1() {
    }

    /**
     * Picker labels. Index n-1 holds the label for round n, which matches picker values 1 to 38;
     * the Spanish and German arrays below follow the same layout.
     */
    String[] numberPickerList = { "Round 1", "Round 2", "Round 3", "Round 4", "Round 5", "Round 6", "Round 7", "Round 8",
            "Round 9", "Round 10", "Round 11", "Round 12", "Round 13", "Round 14", "Round 15", "Round 16",
            "Round 17", "Round 18", "Round 19", "Round 20", "Round 21", "Round 22", "Round 23", "Round 24",
            "Round 25", "Round 26", "Round 27", "Round 28", "Round 29", "Round 30", "Round 31", "Round 32",
            "Round 33", "Round 34", "Round 35", "Round 36", "Round 37", "Round 38" };

    String[] numberPickerListES = { "Jornada 1", "Jornada 2", "Jornada 3", "Jornada 4", "Jornada 5", "Jornada 6", "Jornada 7", "Jornada 8",
            "Jornada 9", "Jornada 10", "Jornada 11", "Jornada 12", "Jornada 13", "Jornada 14", "Jornada 15", "Jornada 16",
            "Jornada 17", "Jornada 18", "Jornada 19", "Jornada 20", "Jornada 21", "Jornada 22", "Jornada 23", "Jornada 24",
            "Jornada 25", "Jornada 26", "Jornada 27", "Jornada 28", "Jornada 29", "Jornada 30", "Jornada 31", "Jornada 32",
            "Jornada 33", "Jornada 34", "Jornada 35", "Jornada 36", "Jornada 37", "Jornada 38" };

    String[] numberPickerListDE = { "1. Spieltag", "2. Spieltag", "3. Spieltag", "4. Spieltag", "5. Spieltag", "6. Spieltag", "7. Spieltag", "8. Spieltag",
            "9. Spieltag", "10. Spieltag", "11. Spieltag", "12. Spieltag", "13. Spieltag", "14. Spieltag", "15. Spieltag", "16. Spieltag",
            "17. Spieltag", "18. Spieltag", "19. Spieltag", "20. Spieltag", "21. Spieltag", "22. Spieltag", "23. Spieltag", "24. Spieltag",
            "25. Spieltag", "26. Spieltag", "27. Spieltag", "28. Spieltag", "29. Spieltag", "30. Spieltag", "31. Spieltag", "32. Spieltag",
            "33. Spieltag", "34. Spieltag", "35. Spieltag", "36. Spieltag", "37. Spieltag", "38. Spieltag" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.layouttab1, container, false);

        // The lists are created again for each new view, so a recreated view starts empty.
        allDatesList = new ArrayList<>();
        gamesList = new ArrayList<>();
        fixtureGoals = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.progressBar1);

        recyclerView = rootView.findViewById(R.id.recyclerView1);
        recyclerView.setHasFixedSize(true);
        recyclerViewLayoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        textViewSelectRound = rootView.findViewById(R.id.textViewSelectRound);
        linearLayoutRoundSelection = rootView.findViewById(R.id.linearLayoutRoundSelection);
        // Taps open the round picker only after the current round is known; see onClick.
        linearLayoutRoundSelection.setOnClickListener(this);

        // The spinner stays visible until the first response or error hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The first load goes to the full parser, which also records the current round and sets
        // the title.
        getRoundJSON(urlCurrentRound, false);

        return rootView;
    }

    /**
     * Sends a GET to url and sends the JSON answer to parseLiveRoundJSON when getOnlyLiveGames is
     * true, or to parseCurrentRoundJSON otherwise. Volley runs both listeners on the main thread,
     * so they can touch views and gamesList directly. The request is tagged with this fragment so
     * onDestroyView can cancel it.
     */
    public void getRoundJSON(String url, boolean getOnlyLiveGames) {
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden when a response or an error arrives.
                progressBar.setVisibility(View.GONE);

                if (getOnlyLiveGames) {
                    // A live answer only updates fixtures that are already in gamesList.
                    parseLiveRoundJSON(response);
                } else {
                    parseCurrentRoundJSON(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A round that fails to load says so; a failed live poll leaves the list as it is.
                progressBar.setVisibility(View.GONE);
                if (!getOnlyLiveGames) {
                    Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Adds the service's token header and a JSON content type to every request this
            // fragment sends.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("x-vacationtoken", "secret_token");
                params.put("content-type", "application/json");
                return params;
            }
        };

        // One queue serves every request of this view; onDestroyView stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The tag lets cancelAll in onDestroyView drop every pending request of this fragment in
        // one call.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Answers still pending would fill a view that is gone, so they are cancelled. The next view
     * starts a new queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels before stopping so no listener fires for the destroyed view. Setting the queue
        // to null makes the next getRoundJSON build a new one.
        requestQueue.cancelAll(this);
        requestQueue.stop();
        requestQueue = null;
    }


    /**
     * Merges a live-games answer into gamesList. Each live entry is matched to a fixture by id,
     * and its score, minute, status and events are replaced. Live entries with no matching fixture
     * are ignored. An empty array means nothing is live, so every fixture still marked 1H, 2H, ET
     * or HT is set to FT. A JSONException stops the merge part way and skips the adapter refresh.
     */
    public void parseLiveRoundJSON(JSONObject response) {

        try {
            JSONArray jsonArray = response.getJSONArray("response");

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    for (Fixture fixture : gamesList) {

                        //is livefixture jsonObject equals to gameslist fixture --> update values of fixture
                        if (jsonObject.getJSONObject("fixture").getString("id").equals(fixture.getId())) {

                            int position = gamesList.indexOf(fixture);

                            String scoreHome = jsonObject.getJSONObject("goals").getString("home");
                            String scoreAway = jsonObject.getJSONObject("goals").getString("away");

                            // A JSON null arrives here as the text "null". During live play it is
                            // shown as 0, where the full parse shows "-".
                            if(scoreHome.equals("null")) {
                                scoreHome = "0";
                            }
                            if(scoreAway.equals("null")) {
                                scoreAway = "0";
                            }

                            String liveMinute = jsonObject.getJSONObject("fixture").getJSONObject("status").getString("elapsed");
                            String liveStatus = jsonObject.getJSONObject("fixture").getJSONObject("status").getString("short");

                            // Scores are written only when one of them differs. Minute and status
                            // are written on every poll.
                            if (!gamesList.get(position).getScoreHome().equals(scoreHome) ||
                                    !gamesList.get(position).getScoreAway().equals(scoreAway)) {
                                gamesList.get(position).setScoreHome(scoreHome);
                                gamesList.get(position).setScoreAway(scoreAway);
                            }

                            gamesList.get(position).setGameMinute(liveMinute);
                            gamesList.get(position).setStatus(liveStatus);

                            // The event list is rebuilt from scratch on each poll and replaces the
                            // old one, so events the feed drops also disappear here.
                            ArrayList<FixtureEvent> recentFixtureEventList = new ArrayList<>();

                            if (jsonObject.has("events")) {
                                JSONArray eventsArray = jsonObject.getJSONArray("events");

                                for (int k = 0; k < eventsArray.length(); k++) {
                                    JSONObject eventObject = eventsArray.getJSONObject(k);
                                    FixtureEvent fixtureEvent = new FixtureEvent();

                                    fixtureEvent.setMinute(eventObject.getJSONObject("time").getString("elapsed"));
                                    fixtureEvent.setTeam(eventObject.getJSONObject("team").getString("name"));
                                    fixtureEvent.setPlayer(eventObject.getJSONObject("player").getString("name"));

                                    // When the assist is null, the assist setter is not called and
                                    // the event keeps its default assist.
                                    if (!eventObject.getJSONObject("assist").getString("name").equals("null")) {
                                        fixtureEvent.setAssistPlayer(eventObject.getJSONObject("assist").getString("name"));
                                    }

                                    fixtureEvent.setType(eventObject.getString("detail"));
                                    recentFixtureEventList.add(fixtureEvent);
                                }

                                // Reversed so the list shows the feed's events in the opposite
                                // order, the same way the full parse does.
                                Collections.reverse(recentFixtureEventList);
                                gamesList.get(position).setEventsList(recentFixtureEventList);
                            }
                            else {
                                gamesList.get(position).setEventsList(new ArrayList<>());
                            }
                        }
                    }
                }
            }
            else {
                for (Fixture fixture : gamesList) {
                    // Info cards are skipped first because they have no status to compare.
                    if (!fixture.isInfoCard()) {
                        if (fixture.getStatus().equals("1H") || fixture.getStatus().equals("2H") ||
                                fixture.getStatus().equals("ET") || fixture.getStatus().equals("HT")) {
                            fixture.setStatus("FT");
                        }
                    }
                }
            }
            // One refresh after all changes. The adapter redraws the whole list, not single rows.
            recyclerViewAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the fixtures of a round answer to gamesList and then rebuilds the adapter. Callers
     * must clear the list beforehand: the picker clears it, and the first load starts from the
     * empty list made in onCreateView. The first answer also fixes the current round and the title
     * text. If parsing fails, the fixtures added so far are still shown and no further info cards
     * are inserted.
     */
    public void parseCurrentRoundJSON(JSONObject response) {

        try {

            // Runs only until a round has been recorded, so loading another round later leaves the
            // current round unchanged.
            if (currentRoundFromService == null || currentRoundFromService.isEmpty()) {

                currentRoundFromService = response.getJSONObject("parameters").getString("round");

                // getDisplayLanguage returns the language name in the device's own language, so a
                // Spanish device gives "español". For round "12" the title becomes "Jornada 12",
                // "12. Spieltag" or "Round 12".
                if(Locale.getDefault().getDisplayLanguage().equals("español")) {
                    textViewSelectRound.setText("Jornada " + currentRoundFromService);
                }
                else if(Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                    textViewSelectRound.setText(currentRoundFromService + ". Spieltag");
                }
                else {
                    textViewSelectRound.setText("Round " + currentRoundFromService);
                }
                // Setting selectedRound here lets the check at the end of this method start the
                // live loop on first load.
                selectedRound = currentRoundFromService;
            }

            JSONArray jsonArray = response.getJSONArray("response");

            for (int i = 0; i < jsonArray.length(); i++) {

                Fixture fixture = new Fixture();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                fixture.setId(jsonObject.getJSONObject("fixture").getString("id"));
                fixture.setDate(jsonObject.getJSONObject("fixture").getString("date"));
                fixture.setGameMinute(jsonObject.getJSONObject("fixture").getJSONObject("status").getString("elapsed"));
                fixture.setStatus(jsonObject.getJSONObject("fixture").getJSONObject("status").getString("short"));
                fixture.setVenue(jsonObject.getJSONObject("fixture").getJSONObject("venue").getString("name"));
                fixture.setHomeTeam(jsonObject.getJSONObject("teams").getJSONObject("home").getString("name"));
                fixture.setAwayTeam(jsonObject.getJSONObject("teams").getJSONObject("away").getString("name"));
                fixture.setScoreHome(jsonObject.getJSONObject("goals").getString("home"));
                fixture.setScoreAway(jsonObject.getJSONObject("goals").getString("away"));

                // A null goal count means no score yet, and the list shows "-" for it.
                if(jsonObject.getJSONObject("goals").getString("home").equals("null")) {
                    fixture.setScoreHome("-");
                }
                else {
                    fixture.setScoreHome(jsonObject.getJSONObject("goals").getString("home"));
                }

                if(jsonObject.getJSONObject("goals").getString("away").equals("null")) {
                    fixture.setScoreAway("-");
                }
                else {
                    fixture.setScoreAway(jsonObject.getJSONObject("goals").getString("away"));
                }

                // Half-time goals that are still null are stored as "0".
                if(jsonObject.getJSONObject("score").getJSONObject("halftime").getString("home").equals("null")) {
                    fixture.setScoreHomeHT("0");
                }
                else {
                    fixture.setScoreHomeHT(jsonObject.getJSONObject("score").getJSONObject("halftime").getString("home"));
                }

                if(jsonObject.getJSONObject("score").getJSONObject("halftime").getString("away").equals("null")) {
                    fixture.setScoreAwayHT("0");
                }
                else {
                    fixture.setScoreAwayHT(jsonObject.getJSONObject("score").getJSONObject("halftime").getString("away"));
                }

                //EVENTS
                ArrayList<FixtureEvent> eventList = new ArrayList<>();

                if(jsonObject.has("events")){
                    JSONArray eventsArray = jsonObject.getJSONArray("events");

                    for (int k = 0; k < eventsArray.length(); k++) {
                        JSONObject eventObject = eventsArray.getJSONObject(k);
                        FixtureEvent fixtureEvent = new FixtureEvent();

                        fixtureEvent.setMinute(eventObject.getJSONObject("time").getString("elapsed"));
                        fixtureEvent.setTeam(eventObject.getJSONObject("team").getString("name"));
                        fixtureEvent.setPlayer(eventObject.getJSONObject("player").getString("name"));

                        if (!eventObject.getJSONObject("assist").getString("name").equals("null")) {
                            fixtureEvent.setAssistPlayer(eventObject.getJSONObject("assist").getString("name"));
                        }

                        fixtureEvent.setType(eventObject.getString("detail"));
                        eventList.add(fixtureEvent);
                    }

                    // Reversed the same way as in the live merge, so both paths show events in the
                    // same order.
                    Collections.reverse(eventList);
                    fixture.setEventsList(eventList);
                }
                else {
                    fixture.setEventsList(new ArrayList<>());
                }

                //STATISTICS
                ArrayList<FixtureStatistic> statisticsListHome = new ArrayList<>();
                ArrayList<FixtureStatistic> statisticsListAway = new ArrayList<>();

                // The first statistics entry is read as the home team and the second as the away
                // team. Only the ten listed types are kept; any other type is dropped. When
                // statistics are absent, both lists are set empty, not null.
                if(jsonObject.has("statistics")) {
                    JSONArray statisticsArray = jsonObject.getJSONArray("statistics");

                    if(statisticsArray.length() > 0) {
                        JSONArray statisticsHomeArray = statisticsArray.getJSONObject(0).getJSONArray("statistics");

                        for (int k = 0; k < statisticsHomeArray.length(); k++) {

                            FixtureStatistic fixtureStatistic = new FixtureStatistic();
                            fixtureStatistic.setType(statisticsHomeArray.getJSONObject(k).getString("type"));
                            fixtureStatistic.setValue(statisticsHomeArray.getJSONObject(k).getString("value"));

                            if (fixtureStatistic.getType().equals("Shots on Goal") || fixtureStatistic.getType().equals("Shots off Goal") ||
                                    fixtureStatistic.getType().equals("Fouls") || fixtureStatistic.getType().equals("Corner Kicks") ||
                                    fixtureStatistic.getType().equals("Offsides") || fixtureStatistic.getType().equals("Ball Possession") ||
                                    fixtureStatistic.getType().equals("Yellow Cards") || fixtureStatistic.getType().equals("Red Cards") ||
                                    fixtureStatistic.getType().equals("Total Passes") || fixtureStatistic.getType().equals("Passes %"))
                            {
                                statisticsListHome.add(fixtureStatistic);
                            }
                        }

                        // Reads the second element of the array, so this path expects both teams
                        // to be present whenever the array is not empty.
                        JSONArray statisticsAwayArray = statisticsArray.getJSONObject(1).getJSONArray("statistics");

                        for (int k = 0; k < statisticsAwayArray.length(); k++) {

                            FixtureStatistic fixtureStatistic = new FixtureStatistic();
                            fixtureStatistic.setType(statisticsAwayArray.getJSONObject(k).getString("type"));
                            fixtureStatistic.setValue(statisticsAwayArray.getJSONObject(k).getString("value"));

                            if (fixtureStatistic.getType().equals("Shots on Goal") || fixtureStatistic.getType().equals("Shots off Goal") ||
                                    fixtureStatistic.getType().equals("Fouls") || fixtureStatistic.getType().equals("Corner Kicks") ||
                                    fixtureStatistic.getType().equals("Offsides") || fixtureStatistic.getType().equals("Ball Possession") ||
                                    fixtureStatistic.getType().equals("Yellow Cards") || fixtureStatistic.getType().equals("Red Cards") ||
                                    fixtureStatistic.getType().equals("Total Passes") || fixtureStatistic.getType().equals("Passes %"))
                            {
                                statisticsListAway.add(fixtureStatistic);
                            }
                        }
                    }
                    fixture.setStatisticsHomeList(statisticsListHome);
                    fixture.setStatisticsAwayList(statisticsListAway);
                }
                else {
                    fixture.setStatisticsHomeList(statisticsListHome);
                    fixture.setStatisticsAwayList(statisticsListAway);
                }

                //ADD TIMESTAMP
                fixture.setTimestamp(jsonObject.getJSONObject("fixture").getString("date"));

                //TIME & DATE
                String dateFixture = jsonObject.getJSONObject("fixture").getString("date");

                // The pattern parses the feed's date with its offset. The formatters below set no
                // time zone, so they show start times in the device's default zone.
                SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date dateStartUTC = sdfUTC.parse(dateFixture);

                // Each language branch sets a short time, a long date and an overview text.
                // setDate overwrites the raw date stored earlier. Fixtures on the same local day
                // get the same date text, which the info-card pass below groups by.
                if(Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                    SimpleDateFormat sdfGermanTime = new SimpleDateFormat("HH:mm 'Uhr'", Locale.GERMAN);
                    String germanTimeStart = sdfGermanTime.format(dateStartUTC);

                    SimpleDateFormat sdfGermanDate = new SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.GERMAN);
                    String germanDateStart = sdfGermanDate.format(dateStartUTC);

                    SimpleDateFormat sdfGermanDateOverview = new SimpleDateFormat("EEEE d MMM, h:mm aa", Locale.GERMAN);
                    String germanDateStartOverview = sdfGermanDateOverview.format(dateStartUTC);

                    fixture.setTime(germanTimeStart);
                    fixture.setDate(germanDateStart);
                    fixture.setRefactoredDate(germanDateStartOverview);
                }
                else if(Locale.getDefault().getDisplayLanguage().equals("español")) {

                    // Spanish names for days and months come from an explicit es_ES locale, not
                    // from the device default.
                    Locale locale = new Locale("es", "ES");

                    SimpleDateFormat sdfSpanishTime = new SimpleDateFormat("HH:mm", locale);
                    String spanishTimeStart = sdfSpanishTime.format(dateStartUTC);

                    SimpleDateFormat sdfSpanishDate = new SimpleDateFormat("EEEE, d. MMMM yyyy", locale);
                    String spanishDateStart = sdfSpanishDate.format(dateStartUTC);

                    SimpleDateFormat sdfSpanishDateOverview = new SimpleDateFormat("EEEE d MMM, HH:mm", locale);
                    String spanishDateStartOverview = sdfSpanishDateOverview.format(dateStartUTC);

                    fixture.setTime(spanishTimeStart);
                    fixture.setDate(spanishDateStart);
                    fixture.setRefactoredDate(spanishDateStartOverview);
                }
                else {
                    SimpleDateFormat sdfEnglishTime = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
                    String englishTimeStart = sdfEnglishTime.format(dateStartUTC);

                    SimpleDateFormat sdfEnglishDate = new SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.ENGLISH);
                    String englishDateStart = sdfEnglishDate.format(dateStartUTC);

                    SimpleDateFormat sdfEnglishDateOverview = new SimpleDateFormat("EEEE d MMM, h:mm aa", Locale.ENGLISH);
                    String englishDateStartOverview = sdfEnglishDateOverview.format(dateStartUTC);

                    fixture.setTime(englishTimeStart);
                    fixture.setDate(englishDateStart);
                    fixture.setRefactoredDate(englishDateStartOverview);
                }

                gamesList.add(fixture);
            }

            //SORT LIST BY TIMESTAMP FROM OLDEST TO LATEST
            Collections.sort(gamesList, new Comparator<Fixture>() {
                @Override
                public int compare(Fixture fixture1, Fixture fixture2) {

                    return fixture1.getTimestamp().compareTo(fixture2.getTimestamp());
                }
            });

            //ADD INFOCARD IF DATE CHANGES
            for (int i = 0; i < gamesList.size(); i++) {
                if (i == 0) {
                    Fixture infoCard = new Fixture();
                    infoCard.setInfoCard(true);
                    // Info cards carry their header text in the refactored-date field, not the
                    // date field.
                    infoCard.setRefactoredDate(gamesList.get(0).getDate());
                    gamesList.add(0, infoCard);
                }
                else if ((i > 0 && i < gamesList.size()-1) && (!gamesList.get(i).isInfoCard() && !gamesList.get(i+1).isInfoCard())) {
                    if (!gamesList.get(i).getDate().equals(gamesList.get(i+1).getDate())) {
                        Fixture infoCard = new Fixture();
                        infoCard.setInfoCard(true);
                        infoCard.setRefactoredDate(gamesList.get(i+1).getDate());

                        gamesList.add(i+1, infoCard);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A new adapter is built on every full parse, even after a parse error, with whatever
        // gamesList holds.
        recyclerViewAdapter = new RecyclerViewAdapter(gamesList, getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        // Live polling starts only while the shown round is the current one. A second call does
        // nothing because startLiveLoop checks running.
        // selectedRound is still null when the first response carried no round.
        if(selectedRound != null && selectedRound.equals(currentRoundFromService)) {
            startLiveLoop();
        }
    }

    /**
     * Ignores taps until the first answer has supplied the current round.
     */
    @Override
    public void onClick(View view) {
        if (currentRoundFromService != null && !currentRoundFromService.isEmpty()) {
            numberPickerDialog();
        }
    }

    /**
     * Opens a dialog with a number picker for rounds 1 to 38, labelled in the device language and
     * starting at selectedRound. OK sets the title, clears gamesList and loads the round file; the
     * live loop keeps running only for the current round. For example, with current round "12",
     * picking 15 stops the loop and loads round15.json. Picking 12 again loads round12.json, and
     * the full parse restarts the loop.
     */
    private void numberPickerDialog() {
        NumberPicker numberPicker = new NumberPicker(getActivity());
        numberPicker.setMaxValue(38);
        numberPicker.setMinValue(1);
        if(Locale.getDefault().getDisplayLanguage().equals("español")){
            numberPicker.setDisplayedValues(numberPickerListES);
        }
        else if(Locale.getDefault().getDisplayLanguage().equals("Deutsch")){
            numberPicker.setDisplayedValues(numberPickerListDE);
        }
        else {
            numberPicker.setDisplayedValues(numberPickerList);
        }

        if (selectedRound != null && !selectedRound.isEmpty()) {
            // selectedRound must be a plain number; a round from the service with any other text
            // would make Integer.valueOf throw.
            numberPicker.setValue(Integer.valueOf(selectedRound));
        }
        // selectedRound changes on every scroll, before OK is pressed; Cancel puts the shown
        // round back.
        final String shownRound = selectedRound;
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedRound = String.valueOf(newVal);
            }
        });

        AlertDialog.Builder numberPickerBuilder =
                new AlertDialog.Builder(getActivity())
                        .setView(numberPicker);
        numberPickerBuilder.setTitle(getResources().getString(R.string.select_round));
        numberPickerBuilder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(Locale.getDefault().getDisplayLanguage().equals("español")) {
                            // Subtracts 1 from the round number to get its label, since labels are
                            // stored from index 0.
                            textViewSelectRound.setText(numberPickerListES[Integer.valueOf(selectedRound)-1]);
                        }
                        else if(Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
                            textViewSelectRound.setText(numberPickerListDE[Integer.valueOf(selectedRound)-1]);
                        }
                        else {
                            textViewSelectRound.setText(numberPickerList[Integer.valueOf(selectedRound)-1]);
                        }

                        // Needed because parseCurrentRoundJSON appends to gamesList instead of
                        // replacing it.
                        if(!gamesList.isEmpty()) {
                            gamesList.clear();
                        }

                        progressBar.setVisibility(View.VISIBLE);

                        // Round numbers are compared as strings, so "12" from the service and "12"
                        // from the picker match.
                        if (selectedRound.equals(currentRoundFromService)) {
                            // The loop is left running because the parse of the current round
                            // calls startLiveLoop, and that call does nothing while running is
                            // true.
                            getRoundJSON(urlGetRound + currentRoundFromService + ".json", false);
                        }
                        else {
                            stopLiveLoop();
                            getRoundJSON(urlGetRound + selectedRound + ".json", false);
                        }
                    }
                });
        numberPickerBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedRound = shownRound;
            }
        });
        AlertDialog numberPickerDialog = numberPickerBuilder.create();
        numberPickerDialog.show();
    }

    /**
     * Posts a runnable that first schedules itself again after DELAY and then sends a request.
     * Polls therefore repeat every DELAY ms until stopLiveLoop removes the pending post. The first
     * poll happens one DELAY after the start, not at once. Before any adapter exists, the live
     * answer goes to the full parser instead of the merge.
     */
    public void startLiveLoop() {
        if (!running) {
            runnable = new Runnable(){
                public void run() {
                    // Rescheduling happens before the request, so the chain keeps going whatever
                    // the request's outcome.
                    handler.postDelayed(runnable, DELAY);

                    if(recyclerViewAdapter != null) {
                        getRoundJSON(urlLiveGames, true);
                    }
                    else {
                        getRoundJSON(urlLiveGames, false);
                    }
                    Log.d("TESTTEST", "METHOD RUN RUN RUN");
                }
            };
            handler.postDelayed(runnable, DELAY);
            running = true;
        }
    }

    public void stopLiveLoop() {
        // Removing the pending post ends the chain, because only a running callback posts the next
        // one. Clearing running lets startLiveLoop begin a new chain.
        handler.removeCallbacks(runnable);
        running = false;
    }

    /**
     * When a list is already shown, it fetches live data at once so the list does not wait a full
     * DELAY after returning. It then starts the loop; on the first resume the adapter is still
     * null, so only the loop starts.
     */
    @Override
    public void onResume() {

        if(recyclerViewAdapter != null) {
            getRoundJSON(urlLiveGames, true);
        }
        startLiveLoop();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not in the foreground. Requests already sent are not
        // cancelled here.
        stopLiveLoop();
    }
}
