/*
 * Shows a match's statistics, one card per statistic, with the home and away values side by side,
 * each as text and as a progress bar. The two lists passed to the constructor are paired by index:
 * position n reads the n-th home and the n-th away entry, and the home list's size sets the row
 * count. onBindViewHolder first turns both values into bar lengths out of 100. A chain of type
 * checks then sets the label and the home bar and value. A second chain sets the away bar and
 * value. Each position gets its own view type, and holders are not recycled.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewFixtureStatistic extends RecyclerView.Adapter<RecyclerViewFixtureStatistic.ViewHolder> {
    List<FixtureStatistic> fixtureStatisticsHome;
    /**
     * Must have at least as many entries as the home list, in the same order of types, because it
     * is read at the home list's indexes.
     */
    List<FixtureStatistic> fixtureStatisticsAway;
    /**
     * Used only to look up the gray tint for the away bar.
     */
    Context context;

    public RecyclerViewFixtureStatistic(List<FixtureStatistic> fixtureStatisticsHome,List<FixtureStatistic> fixtureStatisticsAway, Context context)
    {
        this.fixtureStatisticsHome=fixtureStatisticsHome;
        this.fixtureStatisticsAway=fixtureStatisticsAway;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_hidden_statistics,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        FixtureStatistic fixtureStatisticHome=fixtureStatisticsHome.get(position);
        FixtureStatistic fixtureStatisticAway=fixtureStatisticsAway.get(position);
        // Both bars stay at 0 unless both sides have a value. A missing value, or the text "null",
        // on either side leaves both bars empty.
        int progressHome=0;
        int progressAway=0;
        // Bars and texts are written only for recognised types and present values, and nothing
        // here clears what an earlier bind wrote, so holders are kept out of reuse.
        holder.setIsRecyclable(false);

        // The away bar is tinted gray on every bind. The home bar's tint is not changed here.
        holder.statisticAway.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorGray)));

        // Treats the literal text "null" the same as a Java null, so such a value counts as
        // missing.
        if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null") &&
                fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {

            // Only the home entry's type decides which formula both sides use. Percentage
            // statistics are already out of 100, so the "%" is stripped and the number kept: "57%"
            // gives 57.
            if (fixtureStatisticHome.getType().equals("Passes %") || fixtureStatisticHome.getType().equals("Ball Possession")) {
                String tempProgressHome = fixtureStatisticHome.getValue().replace("%", "");
                String tempProgressAway = fixtureStatisticAway.getValue().replace("%", "");

                // parseDouble throws NumberFormatException for text that is not a number, and the
                // cast truncates toward zero, so "66.7" gives 66.
                progressHome = (int) Double.parseDouble(tempProgressHome);
                progressAway = (int) Double.parseDouble(tempProgressAway);

            } else {
                String tempProgressHome = fixtureStatisticHome.getValue().replace("%", "");
                String tempProgressAway = fixtureStatisticAway.getValue().replace("%", "");
                // Counts become shares of their combined total: home 6 and away 4 give a total of
                // 10, so the bars are 60 and 40. Truncation can leave the pair short of 100; 1 and
                // 2 give 33 and 66. If both counts are 0, 0/0 is NaN, and casting NaN to int gives
                // 0, so both bars stay empty.
                double total = Double.parseDouble(tempProgressHome) + Double.parseDouble(tempProgressAway);

                progressHome = (int) ((Double.parseDouble(tempProgressHome) / total) * 100);
                progressAway = (int) ((Double.parseDouble(tempProgressAway) / total) * 100);
            }
        }

        // Only the home entry sets the row label. A type outside this chain leaves the label, bar
        // and value as inflated. For most types, a missing home value leaves only the label set.
        if(fixtureStatisticHome.getType().equals("Shots on Goal")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Shots off Goal")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Fouls")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Corner Kicks")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Offsides")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            // Offsides and Red Cards test with contains, so any value holding "null" is shown as
            // "0" with an empty bar instead of being left blank. A Java null value still leaves
            // the bar and value untouched.
            if(fixtureStatisticHome.getValue() !=null && fixtureStatisticHome.getValue().contains("null")) {
                holder.statisticHome.setProgress(0);
                holder.valueHome.setText("0");
            }
            else if(fixtureStatisticHome.getValue()!=null) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Ball Possession")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Yellow Cards")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Red Cards")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());

            if(fixtureStatisticHome.getValue()!=null && fixtureStatisticHome.getValue().contains("null")) {
                holder.statisticHome.setProgress(0);
                holder.valueHome.setText("0");
            }
            else if(fixtureStatisticHome.getValue()!=null){
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }

        else if(fixtureStatisticHome.getType().equals("Total Passes")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }
        else if(fixtureStatisticHome.getType().equals("Passes %")) {
            holder.statisticType.setText(fixtureStatisticHome.getType());
            if(fixtureStatisticHome.getValue()!=null && !fixtureStatisticHome.getValue().equals("null")) {
                holder.statisticHome.setProgress(progressHome);
                holder.valueHome.setText(fixtureStatisticHome.getValue());
            }
        }

        // The away chain checks the away entry's own type and writes only the away bar and value.
        // It never touches the label.
        if(fixtureStatisticAway.getType().equals("Shots on Goal")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Shots off Goal")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Fouls")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Corner Kicks")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Offsides")) {
            // As on the home side, a value containing "null" is shown as 0 with an empty bar.
            if(fixtureStatisticAway.getValue()!=null && fixtureStatisticAway.getValue().contains("null")) {
                holder.statisticAway.setProgress(0);
                holder.valueAway.setText("0");
            }
            else if(fixtureStatisticAway.getValue()!=null) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Ball Possession")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Yellow Cards")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Red Cards")) {
            // Here only a value exactly equal to "null" is shown as "0" with an empty bar. Any
            // other non-null value is written as it is, with the computed bar.
            if(fixtureStatisticAway.getValue()!=null && fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(0);
                holder.valueAway.setText("0");
            }
            else if (fixtureStatisticAway.getValue()!=null){
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Total Passes")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
        else if(fixtureStatisticAway.getType().equals("Passes %")) {
            if(fixtureStatisticAway.getValue()!=null && !fixtureStatisticAway.getValue().equals("null")) {
                holder.statisticAway.setProgress(progressAway);
                holder.valueAway.setText(fixtureStatisticAway.getValue());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the home list alone, and the away list is read at the same
        // indexes.
        return fixtureStatisticsHome.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position. Together with setIsRecyclable(false) in onBindViewHolder,
        // this means each holder is only ever bound to its own row.
        return position;
    }

    /**
     * Finds the label, both values and both bars once for each inflated card.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardView;
        private TextView statisticType;
        private TextView valueHome;
        private TextView valueAway;
        private ProgressBar statisticHome;
        private ProgressBar statisticAway;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cardView);
            statisticType=itemView.findViewById(R.id.statisticType);
            valueHome=itemView.findViewById(R.id.valueHome);
            valueAway=itemView.findViewById(R.id.valueAway);
            statisticHome=itemView.findViewById(R.id.statisticHome);
            statisticAway=itemView.findViewById(R.id.statisticAway);
        }
    }
}
