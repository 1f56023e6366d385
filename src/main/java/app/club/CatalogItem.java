package app.club;

import java.io.Serializable;

/**
 * A named entry of a catalogue (a position or a level) with its description and priority.
 */
public final class CatalogItem implements Serializable {

	// Atributos Serializables
	private String name;
	private String description;
	private int    priority;

	/** Empty item: no name, empty description and priority 0. */
	public CatalogItem() {
		this("", "", 0);
	}

	public CatalogItem(final String name, final String description, final int priority) {
		this.name        = name;
		this.description = description;
		this.priority    = priority;
	}

	// Getters
	public final String getName() { return this.name; }

	public final String getDescription() { return this.description; }

	public final int getPriority() { return this.priority; }

	/** Return the name escaping HTML 'dangerous' characters (for XML) */
	public final String getEscapedName() {
		return this.name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Return the description escaping HTML 'dangerous' characters (for XML) */
	public final String getEscapedDescription() {
		return this.description.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Setters
	public final void setName(final String name) { this.name = name; }

	public final void setDescription(final String description) { this.description = description; }

	public final void setPriority(final int priority) { this.priority = priority; }
}
