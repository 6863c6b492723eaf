/*
 * Shows one row of team statistics for each standings entry, with the last results drawn as five
 * coloured dots. The adapter keeps the list and a Context passed to its constructor.
 * onCreateViewHolder inflates a card, the ViewHolder finds its child views once, and
 * onBindViewHolder fills them for the requested position. Played, won, tied, lost, goals for and
 * against, goal difference and points are copied from a StandingsAdapter as they are. Row 0 shows
 * the form heading instead of the dots, and every other row does the opposite.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapterStandingsTeamStatistics extends RecyclerView.Adapter<RecyclerViewAdapterStandingsTeamStatistics.ViewHolder> {
    /**
     * Read by position on every bind and sized by getItemCount, so the adapter must be notified
     * when entries are added or removed.
     */
    List<StandingsAdapter> standingsList;
    /**
     * Used here only to resolve colour resources for the form dots.
     */
    Context context;

    public RecyclerViewAdapterStandingsTeamStatistics(List<StandingsAdapter> standingsList,Context context) {
        this.standingsList = standingsList;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerViewAdapterStandingsTeamStatistics.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the card's layout parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_standings_team_statistics,parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterStandingsTeamStatistics.ViewHolder holder, int position) {
        StandingsAdapter item=standingsList.get(position);

        // The eight values go to setText as returned; nothing is computed or formatted here.
        holder.playedTextView.setText(item.getPlayed());
        holder.winsTextView.setText(item.getWin());
        holder.tiedTextView.setText(item.getTied());
        holder.lossTextView.setText(item.getLoss());
        holder.goalsTextView.setText(item.getGoals());
        holder.goalsAgainstTextView.setText(item.getGoalsAgainst());
        holder.goalsDifferenceTextView.setText(item.getGoalsDifference());
        holder.pointsTextView.setText(item.getTotalPoints());

        int color;
        // Position 0 is the header row. Both branches set the visibility of the heading and of the
        // dot layout, because a recycled holder may arrive in the other state.
        if(position!=0) {
            holder.formHeaderText.setVisibility(View.GONE);
            holder.formLayout.setVisibility(View.VISIBLE);

            // Each character of the form string maps to one dot: 'L' is red, 'W' is green and
            // anything else is gray. For example, "WDLWW" gives green, gray, red, green, green.
            // Characters after the fifth get a colour but no dot. With fewer than five characters,
            // the remaining dots stay gray.
            color = ContextCompat.getColor(context, R.color.colorGray);
            // Resetting all five dots before the loop keeps a recycled holder from showing an
            // earlier team's colours on dots that the current form string does not reach.
            holder.dotOneTextView.setTextColor(color);
            holder.dotTwoTextView.setTextColor(color);
            holder.dotThreeTextView.setTextColor(color);
            holder.dotFourTextView.setTextColor(color);
            holder.dotFiveTextView.setTextColor(color);
            // The comparisons are case-sensitive, so a lowercase 'l' or 'w' falls through to gray.
            // An empty form string skips the loop and leaves all five dots gray.
            for (int i = 0; i < item.getForm().length(); i++) {
                if (item.getForm().charAt(i) == 'L') {
                    color = ContextCompat.getColor(context, R.color.colorRed);
                } else if (item.getForm().charAt(i) == 'W') {
                    color = ContextCompat.getColor(context, R.color.colorGreen);
                } else {
                    color = ContextCompat.getColor(context, R.color.colorGray);
                }

                if (i == 0) {
                    holder.dotOneTextView.setTextColor(color);
                } else if (i == 1) {
                    holder.dotTwoTextView.setTextColor(color);
                } else if (i == 2) {
                    holder.dotThreeTextView.setTextColor(color);
                } else if (i == 3) {
                    holder.dotFourTextView.setTextColor(color);
                } else if (i == 4) {
                    holder.dotFiveTextView.setTextColor(color);
                }
            }
        }else{
            holder.formHeaderText.setVisibility(View.VISIBLE);
            holder.formLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, and the header at position 0 counts as one of them.
        return standingsList.size();
    }

    /**
     * Finds every child view once, when the card is inflated, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView playedTextView;
        public TextView winsTextView;
        public TextView tiedTextView;
        public TextView lossTextView;
        public TextView goalsTextView;
        public TextView goalsAgainstTextView;
        public TextView goalsDifferenceTextView;
        public TextView pointsTextView;
        public TextView formTextView;
        public LinearLayout formLayout;
        public TextView formHeaderText;
        public TextView dotOneTextView;
        public TextView dotTwoTextView;
        public TextView dotThreeTextView;
        public TextView dotFourTextView;
        public TextView dotFiveTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            formLayout = itemView.findViewById(R.id.formLayout);
            formHeaderText = itemView.findViewById(R.id.formHeaderText);
            playedTextView = itemView.findViewById(R.id.played);
            winsTextView = itemView.findViewById(R.id.wins);
            tiedTextView = itemView.findViewById(R.id.tied);
            lossTextView = itemView.findViewById(R.id.losses);
            goalsTextView = itemView.findViewById(R.id.goalsFor);
            goalsAgainstTextView = itemView.findViewById(R.id.goalsAgainst);
            goalsDifferenceTextView = itemView.findViewById(R.id.goalDiff);
            pointsTextView = itemView.findViewById(R.id.points);
            dotOneTextView = itemView.findViewById(R.id.dotOne);
            dotTwoTextView = itemView.findViewById(R.id.dotTwo);
            dotThreeTextView = itemView.findViewById(R.id.dotThree);
            dotFourTextView = itemView.findViewById(R.id.dotFour);
            dotFiveTextView = itemView.findViewById(R.id.dotFive);
        }
    }
}
