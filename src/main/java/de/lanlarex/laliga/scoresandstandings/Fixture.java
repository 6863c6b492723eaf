/*
 * Holds one entry of the fixtures list as plain fields, each with a getter and setter. Match data
 * is kept as strings, the ticker events and each side's statistics as lists, and there are two
 * flags. Nothing is parsed, checked or derived here: every value is stored and returned exactly as
 * given. A Fixture that is never filled returns null from every string and list getter and false
 * from both flags.
 */
package de.lanlarex.laliga.scoresandstandings;

import java.util.List;

/**
 * One card of the fixtures list: a match, or a date header when infoCard is set.
 */
public class Fixture {

    /**
     * Scores, times, the timestamp and the game minute are all kept as text, so any arithmetic or
     * sorting on them has to parse them first. The fields are package-private, so classes of this
     * package can read and write them without going through the accessors.
     */
    String id, date, timestamp, time, refactoredDate, gameMinute, status, venue;
    String homeTeam, awayTeam, scoreHome, scoreAway, scoreHomeHT, scoreAwayHT;
    /**
     * The list setters store the reference they are given, so later changes to the caller's list
     * show through the getter. A list that is never set stays null rather than empty.
     */
    List<FixtureEvent> eventsList;
    /**
     * The home and away statistics are two separate lists. Nothing here keeps them the same length
     * or in matching order, so code that pairs them by index has to check that itself.
     */
    List<FixtureStatistic> statisticsHomeList, statisticsAwayList;
    /**
     * Both flags start false, so a new Fixture counts as a match entry until setInfoCard(true)
     * turns it into a header.
     */
    boolean infoCard, hiddenLayoutActive;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getRefactoredDate() { return refactoredDate; }
    public void setRefactoredDate(String refactoredDate) { this.refactoredDate = refactoredDate; }

    public String getGameMinute() { return gameMinute; }
    public void setGameMinute(String gameMinute) { this.gameMinute = gameMinute; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getVenue() { return venue; }
    public void setVenue(String venue) { this.venue = venue; }

    public String getHomeTeam() { return homeTeam; }
    public void setHomeTeam(String homeTeam) { this.homeTeam = homeTeam; }

    public String getAwayTeam() { return awayTeam; }
    public void setAwayTeam(String awayTeam) { this.awayTeam = awayTeam; }

    public String getScoreHome() { return scoreHome; }
    public void setScoreHome(String scoreHome) { this.scoreHome = scoreHome; }

    public String getScoreAway() { return scoreAway; }
    public void setScoreAway(String scoreAway) { this.scoreAway = scoreAway; }

    public String getScoreHomeHT() { return scoreHomeHT; }
    public void setScoreHomeHT(String scoreHomeHT) { this.scoreHomeHT = scoreHomeHT; }

    public String getScoreAwayHT() { return scoreAwayHT; }
    public void setScoreAwayHT(String scoreAwayHT) { this.scoreAwayHT = scoreAwayHT; }

    /**
     * This returns the stored list itself, so a caller that changes it changes this Fixture's
     * events.
     */
    public List<FixtureEvent> getEventsList() { return eventsList; }
    public void setEventsList(List<FixtureEvent> eventsList) { this.eventsList = eventsList; }

    public List<FixtureStatistic> getStatisticsHomeList() { return statisticsHomeList; }
    public void setStatisticsHomeList(List<FixtureStatistic> statisticsHomeList) { this.statisticsHomeList = statisticsHomeList; }

    public List<FixtureStatistic> getStatisticsAwayList() { return statisticsAwayList; }
    public void setStatisticsAwayList(List<FixtureStatistic> statisticsAwayList) { this.statisticsAwayList = statisticsAwayList; }

    public boolean isInfoCard() { return infoCard; }
    public void setInfoCard(boolean infoCard) { this.infoCard = infoCard; }

    public boolean isHiddenLayoutActive() { return hiddenLayoutActive; }
    public void setHiddenLayoutActive(boolean hiddenLayoutActive) { this.hiddenLayoutActive = hiddenLayoutActive; }
}
