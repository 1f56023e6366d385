/*
 * Holds one serializable configuration for building teams: descriptive text, scoring numbers, size
 * and mode values, five named extras, and five level labels with weight, cap and boost values,
 * plus on/off switches. Every indexed getter and setter checks its slot. Reads outside the range
 * return an empty string or -1, and writes outside it are ignored. The name and label setters also
 * ignore blank text, so only clearLabels and clearExtraNames empty a slot, and the add methods
 * depend on those empty slots. The add counters are transient, so they start at 0 in every
 * instance, including a deserialized one.
 */
package app.club;

import java.io.Serializable;
import java.util.Date;

/**
 * TeamSettings
 */
public final class TeamSettings implements Serializable {

	// Atributos Serializables
	// Cuestionario
	private String   name;
	private String   description;
	
	// Dificultad / Baremo
	private boolean confirmed;
	private boolean notify;
	private float    bonus;
	private float    penalty;
	private float threshold;
	private float limit;
	
	// Tipo de tirada
	private int  tempo;
	private int  slots;
	private int  substitutes;
	/**
	 * setTeamSize keeps this value between 2 and 5; the constructor starts it at 2.
	 */
	private int  teamSize;      // Tamaño del equipo (entre 2 y 5)
	/**
	 * The constructor does not set it, so it starts at 0.
	 */
	private int  total;
	
	private int  mode;
	
	// Criterios de Tirada
	private String[] extraNames;
	/**
	 * Set independently of extraNames, which always has five slots.
	 */
	private int extraCount;
	/**
	 * labels, weights, caps and boosts are five-slot arrays that share the same index.
	 */
	private String[] labels; // Etiquetas de nivel
	private int[]    weights;
	private int[]    caps;
	private int    roleLimit;
	
	// Criterios de Rating
	private int[]    boosts;
	
	// Autoload Configuración
	private boolean autoLoad;

	// Mostrar/Ocultar ayuda
	private boolean showHints;
	
	// Cargar/Salvar configuración en tiempo de ejecución.
	private boolean autoSave;
	private boolean autoFill;
	
	// Visualización de Configuración
	private boolean verbose;
	
	// Cambiar estado de usuario (Altas/Bajas)
	private boolean autoSubs;
	private boolean allowSwaps;
	private boolean allowTransfers;
	private boolean allowLoans;
	private boolean allowRetire;
	
	private boolean useRandom;
	/**
	 * Next slot for addWeight, addCap and addBoost; transient fields are not saved and come back
	 * as 0 after deserialization.
	 */
	private transient int weightsAdded, capsAdded, boostsAdded;
	
	private Date date = new Date();
	/**
	 * Field initializers run before the constructor body, so savedDate holds the same Date object
	 * as date until one of them is replaced.
	 */
	private Date savedDate = date; // Inicialmente la misma fecha que 'date'
	
	/** TeamSettings default constructor */
	public TeamSettings() {
		
		// Cuestionario
		this.name        = "";
		this.description = "";
		
		// Dificultad / Baremo
		this.confirmed   = true;
		this.notify      = true;
		this.bonus       = 0;
		this.penalty     = 0;
		this.threshold   = 0;
		this.limit       = 0;
		
		// Tipo de tirada
		this.tempo       = 0;
		this.slots       = 0;
		this.substitutes = 0;
		this.mode        = 0;
		this.roleLimit   = 0;
		
		// Criterios de tirada
		this.extraNames = new String[5];
		this.extraCount = 0;
		// The default names are Extra 1 to Extra 5 and the labels 1 to 5, so no slot is empty and
		// addExtraName and addLabel do nothing until the matching clear method runs.
		for (int i = 0; i < TeamSettings.this.extraNames.length; i++) {
			TeamSettings.this.extraNames[i] = "Extra "+(i+1);
		}
		this.labels		= new String[5];
		for (int i = 0; i < this.labels.length; i++) {
			TeamSettings.this.labels[i] = ""+(i+1);
		}
		this.weights    = new int[5];
		// Java already creates these arrays as zeros; the loops only make the default explicit.
		for (int i = 0; i < this.weights.length; i++) {
			TeamSettings.this.weights[i] = 0;
		}
		this.caps = new int[5];
		for (int i = 0; i < this.caps.length; i++) {
			TeamSettings.this.caps[i] = 0;
		}
		
		// Criterios de rating
		this.boosts    = new int[5];
		for (int i = 0; i < this.boosts.length; i++) {
			TeamSettings.this.boosts[i] = 0;
		}
		
		// Autoload configuración
		this.autoLoad = true;
		
		// Mostrar/ocultar ayuda
		this.showHints = true;
		
		// Cargar/salvar configuración en tiempo de ejecución
		this.autoSave = true;
		this.autoFill = true;
		
		// Usar aleatoriedad
		this.useRandom = true;
		
		// Visualizar o no el significado de las opciones
		this.verbose = true;
		
		// Cambiar estado de usuario (Altas/Bajas)
		this.autoSubs = true;
		this.allowSwaps = true;
		this.allowTransfers = true;
		this.allowLoans = true;
		this.allowRetire = true;
		
		// Por defecto 2
		this.teamSize = 2;
	}

