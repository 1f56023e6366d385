/*
 * Holds one match record: a date, a numeric type, two team ids, two player strings, two scores,
 * two per-side score lists and an extra string. Field defaults mark unset values: -5 for type, -1
 * for teams and scores, empty strings for text. Callers can fill a record at once through the full
 * constructor, or piece by piece through setters and the append methods, which concatenate without
 * adding separators. The escaped getters give player text safe to place in markup, and toInsertSql
 * turns the record into one insert statement for the resultados table.
 */
package app.club;

import java.io.Serializable;
import java.util.Date;

import global.Formats;
import global.GlobalFunctions;

/**
 * A match results.
 */
public final class MatchResult implements Serializable {
    /**
     * Defaults to the moment the object is built, so a record made with the empty constructor
     * carries its creation time until setDate replaces it.
     */
    private Date date = new Date();
    /**
     * -5 and -1 are the unset markers; the empty constructor leaves them in place and toInsertSql
     * writes them out as they are.
     */
    private int type = -5;
    private int team1 = -1;
    private int team2 = -1;
    private String players1 = "";
    private String players2 = "";
    /**
     * tanteo1 and tanteo2 hold the two scores; getPoints1/getPoints2 and their setters read and
     * write them, and toInsertSql writes them to the tanteo columns.
     */
    private int tanteo1 = -1;
    private int tanteo2 = -1;
    private String scoreList1 = "";
    private String scoreList2 = "";
    private String extra = "";

    public MatchResult() {
    }

    public MatchResult(Date date, int type, int team1, int team2, String players1, String players2, int score1, int score2, String scoreList1, String scoreList2, String extra) {
        this.date = date;
        this.type = type;
        this.team1 = team1;
        this.team2 = team2;
        this.players1 = players1;
        this.players2 = players2;
        this.tanteo1 = score1;
        this.tanteo2 = score2;
        // Both a real null and the four-character text "null" become an empty list here.
        // setScoreList1/2 do no such check, so the getters still guard against null.
        this.scoreList1 = ((scoreList1 == null) || (scoreList1.equals("null")) ? "" : scoreList1);
        this.scoreList2 = ((scoreList2 == null) || (scoreList2.equals("null")) ? "" : scoreList2);
        this.extra = extra;
    }

    public final int getPoints1() {
        return this.tanteo1;
    }

    public final void setPoints1(int points) {
        this.tanteo1 = points;
    }

    /**
     * Plain concatenation: the caller must supply any delimiter between appended pieces.
     */
    public final void appendPlayers1(String text) {
        this.players1 = (this.players1 + text);
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final int getPoints2() {
        return this.tanteo2;
    }

    public final void setPoints2(int points) {
        this.tanteo2 = points;
    }

    public final void appendPlayers2(String text) {
        this.players2 = (this.players2 + text);
    }

    public final int getType() {
        return this.type;
    }

    public final void setScoreList1(String list) {
        this.scoreList1 = list;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Date getDate() {
        return this.date;
    }

    public final void appendScoreList1(String text) {
        this.scoreList1 = (this.scoreList1 + text);
    }

    public final void setTeam1(int teamId) {
        this.team1 = teamId;
    }

    public final int getTeam1() {
        return this.team1;
    }

    public final void setScoreList2(String list) {
        this.scoreList2 = list;
    }

    public final void setTeam2(int teamId) {
        this.team2 = teamId;
    }

    public final int getTeam2() {
        return this.team2;
    }

    public final void appendScoreList2(String text) {
        this.scoreList2 = (this.scoreList2 + text);
    }

    public final String getPlayers1() {
        return this.players1;
    }

    public final String getPlayers1Escaped() {
        // Ampersands must be replaced first. Doing it later would turn the "&" of "&lt;" into
        // "&amp;lt;". Quotes are left unchanged.
        String result = this.players1.replace("&", "&amp;");

        result = result.replace("<", "&lt;");
        result = result.replace(">", "&gt;");

        return result;
    }

    public final String getPlayers2() {
        return this.players2;
    }

    /**
     * Uses the same replacement order as getPlayers1Escaped, ampersands first, for the same
     * reason.
     */
    public final String getPlayers2Escaped() {
        String result = this.players2.replace("&", "&amp;");

        result = result.replace("<", "&lt;");
        result = result.replace(">", "&gt;");

        return result;
    }

    /**
     * Gives "" instead of null, because setScoreList1 can store null even though the constructor
     * never does.
     */
    public final String getScoreList1() {
        return this.scoreList1 == null ? "" : this.scoreList1;
    }

    public final String getScoreList2() {
        return this.scoreList2 == null ? "" : this.scoreList2;
    }

    /**
     * Database insertion string.
     *
     * @return text
     */
    public final String toInsertSql() {
        // The date is formatted with Formats.isoDateTimeFormat and wrapped in double quotes; the
        // numbers go in unquoted; the four strings go through GlobalFunctions.sqlQuote. For
        // example, type 1, teams 3 and 7 and scores 2 and 1 give "..., 1, 3, 7, 2, 1, " before the
        // quoted strings. The extra field is not part of the statement.
        return "insert into resultados (fecha, tipo, equipo1, equipo2, tanteo1, tanteo2, jugadores1, jugadores2, listaTantos1, listaTantos2) values (\"" + Formats.isoDateTimeFormat.format(this.date) + "\", " + this.type + ", " + this.team1 + ", " + this.team2 + ", " + this.tanteo1 + ", " + this.tanteo2 + ", " +
            GlobalFunctions.sqlQuote(this.players1) + ", " + GlobalFunctions.sqlQuote(this.players2) + ", " + GlobalFunctions.sqlQuote(this.scoreList1) + ", " + GlobalFunctions.sqlQuote(this.scoreList2) + ")";
    }
}
