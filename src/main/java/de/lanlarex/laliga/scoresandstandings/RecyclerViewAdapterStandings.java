/*
 * Fills a league table. Each StandingsAdapter row gets its rank, team and statistics text, a
 * coloured side banner chosen by its index, and an alternating row background. The rank comes from
 * list order rather than from the data, so the shown rank is only right if the list arrives in
 * table order.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapterStandings extends RecyclerView.Adapter<RecyclerViewAdapterStandings.ViewHolder> {

    /**
     * Rows in display order; index 0 is shown as rank 1.
     */
    List<StandingsAdapter> standingsList;
    Context context;

    /**
     * @param standingsList the rows
     * @param context context
     */

    public RecyclerViewAdapterStandings(List<StandingsAdapter> standingsList, Context context) {
        this.standingsList = standingsList;
        this.context = context;
    }

    /**
     * @param parent  of the view group
     * @param viewType position of all the views
     */

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_standings, parent, false);
        return new ViewHolder(v);
    }

    /**
     * @param holder   the ViewHolder
     * @param position of the ViewHolder
     */

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final StandingsAdapter item = standingsList.get(position);

        // set color for team position in league
        if (position >= 0 && position < 5) {
            // Banner by index: 0 to 4 one blue, 5 another blue, 18 and above red, all others
            // transparent. Every branch sets a colour because holders are recycled here and would
            // otherwise keep a previous row's banner.
            holder.frameLayout.setBackgroundColor(Color.parseColor("#0066CC"));
        } else if (position == 5) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#00aacc"));
        } else if (position > 17) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ff0000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.teamTextView.setText(item.getTeam());
        // Rank is index plus one, e.g. index 0 shows "1." and index 17 shows "18.".
        holder.positionTextView.setText((position + 1) + ".");
        holder.playedTextView.setText(item.getPlayed());
        holder.winsTextView.setText(item.getWin());
        holder.tiedTextView.setText(item.getTied());
        holder.lossTextView.setText(item.getLoss());
        holder.goalsTextView.setText(item.getGoals());
        holder.goalsAgainstTextView.setText(item.getGoalsAgainst());
        holder.goalsDifferenceTextView.setText(item.getGoalsDifference());
        holder.pointsTextView.setText(item.getTotalPoints());

        //set rows with different colors in terms of position in list
        if (position % 2 == 0) {
            // Even indexes (ranks 1, 3, 5, and so on) get a grey background and odd ones
            // transparent. Both cases are set explicitly so a recycled holder does not keep the
            // other row's shade.
            holder.itemView.setBackgroundColor(0xFFC3C3C3);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * @return the size of the arraylist
     */

    @Override
    public int getItemCount() {
        // One table row per list element; an empty list shows nothing.
        return standingsList.size();
    }

    /**
     * This class represents the ViewHolder
     */

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView positionTextView, teamTextView,
                playedTextView, winsTextView,
                tiedTextView, lossTextView,
                goalsTextView, goalsAgainstTextView,
                goalsDifferenceTextView, pointsTextView;

        public FrameLayout frameLayout;

        public ViewHolder(View v) {
            super(v);
            frameLayout = v.findViewById(R.id.frame_banner);
            positionTextView = v.findViewById(R.id.position);
            teamTextView = v.findViewById(R.id.team);
            playedTextView = v.findViewById(R.id.played);
            winsTextView = v.findViewById(R.id.wins);
            tiedTextView = v.findViewById(R.id.tied);
            lossTextView = v.findViewById(R.id.losses);
            goalsTextView = v.findViewById(R.id.goalsFor);
            goalsAgainstTextView = v.findViewById(R.id.goalsAgainst);
            goalsDifferenceTextView = v.findViewById(R.id.goalDiff);
            pointsTextView = v.findViewById(R.id.points);
        }
    }
}
