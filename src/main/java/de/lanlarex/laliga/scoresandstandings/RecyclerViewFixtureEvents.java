/*
 * Lists the events of one fixture (goals, cards and substitutions) and places each one on the home
 * or away half of its card. Each FixtureEvent's team is compared with the home team name given to
 * the constructor. On a match, the home minute, player and icon are filled and the away half is
 * hidden. Any other team fills the away half and hides the home half. The type string picks the
 * icon, and only substitutions fill the assist line with a second player's name. Binding only
 * hides views and never shows them again, so holders are kept per position through getItemViewType
 * and setIsRecyclable.
 */
package de.lanlarex.laliga.scoresandstandings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewFixtureEvents extends RecyclerView.Adapter<RecyclerViewFixtureEvents.ViewHolder> {
    List<FixtureEvent> fixtureEvents;
    Context context;
    /**
     * Compared with each event's team using exact, case-sensitive equals. Any difference, even in
     * spelling or case, puts the event on the away side.
     */
    String homeTeam;

    public RecyclerViewFixtureEvents(List<FixtureEvent> fixtureEvents, Context context, String homeTeam)
    {
        this.fixtureEvents=fixtureEvents;
        this.context=context;
        this.homeTeam=homeTeam;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_hidden_events,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FixtureEvent fixtureEvent=fixtureEvents.get(position);
        // Binding sets views to INVISIBLE or GONE but never back to VISIBLE, so a reused holder
        // would show a new event with a half or an assist row still hidden. This call stops that
        // reuse.
        holder.setIsRecyclable(false);

        // getTeam() must not return null here, since equals is called on it. For example, with
        // homeTeam "X", an event whose team is "X" goes on the home side and an event whose team
        // is "Y" goes on the away side.
        if(fixtureEvent.getTeam().equals(homeTeam)) {
            // INVISIBLE rather than GONE keeps the empty half's space, so the filled home half
            // stays on its own side of the card.
            holder.layoutAway.setVisibility(View.INVISIBLE);
            // The minute is shown with an apostrophe appended: 23 becomes "23'".
            holder.minuteHome.setText(fixtureEvent.getMinute()+"'");
            holder.playerHome.setText(fixtureEvent.getPlayer());

            // Substitution types match by contains, so any type holding that word qualifies; the
            // other types must match exactly. A substitution keeps the assist rows visible for the
            // second name. A type matching no branch keeps the icon and assist rows from the
            // inflated layout.
            if(fixtureEvent.getType().contains("Substitution")) {
                holder.assistPlayerHome.setText(fixtureEvent.getAssistPlayer());
                holder.eventIconHome.setImageResource(R.drawable.substitute_128);
            }
            else if(fixtureEvent.getType().equals("Yellow Card"))
            {
                // Both assist rows are collapsed, not only the home one, because each event fills
                // just one side of the card.
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconHome.setImageResource(R.drawable.yellowcard_128);
            }
            else if (fixtureEvent.getType().equals("Red Card"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconHome.setImageResource(R.drawable.redcard_128);
            }
            else if (fixtureEvent.getType().equals("Second Yellow card"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconHome.setImageResource(R.drawable.yellow_redcard_128);
            }
            else if(fixtureEvent.getType().equals("Normal Goal") || fixtureEvent.getType().equals("Own Goal") || fixtureEvent.getType().equals("Penalty"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconHome.setImageResource(R.drawable.goal_128);
            }

        }
        else{
            // Mirrors the home branch: the home half is hidden, and the away views are filled by
            // the same type rules.
            holder.layoutHome.setVisibility(View.INVISIBLE);
            holder.minuteAway.setText(fixtureEvent.getMinute()+"'");
            holder.playerAway.setText(fixtureEvent.getPlayer());

            if(fixtureEvent.getType().contains("Substitution")) {
                holder.assistPlayerAway.setText(fixtureEvent.getAssistPlayer());
                holder.eventIconAway.setImageResource(R.drawable.substitute_128);
            }
            else if(fixtureEvent.getType().equals("Yellow Card"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconAway.setImageResource(R.drawable.yellowcard_128);
            }
            else if (fixtureEvent.getType().equals("Red Card"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconAway.setImageResource(R.drawable.redcard_128);
            }
            else if (fixtureEvent.getType().equals("Second Yellow card"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconAway.setImageResource(R.drawable.yellow_redcard_128);
            }
            else if(fixtureEvent.getType().equals("Normal Goal") || fixtureEvent.getType().equals("Own Goal") || fixtureEvent.getType().equals("Penalty"))
            {
                holder.eventAssistLayoutHome.setVisibility(View.GONE);
                holder.eventAssistLayoutAway.setVisibility(View.GONE);
                holder.eventIconAway.setImageResource(R.drawable.goal_128);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per event, in list order.
        return fixtureEvents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never binds a
        // holder created for one position to another. onCreateViewHolder ignores viewType and
        // inflates the same layout for all of them.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardView;
        private LinearLayout layoutHome;
        private LinearLayout layoutAway;
        private LinearLayout eventAssistLayoutHome;
        private LinearLayout eventAssistLayoutAway;

        private TextView minuteHome;
        private TextView playerHome;
        private TextView assistPlayerHome;
        private ImageView eventIconHome;
        private View dot;

        private TextView minuteAway;
        private TextView playerAway;
        private TextView assistPlayerAway;
        private ImageView eventIconAway;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.cardView);
            layoutHome=itemView.findViewById(R.id.eventLayoutHome);
            layoutAway=itemView.findViewById(R.id.eventLayoutAway);
            eventAssistLayoutHome=itemView.findViewById(R.id.eventAssistLayoutHome);
            eventAssistLayoutAway=itemView.findViewById(R.id.eventAssistLayoutAway);
            minuteHome=itemView.findViewById(R.id.eventMinuteHome);
            playerHome=itemView.findViewById(R.id.eventPlayerHome);
            assistPlayerHome=itemView.findViewById(R.id.eventAssistPlayerHome);
            eventIconHome=itemView.findViewById(R.id.eventIconHome);
            dot=itemView.findViewById(R.id.eventDot);
            minuteAway=itemView.findViewById(R.id.eventMinuteAway);
            playerAway=itemView.findViewById(R.id.eventPlayerAway);
            assistPlayerAway=itemView.findViewById(R.id.eventAssistPlayerAway);
            eventIconAway=itemView.findViewById(R.id.eventIconAway);

        }

    }


}
