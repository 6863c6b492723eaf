package de.lanlarex.laliga.scoresandstandings;

/**
 * One statistic of one side of a match, such as "Ball Possession" with "58%".
 */
public class FixtureStatistic {

    String type, value;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
