/*
 * Holds one player's identity, match record, rating range, five boolean extras and discipline
 * data, and derives statistics from them. The percentage and share methods compute from the same
 * wins+draws+losses total and return 0 when that total is zero, so a player with no games never
 * divides by zero. Team reads code, team, country, extras, incompatibleId, rating and
 * getTotalGames to filter and score candidates. The escaped getters prepare text for XML output,
 * and the append mutators add to the current text instead of replacing it.
 */
package app.club;

import java.io.Serializable;
import java.util.Date;

/**
 * Players
 */
public final class Player implements Serializable {

	// Atributos propios
	private int     code;
	private String  name;
	private String  surname;
	private String  position;
	private String  team;
	private String  country;
	/**
	 * Five flags indexed 0 to 4; hasExtra and setExtra quietly ignore indexes outside that range
	 * instead of throwing.
	 */
	private boolean extras[];
	/**
	 * Code of another player this one must not share a team with; -1 means none, and Team checks
	 * for -1 before recording it.
	 */
	private int     incompatibleId;
	private int     wins;
	private int     draws;
	private int     losses;
	private int     level;
	/**
	 * Lower and upper bound of the rating; getRatingSpread returns max minus min.
	 */
	private float  minRating;
	private float  maxRating;
	private float  rating;
	private boolean injured;
	private boolean selected;
	private int age;
	/**
	 * The default constructor sets both card counts to -2, while age and minutes get -1.
	 */
	private int yellowCards;
	private int redCards;
	private int minutes;
	private String notes;
	private boolean captain;
	/**
	 * Null means the birth date is not defined; the default constructor leaves it null.
	 */
	private Date birthDate;
	
	/**
	 * lastSeenDate, fatigue and benched are not constructor parameters: both constructors set them
	 * to null, 0 and false.
	 */
	private Date lastSeenDate;
	private float fatigue;
	private boolean benched;
	
	/** Player full constructor */
	public Player(final int     code,
			final String  name,
			final String  surname,
			final String  position,
			final String  team,
			final String  country,
			final boolean extra1,
			final boolean extra2,
			final boolean extra3,
			final boolean extra4,
			final boolean extra5,
			final int     incompatibleId,
			final int     wins,
			final int     draws,
			final int     losses,
			final float   maxRating,
			final float   minRating,
			final float   rating,
			final boolean injured,
			final boolean selected,
			final int     age,
			final int yellowCards,
			final int redCards,
			final int minutes,
			final String notes,
			final boolean captain,
			final Date birthDate,
			final int level)
	{
		this.code           = code;
		this.name           = name;
		this.surname        = surname;
		this.position       = position;
		this.team           = team;
		this.country        = country;
		// The five separate flags are packed into a new array, so every instance has exactly five
		// extras.
		this.extras         = new boolean[5];
		this.extras[0]      = extra1;
		this.extras[1]      = extra2;
		this.extras[2]      = extra3;
		this.extras[3]      = extra4;
		this.extras[4]      = extra5;
		this.incompatibleId = incompatibleId;
		this.wins           = wins;
		this.draws          = draws;
		this.losses         = losses;
		this.level          = level;
		// minRating comes from the parameter listed after maxRating, the reverse of the field
		// order; swapping the two arguments at a call site inverts the range.
		this.minRating      = minRating;
		this.maxRating      = maxRating;
		this.rating         = rating;
		this.injured        = injured;
		this.selected       = selected;
		this.age            = age;
		this.yellowCards    = yellowCards;
		this.redCards       = redCards;
		this.minutes        = minutes;
		this.notes          = notes;
		this.captain        = captain;
		this.birthDate      = birthDate;
		
		this.lastSeenDate   = null;
		this.fatigue        = 0;
		this.benched        = false;
	}
	
