/*
 * Fills a compact table of rank and team, with a coloured banner on each row. Index 0 is drawn as
 * a bold heading row whose position text comes from the item itself. Team rows start at index 1,
 * so the shown rank equals the index, with no offset.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapterStandingsTeam extends RecyclerView.Adapter<RecyclerViewAdapterStandingsTeam.ViewHolder> {

    /**
     * Index 0 is the heading row; team rows follow from index 1.
     */
    List<StandingsAdapter> standingsList;
    Context context;

    /**
     * @param standingsList the rows
     * @param context          context
     */

    public RecyclerViewAdapterStandingsTeam(List<StandingsAdapter> standingsList, Context context) {
        this.standingsList = standingsList;
        this.context = context;
    }

    /**
     * @param parent   of the view group
     * @param viewType position of all the views
     */

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_standings_team, parent, false);
        return new ViewHolder(v);
    }

    /**
     * @param holder   the ViewHolder
     * @param position of the ViewHolder
     */

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final StandingsAdapter item = standingsList.get(position);
        // Heading row: bold 14sp team text and a bold position cell filled from the item's own
        // position value.
        if (position == 0) {
            holder.teamTextView.setText(item.getTeam());
            holder.teamTextView.setTextSize(14);
            holder.teamTextView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.positionTextView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.positionTextView.setText(item.getPosition());

        } else {
            // Team rows reset both typefaces to normal, because a recycled holder may have shown
            // the bold heading. The rank is the index itself, e.g. index 1 shows "1.".
            holder.teamTextView.setText(item.getTeam());
            holder.teamTextView.setTypeface(Typeface.DEFAULT);
            holder.positionTextView.setTypeface(Typeface.DEFAULT);
            holder.positionTextView.setText(position + ".");
        }

        /*
         * Frame Banner colors
         */
        if (position >= 1 && position < 5) {
            // Banner by index: 1 to 4 blue, 5 and 6 a second colour, 18 and above red, all others
            // transparent, including the heading at 0. Since index equals rank here, these bands
            // match ranks directly.
            holder.frameLayout.setBackgroundColor(Color.parseColor("#0066CC"));
        } else if (position > 4 && position < 7) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#FFC107"));
        } else if (position > 17) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ff0000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * @return the size of the arraylist
     */

    @Override
    public int getItemCount() {
        // Counts the heading row too, so a full table of n teams needs n plus one elements.
        return standingsList.size();
    }

    /**
     * This class represents the ViewHolder
     */

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView positionTextView, teamTextView;

        public FrameLayout frameLayout;

        public ViewHolder(View v) {
            super(v);
            frameLayout = v.findViewById(R.id.frame_banner);
            positionTextView = v.findViewById(R.id.position);
            teamTextView = v.findViewById(R.id.team);
        }
    }
}
