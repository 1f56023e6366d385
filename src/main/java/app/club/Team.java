/*
 * Builds one team by repeatedly picking the best-scoring player from a shared candidate list until
 * minSize players are in its pool. Each selectPlayer call scans the candidates and skips any that
 * break the debutant, level, zone, extras or incompatibility limits. Levels are matched by the
 * player's team and zones by the player's country. The call scores the remaining candidates,
 * removes the winner from the list and updates the per-team counters. A call that picks nobody
 * raises retries, and each limit stops applying once retries passes its own threshold, so repeated
 * calls gradually relax the rules. addPlayer is a separate path that updates only the rating total
 * and the extra counts.
 */
package app.club;

import android.util.Log;

import java.util.ArrayList;

/**
 * Team
 */
public final class Team {

	// Atributos propios
	private String name; // Nombre del equipo

	/**
	 * Players already in the team; its count is compared with minSize to decide whether
	 * selectPlayer picks anyone.
	 */
	private Standings pool;
	private float            totalRating;
	private float            threshold;
	private int              minSize;        // Número de usuarios a completar el equipo
	/**
	 * Indexed 0 to 4 by extra; a limit of 0 never blocks a candidate, because selectPlayer only
	 * skips when the limit is above 0.
	 */
	private int              extraLimits[];
	/**
	 * Has the same length as extraLimits, so extraLimits needs at least five entries for the
	 * five-extra loops in addPlayer and selectPlayer.
	 */
	private int              extraCounts[];
	/**
	 * Codes that may no longer join: the incompatibleId of each picked player, plus the partner
	 * when pairIds 0 or 1 is picked.
	 */
	private ArrayList        incompatibleIds;// Identificadores del los jugadores incompatibles con esté
	/**
	 * Codes picked by selectPlayer, in pick order; players added through addPlayer are not
	 * recorded here.
	 */
	private ArrayList		 selectedCodes;
	/**
	 * zones are matched against Player.getCountry and levels against Player.getTeam; each limit
	 * and count array lines up with its list by index.
	 */
	private ArrayList        zones;
	private int              zoneLimits[];
	private int              zoneCount;
	private int              zoneCounts[];
	private ArrayList        levels;          // Niveles o posiciones
	private int              levelLimits[];
	private int              levelCount;
	private int              levelCounts[];
	/**
	 * Counts picked players whose total games are zero.
	 */
	private int              debutantCount; // Contador de jugadores sin estrenarse
	private int              debutantLimit; // Máximo de jugadores sin estrenarse por equipo

	/**
	 * Counts selectPlayer calls that found no candidate; it is never reset, so relaxed rules stay
	 * relaxed for later calls.
	 */
	private int              retries;
	private int				 pairIds[];

	/**
	 * Builds a team that selectPlayer fills up to minSize players. extraLimits must hold at least
	 * five limits and pairIds at least five codes. Entries 0 and 1 of pairIds are made mutually
	 * incompatible, and entries 3 and 4 get the pairing bonus or penalty.
	 */
	public Team(final String    name,
			final float		threshold,
			final int		minSize,
			final int       extraLimits[],
			final ArrayList levels,
			final int       levelLimits[],
			final ArrayList zones,
			final int       zoneLimits[],
			final int       debutantLimit,
			final int       pairIds[])
			{
		this.name            = name;

		this.pool            = new Standings();
		this.totalRating     = 0;
		this.threshold       = threshold * 0.5f;
		this.minSize         = minSize;

		this.extraLimits     = extraLimits;
		// The counts start at zero, one count per limit.
		this.extraCounts     = new int[this.extraLimits.length];

		this.incompatibleIds = new ArrayList();
		this.selectedCodes=new ArrayList();

		this.zones           = zones;
		this.zoneLimits      = zoneLimits;
		this.zoneCount       = this.zoneLimits.length;
		this.zoneCounts      = new int[this.zoneCount];

		this.levels      = levels;
		this.levelLimits = levelLimits;
		this.levelCount  = this.levelLimits.length;
		this.levelCounts = new int[this.levelCount];

		this.debutantCount = 0;
		this.debutantLimit = debutantLimit;

		this.retries = 0;
		this.pairIds=pairIds;
			}

