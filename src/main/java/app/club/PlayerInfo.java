package app.club;

/**
 * PlayerInfo
 */
public final class PlayerInfo {
    /**
     * Plain data holder; fields start null or 0 until assigned.
     */
    public String name;
    public String surname;
    public String position;
    public String team;
    public String nationality;
    public int shirtNumber;
    public int age;
}
