package app.club;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.dranotec.sportsclublite.R;

import global.DbQueries;
import global.Formats;
import global.GlobalFunctions;
import global.SchemaSql;

/**
 * The player store of an open club and its team draw. Counts and settings are read from the club
 * database on each call; the players (not deleted) are loaded once, as DatabaseReader builds them,
 * and the sort and fill methods work on that list. Teams are numbered 0-4 as in personas.equipo,
 * -1 meaning no team.
 */
public final class TeamDraft {

	private final String databaseName;
	private final Activity activity;
	private ArrayList players;     // Player, in the order the fill methods use
	private PositionList levels;
	private PositionList positions;
	private Team[] teams;          // built by restoreTeams
	private int winPoints, drawPoints, lossPoints;

	public TeamDraft(String databaseName, Activity activity) {
		this.databaseName = databaseName;
		this.activity = activity;
		load();
	}

	// Reads the players again; deleted ones (borrado, Player.isCaptain) are left out.
	private void load() {
		DatabaseReader reader = new DatabaseReader(activity, true);
		reader.loadDatabase(databaseName);
		Standings all = reader.getPlayers();
		players = new ArrayList();
		for (int i = 0; i < all.count(); i++) {
			if (!all.getAt(i).isCaptain()) players.add(all.getAt(i));
		}
		levels = reader.getLevels();
		positions = reader.getPositions();
		teams = null;
		winPoints = controlInt("puntosVictoria");
		drawPoints = controlInt("puntosEmpate");
		lossPoints = controlInt("puntosDerrota");
	}

	// ------------------------------------------------------------------ SQL helpers

	private SQLiteDatabase open() {
		return activity.openOrCreateDatabase(databaseName, Activity.MODE_PRIVATE, null);
	}

