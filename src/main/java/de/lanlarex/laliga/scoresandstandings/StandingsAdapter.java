/*
 * Holds one row of the league table as strings, with accessors that store and return each value
 * unchanged, without parsing or checks. Numbers such as points or goal difference stay text, so a
 * value like "-14" is shown exactly as given. Any sorting or arithmetic has to parse the values
 * elsewhere.
 */
package de.lanlarex.laliga.scoresandstandings;

/**
 * One row of the league table: a team, or the header row whose fields hold column captions.
 */
public class StandingsAdapter {

    /**
     * The header row puts captions such as "P" or "Pts" into these same fields, so a value here
     * need not be a number. In the tests, form is a string such as "WLDWW" or "LL", one letter per
     * match. A form shorter than five letters leaves the remaining dots gray.
     */
    String team, position, played, win, tied, loss, goals, goalsAgainst, goalsDifference, totalPoints, status, form;

    public String getTeam() { return team; }
    public void setTeam(String team) { this.team = team; }

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }

    public String getPlayed() { return played; }
    public void setPlayed(String played) { this.played = played; }

    public String getWin() { return win; }
    public void setWin(String win) { this.win = win; }

    public String getTied() { return tied; }
    public void setTied(String tied) { this.tied = tied; }

    public String getLoss() { return loss; }
    public void setLoss(String loss) { this.loss = loss; }

    public String getGoals() { return goals; }
    public void setGoals(String goals) { this.goals = goals; }

    public String getGoalsAgainst() { return goalsAgainst; }
    public void setGoalsAgainst(String goalsAgainst) { this.goalsAgainst = goalsAgainst; }

    public String getGoalsDifference() { return goalsDifference; }
    public void setGoalsDifference(String goalsDifference) { this.goalsDifference = goalsDifference; }

    public String getTotalPoints() { return totalPoints; }
    public void setTotalPoints(String totalPoints) { this.totalPoints = totalPoints; }

    public void setStatus(String status) { this.status = status; }

    public String getForm() { return form; }
    public void setForm(String form) { this.form = form; }
}