	/** Player default constructor */
	public Player() {
		// The defaults use -1 for code, incompatibleId, age and minutes and -2 for the card
		// counts, so a blank player differs from one with real zero values.
		this.code           = -1;
		this.name           = "";
		this.surname        = "";
		this.position       = "";
		this.team           = "";
		this.country        = "";
		// All five extras start false because Java initialises boolean arrays that way.
		this.extras         = new boolean[5];
		this.incompatibleId = -1;
		this.wins           = 0;
		this.draws          = 0;
		this.losses         = 0;
		this.level          = 0;
		this.minRating      = 0;
		this.maxRating      = 0;
		this.rating         = 0;
		this.injured        = false;
		this.selected       = false;
		this.age            = -1;
		this.yellowCards    = -2;
		this.redCards       = -2;
		this.minutes        = -1;
		this.notes          = "";
		this.captain = false;
		this.birthDate = null;
		this.lastSeenDate = null;
		this.fatigue        = 0;
		this.benched        = false;
	}

	// Getters
	
	/** Return minutes played (-1 by default) */
	public final int getMinutes() {
		return this.minutes;
	}
	
	/** Return the player notes */
	public final String getNotes() {
		return this.notes;
	}
	
	/** Return if the player wears the captain band or not */
	public final boolean isCaptain() {
		return this.captain;
	}
	
	/** Return the date when the player was born. Null means it's not defined */
	public final Date getBirthDate() {
		return this.birthDate;
	}
	
	/** Return percentage of games won by this player */
	public final float getWinPercent() {
		// Example: 3 wins, 1 draw and 1 loss give a total of 5 and 3*100/5 = 60.0; casting wins to
		// float before the arithmetic keeps any fraction.
		int total = (this.wins+this.draws+this.losses);
		return total==0?0:((float)this.wins)*100/total;
	}

	/** Return percentage of games lost by this player */
	public final float getLossPercent() {
		int total = (this.wins+this.draws+this.losses);
		return total==0?0:((float)this.losses)*100/total;
	}
	
	/** Return percentage of games drawn by this player */
	public final float getDrawPercent() {
		int total = (this.wins+this.draws+this.losses);
		return total==0?0:((float)this.draws)*100/total;
	}
	
	/** Return ratio of games won by this player (0..1) */
	public final float getWinRatio() {
		int total = (this.wins+this.draws+this.losses);
		// Uses the same total as the percentage methods without the factor 100, so 3 wins out of 5
		// games give 0.6.
		return total==0?0:((float)this.wins)/total;
	}
	
	/** Return ratio of games lost by this player (0..1) */
	public final float getLossRatio() {
		int total = (this.wins+this.draws+this.losses);
		return total==0?0:((float)this.losses)/total;
	}
	
	/** Return ratio of games drawn by this player (0..1) */
	public final float getDrawRatio() {
		int total = (this.wins+this.draws+this.losses);
		return total==0?0:((float)this.draws)/total;
	}
	
	/** Return ratio of games won by loss. 0 means no wins. -1 means no losses */
	public final float getWinLossRatio() {
		// Wins are tested first, so 0 wins returns 0 even with no losses; wins with no losses
		// return -1; 6 wins and 4 losses return 1.5.
		return this.wins==0?0:this.losses==0?-1:(((float)this.wins)/this.losses);
	}
	
	/** Return a description of this object */
	public final String describe() {
		// Each extra becomes one character, * when set and - when clear, so extras 0 and 2 give
		// *-*--; any exception while building the text returns Error instead of propagating.
		try {
			String extrasText = "";
			for (int i = 0; i < 5; i++) {
				extrasText += this.extras[i]?"*":"-";
			}
			return this.name+" ("+this.team+"/"+this.country+"/"+this.rating+"/"+extrasText+"/COD:"+this.code+"/INCOMP:"+this.incompatibleId+") ";
		} catch (Exception e) {
			return "Error";
		}
	}
	
	/** Return the weighted score of this player */
	public final int weightedScore(final int winPoints, final int drawPoints, final int lossPoints) {
		// The caller supplies the points per result: with 3, 1 and 0 points, 4 wins, 2 draws and 1
		// loss score 12+2+0 = 14.
		return (this.wins*winPoints)+(this.draws*drawPoints)+(this.losses*lossPoints);
	}

