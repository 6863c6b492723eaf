/*
 * Holds one ticker event as five strings, each with a setter and getter that store and return the
 * value unchanged. The minute stays text, and any field that is never set reads as null.
 */
package de.lanlarex.laliga.scoresandstandings;

/**
 * One line of a match's event ticker: a goal, a card or a substitution.
 */
public class FixtureEvent {

    String minute, team, player, assistPlayer, type;

    public String getMinute() { return minute; }
    public void setMinute(String minute) { this.minute = minute; }

    public String getTeam() { return team; }
    public void setTeam(String team) { this.team = team; }

    public String getPlayer() { return player; }
    public void setPlayer(String player) { this.player = player; }

    public String getAssistPlayer() { return assistPlayer; }
    public void setAssistPlayer(String assistPlayer) { this.assistPlayer = assistPlayer; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