	public final boolean isAutoLoad()       { return this.autoLoad; }
	public final boolean isVerbose()        { return this.verbose; }
	public final int  getTeamSize()       { return this.teamSize; } 
	public final int  getRoleLimit()      { return this.roleLimit; }
	public final int  getTempo()          { return this.tempo; }
	
	/**
	 * Replaces the Date object instead of changing it, so a savedDate that shared the old object
	 * keeps the old time.
	 */
	public final void refreshDate() { this.date = new Date(); }
	public final void clearLabels() {
		for (int i = 0; i < 5; i++) {
			this.labels[i] = "";			
		}
	}
	public final void clearExtraNames() {
		for (int i = 0; i < 5; i++) {
			this.extraNames[i] = "";			
		}
	}

	// Getters
	public final String  getName()        { return this.name; }
	public final String  getDescription() { return this.description; }
	public final Date    getDate()        { return this.date; }
	public final Date    getSavedDate()   { return this.savedDate; }
	public final boolean isConfirmed()    { return this.confirmed; }
	public final boolean isNotify()       { return this.notify; }

	public final float getBonus()      { return this.bonus; }
	public final float getPenalty()    { return this.penalty; }
	public final float getThreshold()  { return this.threshold; }
	public final float getLimit()      { return this.limit; }

	public final int  getMode()        { return this.mode; }
	public final int  getSlots()       { return this.slots; }
	public final int  getSubstitutes() { return this.substitutes; }

	/**
	 * An index outside 0..4 returns an empty string.
	 */
	public final String getLabel(int team) {
		if (team >= 0 && team < this.labels.length) {
			return this.labels[team];
		}
		return "";
	}
	
	/**
	 * An index outside 0..4 returns -1; getBoost and getCap follow the same rule.
	 */
	public final int  getWeight(int team)      {
		if (team >= 0 && team < this.weights.length) {
			return this.weights[team];
		}
		return -1;
	}
	
	public final int  getBoost(int team)       {
		if (team >= 0 && team < this.boosts.length) {
			return this.boosts[team];
		}
		return -1;
	}
	
	public final int  getCap(int team)        {
		if (team >= 0 && team < this.caps.length) {
			return this.caps[team];
		}
		return -1;
	}