	public final int     getCode() { return this.code; }

	public final String  getName() { return this.name; }
	
	public final String getEscapedName() {
		// & is replaced first so the & inside the later &lt; and &gt; is not escaped again; a<b&c
		// becomes a&lt;b&amp;c.
		return this.name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public final String  getSurname() { return this.surname; }
	
	public final String getEscapedSurname() {
		return this.surname.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public final String  getPosition() { return this.position; }
	
	public final String getEscapedPosition() {
		return this.position.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public final String  getTeam() { return this.team; }

	public final String  getCountry() { return this.country; }
	
	public final boolean hasExtra(int i) {
		// Any index outside 0..4 reads as false.
		return (i >= 0 && i < 5)?this.extras[i]:false;
	}

	public final int     getIncompatibleId() { return this.incompatibleId; }
	public final int     getWins() { return this.wins; }
	public final int     getDraws() { return this.draws; }
	public final int     getLosses() { return this.losses; }
	/**
	 * Team treats a result of 0 as a debutant when it counts players against its debutant limit.
	 */
	public final int     getTotalGames() { return this.wins+this.draws+this.losses; }
	public final int     getLevel() { return this.level; }
	
	public final float  getMinRating() { return this.minRating; }
	public final float  getMaxRating() { return this.maxRating; }
	public final float  getRatingSpread() { return this.maxRating-this.minRating; }
	public final float  getRating() { return this.rating; }

	public final boolean isInjured() { return this.injured; }
	public final boolean isSelected() { return this.selected; }
	public final int getAge()    { return this.age; }
	public final int getYellowCards()  { return this.yellowCards; }	
	public final int getRedCards()  { return this.redCards; }

	// Mutators
	
	public final void setMinRating(float minRating) { this.minRating = minRating; }
	public final void setCode(final int code) { this.code = code; }
	public final void setExtra(final int which, final boolean value) {
		// Indexes outside 0..4 are ignored and leave the array unchanged.
		if (which < 5 && which >= 0)  Player.this.extras[which] = value;
	}
	/**
	 * Concatenates onto the current name; starting from the default constructor's empty string
	 * lets a name be built in pieces.
	 */
	public final void appendName(final String name) { this.name += name; }
	public final void setBirthDate(final Date birthDate) { this.birthDate = birthDate; }
	public final void setInjured(final boolean injured) {this.injured = injured; }
	/**
	 * select and deselect are shorthands for setSelected(true) and setSelected(false).
	 */
	public final void select() { this.selected = true; }
	public final void deselect() { this.selected = false; }
	public final void setMaxRating(float maxRating) { this.maxRating = maxRating; }
	public final void setIncompatibleId(final int incompatibleCode) { this.incompatibleId = incompatibleCode; }
	public final void appendSurname(final String surname) { this.surname += surname; }
	public final void setSelected(boolean selected) { this.selected = selected; }
	public final void setRating(final float rating) { this.rating = rating; }
	public final void setWins(final int wins) { this.wins = wins; }
	public final void appendPosition(final String position) { this.position += position; }
	public final void setCaptain(final boolean captain) { this.captain = captain; }
	public final void setDraws(final int draws) { this.draws = draws; }
	public final void setNotes(final String notes) { this.notes = notes; }
	public final void setLosses(final int losses) { this.losses = losses; }
	public final void appendNotes(final String notes) { this.notes += notes; }
	public final void setLevel(final int level) { this.level = level; }
	public final void setTeam(final String team) { this.team = team; }
	public final void setAge(final int age) { this.age = age; }
	public final void setCountry(final String country) { this.country = country; }
	public final void setYellowCards(final int yellowCards) { this.yellowCards = yellowCards; }
	public final void setRedCards(final int redCards) { this.redCards = redCards; }
	public final void setMinutes(final int minutes) { this.minutes = minutes; }

}
