/*
 * Public-field record of a player's text details and previous and current rankings.
 */
package app.club;

/**
 * PlayerInfo
 */
public final class PlayerInfo {
    public String name;
    public String surname;
    public String matches;
    public String place;
    public String points;
    public int previousRanking;
    public int currentRanking;
}
