package app.club;

import java.io.Serializable;
import java.util.Date;

/**
 * An annotation of the club's accounts: code is its type (anotaciones.tipo), text its concept,
 * sentDate its date, score its amount (cantidad) and rank the code of the player it concerns
 * (autor). The class and member names are part of the serialized form that BinaryLoader reads
 * from .sce files, so they stay as they are.
 */
public final class Message2 implements Serializable {

	// Atributos Serializables
	private int    code;
	private String text;
	private Date   sentDate;
	private float  score; // Valor del baremo
	private int    rank; // Puesto en la lista


	// Constructores

	/** Message default constructor */
	public Message2() {
		// Defaults: code and rank start at -1, text is empty and the sent date is the construction
		// time.
		this.code     = -1;
		this.text     = "";
		this.sentDate = new Date();

		this.score    = 0;
		this.rank     = -1;
	}

	/** Message constructor with all fields */
	public Message2(final int    code,
	               final String text,
	               final Date   sentDate,
	               final float  score,
	               final int    rank)
	{
		// Values are stored as given, with no range check, and the date is kept by reference.
		this.code     = code;
		this.text     = text;
		this.sentDate = sentDate;

		this.score    = score;
		this.rank     = rank;
	}

	// Getters

	/** Return code of the message */
	public final int getCode() { return this.code; }

	/** Return score of the message */
	public final float getScore() { return this.score; }

	/** Return text of the message */
	public final String getText() { return this.text; }

	/** Return the date this message was sent */
	public final Date getSentDate() { return this.sentDate; }

	/** Return the ranking of this message among others in a list */
	public final int getRank() { return this.rank; }

	/** Return the text escaping HTML 'dangerous' characters (for XML) */
	public final String getEscapedText() {
		// Ampersand is replaced first, so the "&" inside the entities added after it is not
		// escaped again. Quotes are left unchanged.
		return this.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Mutators

	/** Set the code of the message */
	public final void setCode(final int code) { this.code = code; }

	/** Set the score of the message */
	public final void setScore(final float score) { this.score = score; }

	/** Set the rank of a message */
	public final void setRank(final int rank) { this.rank = rank; }

	/** Append text to the message */
	public final void appendText(final String text) { this.text += text; }

	/** Set the date this message was sent */
	public final void setSentDate(final Date sentDate) { this.sentDate = sentDate; }
}
