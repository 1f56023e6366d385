package app.club;

/**
 * A row of the drawn-teams screen, filled by TeamDraft.fillTeamResultLists: a player of a team,
 * or the summary of a team (then code is -1 and name is the team's name).
 */
public final class JugadorEquipo {
	public String name;
	public String position;
	public String status;
	public String ratio;
	public String stats;
	public String ranking;
	public int code;
	public int team;          // 0-4, the value of personas.equipo
}