	// Runs the statements in one transaction; each entry of statements is {sql, arg1, arg2, ...}.
	private void execute(Object[]... statements) {
		SQLiteDatabase db = null;
		try {
			db = open();
			db.beginTransaction();
			try {
				for (Object[] s : statements) {
					Object[] args = new Object[s.length - 1];
					System.arraycopy(s, 1, args, 0, args.length);
					db.execSQL((String) s[0], args);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "TeamDraft", e.getMessage());
		} finally {
			if (db != null) db.close();
		}
	}

	// First column of every row as text; an empty array on error.
	private String[] queryStrings(String sql) {
		String[] result = DbQueries.queryStringArray(activity, databaseName, sql);
		return result == null ? new String[0] : result;
	}

	// First value of the query as int, -3333 when there is none (as DbQueries.queryInt).
	private int queryInt(String sql) { return DbQueries.queryInt(activity, databaseName, sql); }

	private int controlInt(String column) { return queryInt("select " + column + " from control"); }

	private boolean controlFlag(String column) { return controlInt(column) == 1; }

	private String controlText(String column) {
		String[] r = queryStrings("select " + column + " from control");
		return r.length == 0 || r[0] == null ? "" : r[0];
	}

	// Ranking points of a player with the club's points per win, draw and loss.
	private int points(Player p) {
		return p.weightedScore(winPoints, drawPoints, lossPoints);
	}

	// ------------------------------------------------------------------ club settings and counts

	/** control.tipoSorteo: draw type 0-3, or 4 to ask each time. */
	public final int getDrawType() { return controlInt("tipoSorteo"); }

	public final int getNumberOfTeamsToDraw() { return controlInt("numeroEquiposSortear"); }

	/** control.vistaListaJugadores: 0 shows the player grid with photos. */
	public final int getPlayerListView() { return controlInt("vistaListaJugadores"); }

	/** The club's name (control.nombreClub). */
	public final String getConfigTitle() { return controlText("nombreClub"); }

	/** Name of team i (0-4), control.nombreEquipo1-5. */
	public final String getConfigTeamName(int i) { return controlText("nombreEquipo" + (i + 1)); }

	/** Number of levels. */
	public final int getLevelCount() { return queryInt("select count(*) from niveles"); }

	/** Number of positions. */
	public final int getPositionCount() { return queryInt("select count(*) from posiciones"); }

	public final int getPlayerCount() { return queryInt("select count(*) from personas where borrado=0"); }

	public final int countSelectedPlayers() {
		return queryInt("select count(*) from personas where borrado=0 and estaSeleccionado=1");
	}

	/** Players in a team of the last draw. */
	public final int countTeamPlayers() { return queryInt("select count(*) from personas where borrado=0 and equipo>=0"); }

	public final int countDistinctTeams() {
		return queryInt("select count(distinct equipo) from personas where borrado=0 and equipo>=0");
	}

	/** Players with at least one match. */
	public final int countPlayedPlayers() {
		return queryInt("select count(*) from personas where borrado=0 and partidosGanados+partidosEmpatados+partidosPerdidos>0");
	}

	public final int countResults() { return queryInt("select count(*) from resultados"); }

	/** Players with points scored; deleted ones count, as the top scorers list shows them. */
	public final int countPlayersWithScore() { return queryInt("select count(*) from personas where tanteo>0"); }

	public final int[] getSelectedPlayerCodes() {
		String[] r = queryStrings("select codigo from personas where borrado=0 and estaSeleccionado=1 order by codigo");
		int[] codes = new int[r.length];
		for (int i = 0; i < r.length; i++) codes[i] = Integer.parseInt(r[i]);
		return codes;
	}

	/** E-mails of the players in a team. */
	public final String[] getTeamEmails() {
		return queryStrings("select email from personas where borrado=0 and equipo>=0 and email is not null and email<>''");
	}

	/** E-mails of the club members. */
	public final String[] getMemberEmails() {
		return queryStrings("select email from personas where borrado=0 and esMiembro=1 and email is not null and email<>''");
	}

	// ------------------------------------------------------------------ changes to players

	public final void selectPlayer(int code) { setSelected(code, true); }

	public final void deselectPlayer(int code) { setSelected(code, false); }

	private void setSelected(int code, boolean selected) {
		execute(new Object[] {"update personas set estaSeleccionado=? where codigo=?", selected ? 1 : 0, code});
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).getCode() == code) ((Player) players.get(i)).setSelected(selected);
		}
	}

	public final void selectAll() {
		execute(new Object[] {"update personas set estaSeleccionado=1 where borrado=0"});
		load();
	}

	public final void deselectAll() {
		execute(new Object[] {"update personas set estaSeleccionado=0"});
		load();
	}

	/** Moves a player to team 0-4, or out of the teams with -1. */
	public final void setPlayerTeam(int team, int code) {
		execute(new Object[] {"update personas set equipo=? where codigo=?", team, code});
		load();
	}

	/** The players of team a go to team b and the other way round. */
	public final void swapTeams(int a, int b) {
		execute(new Object[] {"update personas set equipo=(case when equipo=? then ? else ? end) where equipo in (?, ?)", a, b, a, a, b});
		load();
	}

	/**
	 * Marks the player deleted (the row stays for the results that name him), takes him out of the
	 * selection and the teams, and clears the incompatibilities that pointed at him.
	 */
	public final void deletePlayer(int code) {
		execute(new Object[] {"update personas set borrado=1, estaSeleccionado=0, equipo=-1 where codigo=?", code},
				new Object[] {"update personas set jugadorIncompatible=-1 where jugadorIncompatible=?", code},
				new Object[] {SchemaSql.lastUpdateSql()});
		load();
	}

	/**
	 * Sets every player's matches, points scored, last result and rankings back to a new player's,
	 * the teams' counters to 0, and deletes the recorded results, which would undo counts that are
	 * gone.
	 */
	public final void resetStatistics() {
		String teamCounters = "";
		for (int i = 1; i <= 5; i++) {
			teamCounters += (i > 1 ? ", " : "") + "victoriasEquipo" + i + "=0, empatesEquipo" + i + "=0, derrotasEquipo" + i + "=0";
		}
		execute(new Object[] {"update personas set partidosGanados=0, partidosEmpatados=0, partidosPerdidos=0, tanteo=0, "
						+ "ultimoResultado=0, clasificacionAnterior=-2, clasificacionActual=-1, fechaUltimoPartido=''"},
				new Object[] {"update control set " + teamCounters},
				new Object[] {"delete from resultados"},
				new Object[] {SchemaSql.lastUpdateSql()});
		load();
	}

	/** Stores the picture file name (rutaImagen) of a player. */
	public final void setPlayerImagePath(int code, String path) {
		execute(new Object[] {"update personas set rutaImagen=? where codigo=?", path, code});
	}

	/** Keeps one number in table tmp. */
	public final void storeTemporaryInt(int value) {
		execute(new Object[] {"delete from tmp"}, new Object[] {"insert into tmp (entero) values (?)", value});
	}

	/** The number kept by storeTemporaryInt, or -3333 when there is none. */
	public final int readTemporaryInt() { return queryInt("select entero from tmp"); }

	// ------------------------------------------------------------------ rankings

	/** After a match (or changed points or matches): the current ranking becomes the previous one. */
	public final void updateRankingsAfterMatch() { updateRankings(true); }

	/** After a deletion: the ranking is worked out again and the previous one is kept. */
	public final void updateRankingsAfterDeletion() { updateRankings(false); }

	/**
	 * Ranks the players with matches by points, 1 the best; equal points share a place (1, 2, 2,
	 * 4). A player ranked for the first time gets his place as previous too. Players without matches
	 * get -2/-1 (previous/current), as a new player.
	 */
	private void updateRankings(boolean newRound) {
		load();
		ArrayList ranked = new ArrayList();
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).getTotalGames() > 0) ranked.add(players.get(i));
		}
		sortByPoints(ranked);
		Object[][] statements = new Object[players.size()][];
		int place = 0;
		for (int i = 0; i < ranked.size(); i++) {
			Player p = (Player) ranked.get(i);
			if (i == 0 || points(p) != points((Player) ranked.get(i - 1))) place = i + 1;
			int previous = newRound ? p.getMinutes() : p.getRedCards();
			statements[i] = new Object[] {"update personas set clasificacionAnterior=?, clasificacionActual=? where codigo=?",
					previous > 0 ? previous : place, place, p.getCode()};
		}
		int k = ranked.size();
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.get(i);
			if (p.getTotalGames() == 0) {
				statements[k++] = new Object[] {"update personas set clasificacionAnterior=-2, clasificacionActual=-1 where codigo=?", p.getCode()};
			}
		}
		execute(statements);
		load();
	}

	private void sortByPoints(ArrayList list) {
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				return points((Player) b) - points((Player) a);
			}
		});
	}

	// ------------------------------------------------------------------ order and lists

	/** 0: order of entry (code); 1: level, best (lowest priority number) first, then name; 2: name. */
	public final void sortPlayersByCriterion(int criterion) {
		final int by = criterion;
		final Collator names = Collator.getInstance();
		Collections.sort(players, new Comparator() {
			public int compare(Object a, Object b) {
				Player p = (Player) a, q = (Player) b;
				if (by == 0) return p.getCode() - q.getCode();
				int c = by == 1 ? priority(levels, p.getTeam()) - priority(levels, q.getTeam()) : 0;
				return c != 0 ? c : names.compare(p.getName(), q.getName());
			}
		});
	}

	private static int priority(PositionList list, String name) {
		int i = list.indexOfName(name);
		return i == -1 ? Integer.MAX_VALUE : list.getPosition(i).getPriority();
	}

	/** By team (0 first, players without a team last), then by ranking points, best first. */
	public final void sortPlayersByTeamAndScore() {
		Collections.sort(players, new Comparator() {
			public int compare(Object a, Object b) {
				Player p = (Player) a, q = (Player) b;
				int tp = p.getAge() < 0 ? 99 : p.getAge(), tq = q.getAge() < 0 ? 99 : q.getAge();
				return tp != tq ? tp - tq : points(q) - points(p);
			}
		});
	}

	/** One PlayerEntry per player for the player grid. */
	public final void fillPlayerSelectionList(ArrayList list) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.get(i);
			PlayerEntry e = new PlayerEntry();
			e.code = e.id = p.getCode();
			e.name = e.nombre = p.getName();
			e.photo = p.getNotes() == null ? "" : p.getNotes();
			e.posicion = p.getCountry();
			e.nivel = p.getTeam();
			e.seleccionado = p.isSelected();
			// Icons (0 leaves one empty): club member, debt (deuda), has played, more wins than losses.
			e.iconoMiembro = p.isInjured() ? R.drawable.icono_miembro : 0;
			e.iconoDinero = p.getMinRating() > 0 ? R.drawable.icono_dinero : 0;
			e.iconoEstadisticas = p.getTotalGames() > 0 ? R.drawable.icono_estadisticas : 0;
			e.iconoRatio = p.getWins() > p.getLosses() ? R.drawable.icono_ratio : 0;
			list.add(e);
		}
	}

	/** Builds the teams (0-4) from personas.equipo, as the last draw and later moves left them. */
	public final void restoreTeams() {
		teams = new Team[5];
		for (int t = 0; t < 5; t++) teams[t] = new Team(getConfigTeamName(t), new int[5]);
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.get(i);
			if (p.getAge() >= 0 && p.getAge() < 5) teams[p.getAge()].addPlayer(p);
		}
	}

	private Team team(int i) {
		if (teams == null) restoreTeams();
		return teams[i];
	}

	public final int getTeamSize(int i) { return team(i).getSize(); }

	/** The codes of team i's players as ";c1;;c2;", the form resultados.jugadores1/2 keep. */
	public final String getTeamCodes(int i) { return team(i).getCodesString(); }

	/**
	 * Fills the grids of teams 0-4 with their players and, for each team 0-4, a summary (name,
	 * record of its wins, draws and losses, points of its players) and a send target (its name).
	 * Criterion 1 shows each player's win percentage as ratio, 0 his ranking points.
	 */
	public final void fillTeamResultLists(int criterion, ArrayList team1, ArrayList team2, ArrayList team3,
			ArrayList team4, ArrayList team5, ArrayList teamStats, ArrayList sendTargets) {
		ArrayList[] grids = {team1, team2, team3, team4, team5};
		int[] teamPoints = new int[5];
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.get(i);
			int t = p.getAge();
			if (t < 0 || t > 4) continue;
			JugadorEquipo e = entry(p.getCode(), t, p.getName());
			e.position = p.getCountry();
			e.status = e.stats = p.getWins() + "/" + p.getDraws() + "/" + p.getLosses();
			e.ratio = criterion == 1 ? Formats.percentFormat.format(p.getWinPercent()) : Formats.pointsFormat.format(points(p));
			e.ranking = p.getMinutes() > 0 ? String.valueOf(p.getMinutes()) : "-";
			grids[t].add(e);
			teamPoints[t] += points(p);
		}
		for (int t = 0; t < 5; t++) {
			JugadorEquipo s = entry(-1, t, getConfigTeamName(t));
			s.stats = record(controlInt("victoriasEquipo" + (t + 1)), controlInt("empatesEquipo" + (t + 1)), controlInt("derrotasEquipo" + (t + 1)));
			s.ranking = Formats.pointsFormat.format(teamPoints[t]);
			teamStats.add(s);
			sendTargets.add(entry(-1, t, s.name));
		}
	}

	private static JugadorEquipo entry(int code, int team, String name) {
		JugadorEquipo e = new JugadorEquipo();
		e.code = code;
		e.team = team;
		e.name = name;
		e.position = e.status = e.ratio = e.stats = e.ranking = "";
		return e;
	}

	// Wins, draws, losses with the Spanish table headings: "3 PG, 1 PE, 2 PP".
	private static String record(int wins, int draws, int losses) {
		return wins + " PG, " + draws + " PE, " + losses + " PP";
	}

	// Players with matches, by current ranking (unranked last), then by points.
	private ArrayList rankedPlayers() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).getTotalGames() > 0) list.add(players.get(i));
		}
		sortByPoints(list);
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				int p = ((Player) a).getMinutes(), q = ((Player) b).getMinutes();
				return (p > 0 ? p : Integer.MAX_VALUE) - (q > 0 ? q : Integer.MAX_VALUE);
			}
		});
		return list;
	}

	/**
	 * The MVP list: one PlayerInfo per player with matches, by ranking. name; matches: his matches
	 * ("6 PJ: 3 PG, 1 PE, 2 PP"); place: his place; points: his points, in total (criterion 0)
	 * or per match (1); previousRanking and currentRanking, as MvpAdapter reads them.
	 */
	public final void fillMvpDialogList(int criterion, ArrayList list) {
		ArrayList ranked = rankedPlayers();
		for (int i = 0; i < ranked.size(); i++) {
			Player p = (Player) ranked.get(i);
			PlayerInfo info = new PlayerInfo();
			info.name = p.getName();
			info.matches = p.getTotalGames() + " PJ: " + record(p.getWins(), p.getDraws(), p.getLosses());
			info.place = p.getMinutes() > 0 ? String.valueOf(p.getMinutes()) : "-";
			info.points = criterion == 1 ? Formats.pointsTwoFormat.format((float) points(p) / p.getTotalGames())
					: Formats.pointsFormat.format(points(p));
			info.previousRanking = p.getRedCards();
			info.currentRanking = p.getMinutes();
			list.add(info);
		}
	}

	/** The ranking as text: the club's name, then "place. name  points  (matches)" per player. */
	public final String buildClassificationText() {
		ArrayList list = new ArrayList();
		fillMvpDialogList(0, list);
		String text = getConfigTitle() + "\n\n";
		for (int i = 0; i < list.size(); i++) {
			PlayerInfo info = (PlayerInfo) list.get(i);
			text += info.place + ". " + info.name + "  " + info.points + "  (" + info.matches + ")\n";
		}
		return text;
	}

	/** The teams as text: each team's name, then one line "- name (position)" per player. */
	public final String buildTeamsSummary() {
		String text = "";
		for (int t = 0; t < 5; t++) {
			if (team(t).getSize() == 0) continue;
			text += getConfigTeamName(t) + "\n";
			for (int i = 0; i < players.size(); i++) {
				Player p = (Player) players.get(i);
				if (p.getAge() == t) text += "- " + p.getName() + " (" + p.getCountry() + ")\n";
			}
			text += "\n";
		}
		return text;
	}

	// ------------------------------------------------------------------ the draw

	/**
	 * Splits the selected players into getNumberOfTeamsToDraw() teams whose sizes differ by at most
	 * one, with Team.selectPlayer and the club's spread settings, and stores each player's team in
	 * personas.equipo (-1 for the others). Draw types (control.tipoSorteo): 0 by win ratio, 1 by
	 * ranking points, 2 without statistics, 3 at random; any other value draws as 0. Teams pick in
	 * turn (0..n-1, then n-1..0) the best candidate that keeps their limits. Team drops a rule
	 * that keeps it from picking after some retries, so the draw is made again, up to 40 times,
	 * until no rule the settings ask for is broken; the draw with fewest faults is kept.
	 */
	public final void drawTeams(int mode) {
		load();
		int n = Math.max(1, Math.min(5, getNumberOfTeamsToDraw()));
		boolean byLevels = controlFlag("repartoNiveles"), byPositions = controlFlag("repartoPosiciones");
		boolean byDebutants = controlFlag("repartoDebutantes"), byExtras = controlFlag("repartoExtras");
		boolean byIncompatibility = controlFlag("considerarIncompatibilidades");

		Standings candidates = new Standings();
		int minPoints = Integer.MAX_VALUE;
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.get(i);
			if (p.isSelected()) {
				candidates.addEntry(p);
				minPoints = Math.min(minPoints, points(p));
			}
		}
		// Level and position names, worst priority first: the best gets the highest index, which
		// selectPlayer scores highest.
		levels.sortByPriorityDescending();
		positions.sortByPriorityDescending();
		ArrayList levelNames = names(levels, candidates, true), zoneNames = names(positions, candidates, false);
		int total = candidates.count();
		int[] levelLimits = new int[levelNames.size()], zoneLimits = new int[zoneNames.size()], extraLimits = new int[5];
		for (int j = 0; j < 5; j++) extraLimits[j] = share(candidates.countWithExtra(j), n);
		int debutantLimit = share(candidates.countUnplayed(), n);

		Team[] best = null;
		int bestFaults = Integer.MAX_VALUE;
		for (int attempt = 0; attempt < 40 && bestFaults > 0; attempt++) {
			// Selection weight, never below 0 as selectPlayer only takes scores from 0 up.
			for (int i = 0; i < total; i++) {
				Player p = candidates.getAt(i);
				p.setRating(mode == 1 ? points(p) - minPoints : mode == 2 ? 0 : mode == 3 ? (float) Math.random() * 100 : p.getWinRatio() * 100);
			}
			// A new attempt orders levels and positions at random, so other candidates come first.
			if (attempt > 0) {
				Collections.shuffle(levelNames);
				Collections.shuffle(zoneNames);
			}
			for (int j = 0; j < levelLimits.length; j++) levelLimits[j] = share(candidates.countByLevel((String) levelNames.get(j)), n);
			for (int j = 0; j < zoneLimits.length; j++) zoneLimits[j] = share(candidates.countByPosition((String) zoneNames.get(j)), n);
			Standings pool = new Standings();
			for (int i = 0; i < total; i++) pool.addEntry(candidates.getAt(i));
			Team[] draw = new Team[n];
			for (int t = 0; t < n; t++) {
				draw[t] = new Team(String.valueOf(t), 0, total / n + (t < total % n ? 1 : 0), extraLimits, levelNames,
						levelLimits, zoneNames, zoneLimits, debutantLimit, new int[] {-1, -1, -1, -1, -1});
			}
			// A team that finds no candidate counts a retry and picks again in the next round.
			for (int round = 0; pool.count() > 0 && round < 1000; round++) {
				for (int k = 0; k < n; k++) {
					draw[round % 2 == 0 ? k : n - 1 - k].selectPlayer(pool, byPositions, byLevels, byExtras, byDebutants, byIncompatibility);
				}
			}
			int faults = 1000 * pool.count();
			for (int j = 0; j < 9; j++) {
				boolean rule = j < 5 ? byExtras : j == 5 ? byDebutants : j == 6 ? byIncompatibility : j == 7 ? byLevels : byPositions;
				if (rule) faults += faults(draw, j, j == 7 ? levelNames : zoneNames);
			}
			if (faults < bestFaults) {
				best = draw;
				bestFaults = faults;
			}
		}

		ArrayList statements = new ArrayList();
		statements.add(new Object[] {"update personas set equipo=-1"});
		for (int t = 0; t < n; t++) {
			for (int i = 0; i < best[t].getSize(); i++) {
				statements.add(new Object[] {"update personas set equipo=? where codigo=?", t, best[t].getPlayer(i).getCode()});
			}
		}
		execute((Object[][]) statements.toArray(new Object[0][]));
		load();
	}

	// The most of count players one of n teams may get: count/n rounded up.
	private static int share(int count, int n) { return (count + n - 1) / n; }

	// Names in the list, then any other name a candidate has (level name or position name).
	private static ArrayList names(PositionList list, Standings candidates, boolean level) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < list.size(); i++) result.add(list.getPosition(i).getName());
		for (int i = 0; i < candidates.count(); i++) {
			String name = level ? candidates.getAt(i).getTeam() : candidates.getAt(i).getCountry();
			if (!result.contains(name)) result.add(0, name);
		}
		return result;
	}

	/**
	 * How far a draw breaks one rule: extras 0-4, 5 debutants, 6 incompatibilities (100 per pair
	 * sharing a team), 7 levels and 8 positions (names in groups). For a spread rule, each group
	 * whose counts in two teams differ by more than one adds the excess.
	 */
	private static int faults(Team[] draw, int rule, ArrayList groups) {
		int faults = 0;
		int groupCount = rule >= 7 ? groups.size() : 1;
		for (int g = 0; g < groupCount; g++) {
			int min = Integer.MAX_VALUE, max = 0;
			for (int t = 0; t < draw.length; t++) {
				int count = 0;
				for (int i = 0; i < draw[t].getSize(); i++) {
					Player p = draw[t].getPlayer(i);
					if (rule < 5 ? p.hasExtra(rule) : rule == 5 ? p.getTotalGames() == 0
							: rule == 7 ? p.getTeam().equals(groups.get(g)) : rule == 8 ? p.getCountry().equals(groups.get(g)) : false) {
						count++;
					}
					for (int j = 0; rule == 6 && j < draw[t].getSize(); j++) {
						if (draw[t].getPlayer(j).getCode() == p.getIncompatibleId()) faults += 100;
					}
				}
				min = Math.min(min, count);
				max = Math.max(max, count);
			}
			faults += Math.max(0, max - min - 1);
		}
		return faults;
	}
}