	/**
	 * With this constructor minSize is 0, so the size test in selectPlayer never passes and the
	 * team only grows through addPlayer; zones, levels and pairIds stay null.
	 */
	public Team(final String    name,
			final int       extraLimits[]) {
		this.name            = name;


		this.pool            = new Standings();
		this.totalRating     = 0;
		this.threshold       = 0;
		this.minSize         = 0;

		this.extraLimits     = extraLimits;
		this.extraCounts     = new int[this.extraLimits.length];

		this.incompatibleIds = new ArrayList();
		this.selectedCodes = new ArrayList();
			}

	// Devuelve el listado de códigos
	private ArrayList collectCodes() {
		// Used only by the error log in selectPlayer.
		ArrayList list = new ArrayList();
		for (int i = 0; i < this.pool.count(); i++) {
			list.add(this.pool.getAt(i).getCode());
		}
		return list;
	}

	public final int getSize() {
		return this.pool.count();
	}

	public final Player getPlayer(int pos) {
		return this.pool.getAt(pos);
	}

	/**
	 * Puts the player with this code at position pos; the player there takes his old place.
	 */
	public final void setPlayerAt(int pos, int code) {
		this.pool.swap(pos, this.pool.indexOfId(code));
	}

	public final boolean addPlayer(Player player) {
		// Any result other than 1 from addEntry is treated as a refusal, and then neither the
		// rating nor the extras are counted.
		if (this.pool.addEntry(player) != 1) return false; // nombre ya en el equipo
		// Unlike selectPlayer, this leaves the zone, level, debutant, incompatibility and
		// selectedCodes state untouched.
		this.totalRating += player.getRating();

		// Añadir a los extras
		for (int i = 0; i < 5; i++) {
			if (player.hasExtra(i)) this.extraCounts[i]++;
		}
		return true;
	}