	public final String getExtraName(final int extra) {
		if (extra >= 0 && extra < this.extraNames.length) {
			return this.extraNames[extra];
		}
		return "";
	}

	
	public final String getEscapedExtraName(final int extra) {
		if (extra >= 0 && extra < this.extraNames.length) {
			// The ampersand is replaced first, as in the other escaped getters, so the entities
			// produced are not escaped twice.
			return this.extraNames[extra].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
		return "";
	}
	

	public final String getEscapedLabel(final int team) {
		if (team >= 0 && team < this.labels.length) {
			return this.labels[team].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
		return "";
	}

	public final String getEscapedName()  {
		return this.name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public final String getEscapedDescription() {
		return this.description.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public final boolean isAutoFill() { return this.autoFill; }
	public final boolean isUseRandom() { return this.useRandom; }
	public final boolean isShowHints() { return this.showHints; }
	public final boolean isAutoSave() { return this.autoSave; }
	public final boolean isAutoSubs() { return this.autoSubs; }

	public final int getExtraCount() { return this.extraCount; }
	public final boolean isAllowSwaps() { return this.allowSwaps; }
	public final boolean isAllowTransfers() { return this.allowTransfers; }
	public final boolean isAllowRetire() { return this.allowRetire; }
	public final boolean isAllowLoans() { return this.allowLoans; }
	public final int getTotal() { return this.total; }
	
	// Setters
	public final void setAutoLoad(final boolean autoLoad)    { this.autoLoad = autoLoad; }
	public final void setVerbose(final boolean verbose)    { this.verbose = verbose; }

	public final void setName(final String name)              { this.name = name; }
	public final void setDescription(final String description){ this.description = description; }
	public final void setDate(final Date date)                { this.date = date; }
	public final void setConfirmed(final boolean confirmed)   { this.confirmed = confirmed; }
	public final void setNotify(final boolean notify)         { this.notify = notify; }

	public final void setBonus(final float bonus)       { this.bonus = bonus; }
	public final void setPenalty(final float penalty)   { this.penalty = penalty; }
	public final void setThreshold(final float threshold) { this.threshold = threshold; }
	public final void setLimit(final float limit)       { this.limit = limit; }

	public final void setTempo(final int tempo)     { this.tempo = tempo; }
	public final void setMode(final int mode)       { this.mode = mode; }
	public final void setSlots(final int slots)     { this.slots = slots; }
	public final void setTotal(final int total)     { this.total = total; }
	public final void setSubstitutes(final int substitutes) { this.substitutes = substitutes; }
	/**
	 * Clamped to the range 2..5: 7 becomes 5, and 1 or a negative value becomes 2.
	 */
	public final void setTeamSize(final int  teamSize) { this.teamSize = Math.max(2, Math.min(teamSize, 5)); }
	public final void setRoleLimit(final int  roleLimit) { this.roleLimit = roleLimit; }
	
	public final void appendLabel(final int team, final String label) {
		// Blank or whitespace-only text is ignored; a null label throws from trim.
		if (team >= 0 && team < this.labels.length && (!label.trim().equals("")))  TeamSettings.this.labels[team] += label;
	}
	
	public final void setLabel(final int team, final String label) {
		if (team >= 0 && team < this.labels.length && (!label.trim().equals(""))) this.labels[team] = label;
	}
	
	public final void appendExtraName(final int extra, final String extraName) {
		if (extra >= 0 && extra < this.extraNames.length && (!extraName.trim().equals("")))  TeamSettings.this.extraNames[extra] += extraName;
	}
	
	public final void setExtraName(final int extra, final String extraName) {
		if (extra >= 0 && extra < this.extraNames.length && (!extraName.trim().equals(""))) this.extraNames[extra] = extraName;
	}
	
	public final void setWeight(final int team, final int weight) {
		if (team >= 0 && team < this.weights.length) this.weights[team] = weight;
	}
	
	public final void setBoost(final int team, final int boost) {
		if (team >= 0 && team < this.boosts.length) this.boosts[team] = boost;
	}
	
	public final void setCap(final int team, final int cap) {
		if (team >= 0 && team < this.caps.length) this.caps[team] = cap;
	}

	/**
	 * The add methods fill the slots in the order they are called: a name or label goes to the
	 * first empty slot (see clearExtraNames and clearLabels), a number to the slot after the last
	 * one added. Calls past the fifth slot are ignored.
	 */
	public final void addExtraName(final String extraName) { setExtraName(indexOf(this.extraNames, ""), extraName); }
	/**
	 * Example after clearLabels: addLabel("A") fills slot 0. addLabel(" ") is ignored by setLabel,
	 * so the next addLabel("B") still fills slot 1. Once no slot is empty, indexOf returns -1 and
	 * the call is dropped.
	 */
	public final void addLabel(final String label) { setLabel(indexOf(this.labels, ""), label); }
	/**
	 * The counter advances even when the slot is out of range, so the sixth addWeight targets
	 * index 5, which setWeight ignores, and so do all later calls.
	 */
	public final void addWeight(final int weight) { setWeight(this.weightsAdded++, weight); }
	public final void addCap(final int cap) { setCap(this.capsAdded++, cap); }
	public final void addBoost(final int boost) { setBoost(this.boostsAdded++, boost); }
	/**
	 * Returns the first slot equal to value, or -1 when none matches; the set methods reject -1.
	 */
	private static int indexOf(final String[] values, final String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) return i;
		}
		return -1;
	}

	public final void setSavedDate(Date savedDate) {  this.savedDate = savedDate; }
	public final void setUseRandom(final boolean useRandom) { this.useRandom = useRandom; }
	public final void setShowHints(final boolean showHints) { this.showHints = showHints; }
	/**
	 * Concatenates onto the current name; starting from the constructor's empty string, repeated
	 * calls build the name in pieces.
	 */
	public final void appendName(final String name) { this.name += name; }
	public final void appendDescription(final String description) { this.description += description; }
	public final void setAutoSave(boolean autoSave) { this.autoSave = autoSave; }

	public final void setExtraCount(final int extraCount) { this.extraCount = extraCount; }
	public final void setAutoSubs(final boolean autoSubs) { this.autoSubs = autoSubs; }
	public final void setAllowSwaps(final boolean allowSwaps) { this.allowSwaps = allowSwaps; }
	public final void setAllowTransfers(final boolean allowTransfers) { this.allowTransfers = allowTransfers; }
	public final void setAllowRetire(final boolean allowRetire) { this.allowRetire = allowRetire; }
	public final void setAllowLoans(final boolean allowLoans) { this.allowLoans = allowLoans; }
	public final void setAutoFill(final boolean autoFill) { this.autoFill = autoFill; }
}
