/*
 * Binds a list of Fixture items into expandable match cards. Each card shows teams, score,
 * half-time score, kickoff and venue, plus a status label chosen by the fixture's status code.
 * Tapping a started card animates a hidden section open or shut. That section holds a nested list,
 * which a radio group switches between an events adapter and a statistics adapter. The adapter
 * keeps the RecyclerView it is attached to and that view's MyLinearLayoutManager, so scrolling can
 * be paused while the expand transition runs. A tap counter stored in SharedPreferences opens a
 * rating dialog once, and that dialog can lead into the Play in-app review flow.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    List<Fixture> fixtures;
    Context context;
    /**
     * Last events adapter built by onBindViewHolder. It is overwritten on every bind that has
     * events, so it belongs to whichever card was bound last.
     */
    RecyclerView.Adapter recyclerViewAdapter;
    /**
     * Last statistics adapter built by onBindViewHolder, overwritten in the same way by each bind
     * that has both statistics lists.
     */
    RecyclerView.Adapter recyclerViewAdapterStatistics;
    /**
     * Set in onAttachedToRecyclerView. onCreateViewHolder and cardClick both read it, so the
     * adapter must be attached before either runs.
     */
    RecyclerView mRecyclerView;
    /**
     * Taken from the attached RecyclerView in onCreateViewHolder. The cast means that RecyclerView
     * must use a MyLinearLayoutManager, whose scrolling cardClick switches off and on.
     */
    MyLinearLayoutManager linearLayoutManager;
    /**
     * One shared fade animation, started on the status label of every live or half-time card.
     */
    Animation anim;
    /**
     * Card taps counted across launches. It climbs from 0 to 17 and then stops; see cardClick.
     */
    int numberOfTimesClicked;


    /**
     * @param fixtures the cards
     * @param context context
     */

    public RecyclerViewAdapter(List<Fixture> fixtures, Context context) {

        this.fixtures = fixtures;
        this.context = context;

        // Reads the same preference file and key that cardClick writes, so the count survives
        // restarts; it is 0 when nothing has been stored yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Key", Context.MODE_PRIVATE);
        numberOfTimesClicked = sharedPreferences.getInt("Key", 0);

        // Fades from invisible to opaque over one second and back again without end, which makes
        // the label blink.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * @param recyclerView layout
     * stores the RecyclerView this adapter is attached to
     */

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }


    /**
     * @param parent  of the view group
     * @param viewType position of all the views
     */

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Refreshed each time a holder is created. A card can only be clicked once a holder
        // exists, so cardClick always finds this set.
        linearLayoutManager = (MyLinearLayoutManager) mRecyclerView.getLayoutManager();
        return holder;
    }

    /**
     * @param holder   the ViewHolder
     * @param position of the ViewHolder
     */

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Fixture item = fixtures.get(holder.getAdapterPosition());

        // Together with getItemViewType returning the position, this ties each holder to one
        // fixture, so per-card changes below (text size, colour, animation) do not carry over to
        // other rows.
        holder.setIsRecyclable(false);//to handle correct array index. recycler view reuses viewholder

        holder.team1.setText(item.getHomeTeam());
        holder.team2.setText(item.getAwayTeam());

        // Default score text; the status branches below may replace it, e.g. with the kickoff time
        // for a match not yet started.
        holder.scoreTeams.setText(item.getScoreHome() + "  :  "
                + item.getScoreAway());

        holder.scoresHT.setText("(" + item.getScoreHomeHT() + " : " + item.getScoreAwayHT() + ")");

        holder.matchTimeHidden.setText(context.getResources().getString(R.string.kickoff) + ": " + item.getTime());

        holder.venue.setText(item.getVenue());

        // Info cards hide the match views and show only a date on a dark background. They get no
        // click listener, so they never expand.
        if (item.isInfoCard()) {
            holder.gameStatus.setVisibility(View.GONE);
            holder.fixtureTeamsAndScores.setVisibility(View.GONE);
            holder.scoreTeams.setVisibility(View.GONE);
            holder.gameTimeInfoCard.setVisibility(View.VISIBLE);
            holder.gameTimeInfoCard.setText(item.getRefactoredDate());
            holder.cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackDark));
        } else {

            // Status codes are compared exactly. A code not listed here leaves the status label as
            // the card layout defines it.
            if (item.getStatus().equals("NS")) {

                // NS: the score slot shows the kickoff time in smaller, normal-weight text instead
                // of the score.
                holder.scoreTeams.setText(item.getTime());
                holder.scoreTeams.setTypeface(null, Typeface.NORMAL);
                holder.scoreTeams.setTextSize(15);

            } else if (item.getStatus().equals("1H") || item.getStatus().equals("2H") || item.getStatus().equals("ET")) {

                // Live codes 1H, 2H and ET: the score is shown with single spaces, and a blinking
                // label carries the current minute, e.g. LIVE 67'.
                holder.scoreTeams.setVisibility(View.VISIBLE);
                holder.scoreTeams.setText(item.getScoreHome() + " : "
                        + item.getScoreAway());
                holder.gameStatus.setVisibility(View.VISIBLE);
                holder.gameStatus.setText("LIVE " + item.getGameMinute() + "'");
                holder.gameStatus.setTextSize(10);
                holder.gameStatus.startAnimation(anim);

            } else if (item.getStatus().equals("HT")) {

                // HT: blinking label in blue.
                holder.gameStatus.setText("HALBZEIT");
                holder.gameStatus.setVisibility(View.VISIBLE);
                holder.gameStatus.setTextColor(Color.parseColor("#0066ff"));
                holder.gameStatus.setTextSize(10);
                holder.gameStatus.startAnimation(anim);

            } else if (item.getStatus().equals("FT")) {

                // FT: static grey label, not animated.
                holder.gameStatus.setText("SPIEL BEENDET");
                holder.gameStatus.setVisibility(View.VISIBLE);
                holder.gameStatus.setTextSize(9);
                holder.gameStatus.setTextColor(Color.GRAY);

            } else if (item.getStatus().equals("PST")) {

                // PST and CANC share one style, smaller normal-weight grey text, and differ only
                // in wording.
                holder.gameStatus.setText("SPIEL VERSCHOBEN");
                holder.gameStatus.setVisibility(View.VISIBLE);
                holder.gameStatus.setTypeface(null, Typeface.NORMAL);
                holder.gameStatus.setTextSize(8);
                holder.gameStatus.setTextColor(Color.GRAY);

            } else if (item.getStatus().equals("CANC")) {

                holder.gameStatus.setText("SPIEL ABGEBROCHEN");
                holder.gameStatus.setVisibility(View.VISIBLE);
                holder.gameStatus.setTypeface(null, Typeface.NORMAL);
                holder.gameStatus.setTextSize(8);
                holder.gameStatus.setTextColor(Color.GRAY);
            }

            // Each card gets its own layout manager, since one layout manager cannot serve two
            // RecyclerViews.
            final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            holder.recyclerViewHiddenLayout.setLayoutManager(layoutManager);


            // Events, when present, are shown first, which matches the ticker button checked
            // below. With no events the divider is hidden, and the nested list starts empty even
            // if statistics exist.
            if (item.getEventsList() != null && !item.getEventsList().isEmpty()) {
                recyclerViewAdapter = new RecyclerViewFixtureEvents(item.getEventsList(), context, item.getHomeTeam());
                holder.recyclerViewHiddenLayout.setAdapter(recyclerViewAdapter);
            } else {
                holder.dividerLine.setVisibility(View.GONE);
            }

            // Statistics need both the home and away lists non-empty; otherwise the field keeps
            // whatever adapter an earlier bind stored.
            if (item.getStatisticsAwayList() != null && !item.getStatisticsAwayList().isEmpty() &&
                    item.getStatisticsHomeList() != null && !item.getStatisticsHomeList().isEmpty()) {
                recyclerViewAdapterStatistics = new RecyclerViewFixtureStatistic(item.getStatisticsHomeList(), item.getStatisticsAwayList(), context);
            }

            // the fields are overwritten by later binds, so keep this card's adapters
            final RecyclerView.Adapter eventsAdapter = recyclerViewAdapter;
            final RecyclerView.Adapter statisticsAdapter = recyclerViewAdapterStatistics;

            // Ticker is checked before the listener is attached, so each bind starts on the events
            // view.
            holder.buttonTicker.setChecked(true);
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // The bind-time checks are repeated here because the captured adapter may
                    // belong to a previous card when this fixture has no events or statistics. In
                    // that case the nested list is left unchanged.
                    if (holder.buttonTicker.isChecked()) {
                        // TICKER CHECKED
                        if (item.getEventsList() != null && !item.getEventsList().isEmpty()) {
                            holder.recyclerViewHiddenLayout.setAdapter(eventsAdapter);
                        }
                    } else {
                        // STATISTICS CHECKED
                        if (item.getStatisticsHomeList() != null && item.getStatisticsAwayList() != null
                                && !item.getStatisticsHomeList().isEmpty() && !item.statisticsAwayList.isEmpty()) {
                            holder.recyclerViewHiddenLayout.setAdapter(statisticsAdapter);
                        }
                    }
                }
            });

            // A card bound anew, after a live refresh or a scroll, stays open as the user left it.
            holder.hiddenLayout.setVisibility(item.isHiddenLayoutActive() ? View.VISIBLE : View.GONE);

            // Matches not yet started get no click listeners, so their cards cannot expand.
            if (!item.getStatus().equals("NS")) {
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardClick(holder, item);
                    }
                });

                // Freezing stops the nested list's own scrolling and layout passes; a tap on it
                // then toggles the card, just like a tap on the card itself.
                holder.recyclerViewHiddenLayout.setLayoutFrozen(true);

                holder.recyclerViewHiddenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardClick(holder, item);
                    }
                });
            }
        }
    }

    /**
     * Toggles the card's hidden section with a 100 ms ChangeBounds over the whole list, so other
     * cards slide rather than jump. The new state is stored on the Fixture so a later bind
     * restores it. Scrolling is switched off at transition start and back on at its end.
     * Afterwards the persisted tap counter is advanced.
     */
    private void cardClick(ViewHolder holder, Fixture item) {

        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(100);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                linearLayoutManager.setScrollEnabled(false);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                linearLayoutManager.setScrollEnabled(true);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
        if (holder.hiddenLayout.getVisibility() == View.VISIBLE) {
            // beginDelayedTransition must run before the visibility change so that the change is
            // captured and animated.
            TransitionManager.beginDelayedTransition(mRecyclerView, transition);
            holder.hiddenLayout.setVisibility(View.GONE);
            item.setHiddenLayoutActive(false);
        } else {

            TransitionManager.beginDelayedTransition(mRecyclerView, transition);
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            item.setHiddenLayoutActive(true);
        }

        // Trace: taps 1 to 16 take the count from 0 to 16 through the else branch. The 17th tap
        // finds 16, schedules the dialog and stores 17. From then on neither branch matches, so
        // the dialog appears once and nothing more is written.
        if (numberOfTimesClicked == 16) {
            // Posted on the main looper with a 1200 ms delay, well after the 100 ms expand
            // transition has finished.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ratingDialog();
                }
            }, 1200);
            numberOfTimesClicked++;
            // apply() writes in the background, in the same MODE_PRIVATE file the constructor reads.
            SharedPreferences sharedPreferences = context.getSharedPreferences("Key", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sharedPreferences.edit();
            spe.putInt("Key", numberOfTimesClicked);
            spe.apply();
        } else if (numberOfTimesClicked < 16) {
            numberOfTimesClicked++;
            SharedPreferences sharedPreferences = context.getSharedPreferences("Key", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sharedPreferences.edit();
            spe.putInt("Key", numberOfTimesClicked);
            spe.apply();
        }
    }

    /**
     * Asks Play for a ReviewInfo and, only if that request succeeds, launches the review flow with
     * it; a failed request ends silently. context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void askRatings() {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    /**
     * Builds and shows the prompt. The positive button calls askRatings and the negative one just
     * closes the dialog. It is reached from cardClick's delayed runnable on the main thread.
     */
    public void ratingDialog() {

        AlertDialog.Builder ratingDialog = new AlertDialog.Builder(context);
        ratingDialog.setTitle("Rate This App");
        ratingDialog.setMessage(
                "Rate our app to give us feedback and let other people know what you think. " +
                        "\nThanks for your support!");

        ratingDialog.setPositiveButton(context.getResources().getString(R.string.rate_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                askRatings();
            }
        });
        ratingDialog.setNegativeButton(context.getResources().getString(R.string.rate_dialog_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        ratingDialog.show();
    }


    /**
     * @return the size of the arraylist
     */

    @Override
    public int getItemCount() {
        return fixtures.size();
    }

    /**
     * @param position of the item
     * @return the item's position for changes in viewType
     */

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so the RecyclerView pool never hands one
        // position's holder to another. onCreateViewHolder ignores the type and inflates the same
        // card layout each time.
        return position;
    }

    /**
     * This class represents the ViewHolder
     */

    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout hiddenLayout, fixtureTeamsAndScores, gameLayout;
        private CardView cardView;
        public TextView team1,
                team2,
                scoreTeams,
                scoresHT,
                matchTimeHidden,
                venue, gameStatus, gameTimeInfoCard;
        private RecyclerView recyclerViewHiddenLayout;
        private View dividerLine;
        RadioGroup radioGroup;
        RadioButton buttonTicker, buttonStatistics;

        /**
         * Looks up every child view once, when the holder is created, so binds only set values.
         */
        public ViewHolder(View v) {
            super(v);

            cardView = v.findViewById(R.id.cardView);
            dividerLine = v.findViewById(R.id.dividerLine);
            recyclerViewHiddenLayout = v.findViewById(R.id.hiddenRecyclerView);
            radioGroup = v.findViewById(R.id.radioGroup);
            buttonTicker = v.findViewById(R.id.buttonTicker);
            buttonStatistics = v.findViewById(R.id.buttonStatistics);

            hiddenLayout = v.findViewById(R.id.hiddenLayout);
            fixtureTeamsAndScores = v.findViewById(R.id.fixtureTeamsAndScores);
            gameLayout = v.findViewById(R.id.gameLayout);

            matchTimeHidden = v.findViewById(R.id.matchTimeHidden);

            gameStatus = v.findViewById(R.id.gameStatus);
            gameTimeInfoCard = v.findViewById(R.id.gameTimeInfoCard);

            team1 = v.findViewById(R.id.team1);
            team2 = v.findViewById(R.id.team2);
            scoreTeams = v.findViewById(R.id.goalsTeams);
            scoresHT = v.findViewById(R.id.scoreHT);

            venue = v.findViewById(R.id.venueHidden);
        }
    }
}