	public final boolean selectPlayer(Standings candidates,
			final boolean checkZones,
			final boolean checkLevels,
			final boolean checkExtras,
			final boolean checkDebutant,
			final boolean checkIncompatibilities) {
		Player selectedPlayer = null;
		Player candidate = null;
		boolean someonePicked = false;
		String context = "";

		try {
			// Verificar que hay espacio
			context = "Comprobación de estado del equipo";
			// A full team returns false at once and does not change retries.
			if (this.pool.count() < this.minSize) {

				// Identificar mejor candidato
				context = "Buscando mejor candidato";
				// bestScore starts at 0, so a candidate whose final score is below 0 cannot win.
				float bestScore = 0;
				int bestId = -1;

				// Buscar un jugador que NO esté dentro de los que no se puede fichar
				int candidateCount = candidates.count();
				candidate = null;

				// pairIds 3 and 4 are the pair that scores better together; pairIds 0 and 1 are
				// handled after a pick, and index 2 is not read here.
				int pair1 = this.pairIds[3];
				int pair2 = this.pairIds[4];
				
				for (int i = 0; i < candidateCount; i++) {

					candidate = candidates.getAt(i);

					String candidateName = candidate.getName();
					int candidateCode = candidate.getCode();
					int candidateIncompId = candidate.getIncompatibleId();
					
					context = "Buscando mejor candidato (Comprobar no-interbloqueo en "+candidateName+")";					
					
					// Los criterios solo se aplican durante los primeros reintentos
					context = "Buscando mejor candidato (Comprobar atributo debutante en "+candidateName+")";					
					// Each filter applies only while retries is at or below its own threshold:
					// debutant 5, level 10, zone 15, extras 20, incompatibility 25. After six
					// failed calls (retries 6) debutants pass freely, and after 26 failed calls
					// every filter is off.
					if (this.retries <= 5 && checkDebutant) {
						if (candidate.getTotalGames() == 0 && this.debutantCount >= this.debutantLimit) {
							continue;
						}
					}

					context = "Buscando mejor candidato (Comprobar nivel de "+candidateName+")";
					// Computed even when checkLevels is false, because scoring and the counter
					// update use it. A team name missing from levels gives -1, and the array read
					// then throws into the catch below, so the call returns false.
					int levelIndex = this.levels.indexOf(candidate.getTeam());
					if (this.retries <= 10 && checkLevels) {
						if (this.levelCounts[levelIndex] >= this.levelLimits[levelIndex]) {
							continue;
						}
					}

					context = "Buscando mejor candidato (Comprobar demarcacion de "+candidateName+")";
					int zoneIndex = this.zones.indexOf(candidate.getCountry());
					if (this.retries <= 15 && checkZones) {
						if (this.zoneCounts[zoneIndex] >= this.zoneLimits[zoneIndex]) {
							continue;
						}
					}

					context = "Buscando mejor candidato (Comprobar extras de "+candidateName+")";
					if (this.retries <= 20 && checkExtras) {
						// Skips the candidate if any extra it has is already at a positive limit;
						// the else chain stops at the first match.
						if (candidate.hasExtra(0) && (this.extraLimits[0] > 0 && this.extraCounts[0] >= this.extraLimits[0])) {
							continue;
						} else if (candidate.hasExtra(1) && (this.extraLimits[1] > 0 && this.extraCounts[1] >= this.extraLimits[1])) {
							continue;
						} else if (candidate.hasExtra(2) && (this.extraLimits[2] > 0 && this.extraCounts[2] >= this.extraLimits[2])) {
							continue;
						} else if (candidate.hasExtra(3) && (this.extraLimits[3] > 0 && this.extraCounts[3] >= this.extraLimits[3])) {
							continue;
						} else if (candidate.hasExtra(4) && (this.extraLimits[4] > 0 && this.extraCounts[4] >= this.extraLimits[4])) {
							continue;
						}
					}

					context = "Buscando mejor candidato (Comprobar incompatibilidades de "+candidateName+")";
					if (this.retries <= 25 && checkIncompatibilities) {
						// Rejects a candidate whose code is on the incompatible list, or whose own
						// incompatibleId already plays for this team.
						int incompatibilidadIndex = this.pool.indexOfId(candidateIncompId);
						if (this.incompatibleIds.contains(candidateCode) ||
								incompatibilidadIndex != -1) {
							continue;
						}
					}

					// Si no se presenta ninguna incompatibilidad, se evalúa al usuario
					context = "Buscando mejor candidato (Valorando candidato "+candidateName+")";
					float score = 0;

					// The indexes act as weights, so later zones and levels score higher: zone 1,
					// level 2 and two extras give 10+30+4 = 44 before rating and noise.
					if (checkZones) score += 10.0f * zoneIndex;
					if (checkLevels) score += 15.0f * levelIndex;
					if (checkExtras) {
						score += ((candidate.hasExtra(0))?2.0f:0.0f);
						score += ((candidate.hasExtra(1))?2.0f:0.0f);
						score += ((candidate.hasExtra(2))?2.0f:0.0f);
						score += ((candidate.hasExtra(3))?2.0f:0.0f);
						score += ((candidate.hasExtra(4))?2.0f:0.0f);
					}
					
					boolean pair1InSelected = this.selectedCodes.contains(pair1);
					boolean pair2InSelected = this.selectedCodes.contains(pair2);
					
					// True when that pair code is not among the remaining candidates.
					boolean pair1InStands = (candidates.indexOfId(pair1) == -1);
					boolean pair2InStands = (candidates.indexOfId(pair2) == -1);
					
					// Solo si el compadre está seleccionado
					if ((pair1InSelected && candidateCode == pair2) ||
							(pair2InSelected && candidateCode == pair1)) {
							score += 20.0f;
					}

					// A pair member loses 20 when the other member is neither left in candidates
					// nor picked by this team. The floor at 0 applies before rating and noise are
					// added.
					if ((candidateCode == pair2 && pair1InStands && !pair1InSelected) || 
							(candidateCode == pair1 && pair2InStands && !pair2InSelected)) {
						score = Math.max(0, score - 20.0f);
					}
					
					// Adds the rating plus a random value from 0 up to 10, so near-equal
					// candidates are drawn at random; 44 plus a rating of 7.5 lands from 51.5 up
					// to 61.5.
					score = score + candidate.getRating() + (float)java.lang.Math.random() * 10;

					context = "Buscando mejor candidato (Comprobar si "+candidateName+" tiene la mejor valoración)";
					// >= lets a later candidate with an equal score replace an earlier one.
					if (score >= bestScore) {
						bestScore = score;
						selectedPlayer = candidate;
						bestId = i;
					}
				}

				candidate = null;

				context = "Comprobando jugador seleccionado";
				if (selectedPlayer == null) {

					// Ningún candidato cumple los criterios
					String msg = "No se selecciona ninguno de los "+candidateCount+" candidatos (" + retries++ + " reintentos)";
					someonePicked = false;

				} else {

					// Añadimos la información asociada al usuario

					// Lista de Incompatibles
					context = "Recuperando mejor candidato";
					// bestId is still valid because candidates is not changed during the scan.
					candidates.removeAt(bestId); // Quitarlo de la lista de candidatos
					// -1 means the player has no incompatible partner.
					if (selectedPlayer.getIncompatibleId() != -1) {
						this.incompatibleIds.add(selectedPlayer.getIncompatibleId());
					}
					
					// Country/Equipo
					int levelIndex = this.levels.indexOf(selectedPlayer.getTeam());
					int zoneIndex = this.zones.indexOf(selectedPlayer.getCountry());
					// The counts are updated whatever the check flags were, so later calls that
					// turn a check on see the true totals.
					this.zoneCounts[zoneIndex]++;
					this.levelCounts[levelIndex]++;

					// Extras
					if (selectedPlayer.hasExtra(0)) this.extraCounts[0]++;
					if (selectedPlayer.hasExtra(1)) this.extraCounts[1]++;
					if (selectedPlayer.hasExtra(2)) this.extraCounts[2]++;
					if (selectedPlayer.hasExtra(3)) this.extraCounts[3]++;
					if (selectedPlayer.hasExtra(4)) this.extraCounts[4]++;

					//Debutantes
					if (selectedPlayer.getTotalGames() == 0) this.debutantCount++;

					// Rating total
					this.totalRating += selectedPlayer.getRating();

					// Los dos son incompatibles entre sí
					if (selectedPlayer.getCode() == this.pairIds[0]) {
						this.incompatibleIds.add(this.pairIds[1]);
					} else if (selectedPlayer.getCode() == this.pairIds[1]) {
						this.incompatibleIds.add(this.pairIds[0]);
					}
					
					// Añadir al listado de seleccionados
					this.selectedCodes.add(selectedPlayer.getCode());

					// Luz verde
					someonePicked = true;
					context = "Añadiendo a "+selectedPlayer.getName()+" a la lista del equipo "+this.name;
					this.pool.addEntry(selectedPlayer); // INSERTAR

					// candidates.count()+1 reports the list size before the removal.
					Log.w("EQUIPO " + this.name, "De " + (candidates.count()+1) + " candidatos, seleccionamos a " + selectedPlayer.describe()+"  [" + bestScore + "]");
				}
			}
		} catch (Exception e) {
			// Any exception in the scan or update is logged with the context of the step reached,
			// and the call returns false. Counters already updated before the failure keep their
			// new values.
			Log.e("EXCEPCION EQUIPO " + this.name,context + ": " + ((e.getMessage()==null)?"No hay mensaje (NULL)":e.getMessage()));
			if (candidate != null) {
				Log.e("Información del jugador",candidate.describe());
			} else if (selectedPlayer != null) {
				Log.e("Información del jugador",selectedPlayer.describe());
			}
			Log.e("Información del equipo " + this.name,"COD:"+collectCodes().toString()+" / INC: "+incompatibleIds.toString());
			someonePicked = false;
		}
		return someonePicked;
	}

	public final float getTotalRating() { return this.totalRating; }
	public final String getCodesString() { 
		String cadena="";
		for(int i=0;i<this.pool.count();i++){
			// Each code gets its own pair of semicolons, so codes 5 and 12 give ;5;;12;, and a
			// search for ;5; cannot match inside ;15;.
			cadena+=";"+this.pool.getAt(i).getCode()+";";
		}
		return cadena;
	}
}
