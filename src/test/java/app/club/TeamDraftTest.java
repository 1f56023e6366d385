/*
 * Tests TeamDraft against a real SQLite club database under Robolectric. createClub builds the
 * info database and an empty club with two levels and two positions. Each test then inserts
 * players through player() and runs draws, edits or ranking updates. It reads personas back
 * through column() and count(). Every helper opens and closes the database around its own
 * statement. A TeamDraft that writes is never the one that is asserted on: a new instance reads
 * the rows back.
 */
package app.club;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TeamDraftTest {

    /**
     * Must be the file that createEmptyDatabase writes for the first club; otherwise the inserts
     * in createClub would reach a database without the niveles and posiciones tables.
     */
    private static final String DB = "SC000000.db";
    private Activity activity;

    /** A club made by SportsClubDatabase, with levels 1-2 and positions 1-2 (priorities as codes). */
    @Before
    public void createClub() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase info = activity.openOrCreateDatabase("SC_info.db", 0, null);
        info.execSQL("CREATE TABLE info(_id INTEGER PRIMARY KEY,"
                + " fecha DATE NOT NULL, infoclub TEXT NOT NULL, nombrearchivo TEXT NOT NULL, nombreBD TEXT)");
        info.close();
        new SportsClubDatabase(activity).createEmptyDatabase("Club");
        // Priority equals code here, so level 1 and position 1 rank first wherever a draw orders
        // by priority.
        sql("insert into niveles (codigo, nombre, descripcion, prioridad) values (1, 'Bueno', '', 1), (2, 'Flojo', '', 2)");
        sql("insert into posiciones (codigo, nombre, descripcion, prioridad) values (1, 'Base', '', 1), (2, 'Pivot', '', 2)");
    }

    private void sql(String statement) {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        db.execSQL(statement);
        db.close();
    }

    /** Inserts a player as PlayerEditHandler does; code c is named "P" + c. */
    private void player(int c, int level, int position, boolean extra1, int incompatible, int won, boolean selected) {
        // Only atributoextra1 can be set; the other four extras are always 0. Team -1 and the
        // ranking pair (-1 current, -2 previous) are the values the later assertions treat as "no
        // team" and "unranked".
        ContentValues v = new ContentValues();
        v.put("codigo", c);
        v.put("nombre", "P" + c);
        v.put("descripcion", "");
        v.put("email", "p" + c + "@club");
        v.put("nivel", level);
        v.put("posicion", position);
        for (int i = 1; i <= 5; i++) v.put("atributoextra" + i, i == 1 && extra1 ? 1 : 0);
        v.put("jugadorIncompatible", incompatible);
        v.put("partidosGanados", won);
        v.put("partidosEmpatados", 0);
        v.put("partidosPerdidos", 0);
        v.put("pagos", 0);
        v.put("deuda", 0);
        v.put("valoracion", 0);
        v.put("esMiembro", 1);
        v.put("estaSeleccionado", selected);
        v.put("equipo", -1);
        v.put("ultimoResultado", 0);
        v.put("clasificacionAnterior", -2);
        v.put("clasificacionActual", -1);
        v.put("rutaImagen", "");
        v.put("borrado", false);
        v.put("fechaUltimoPartido", "");
        v.put("tanteo", 0);
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        db.insert("personas", null, v);
        db.close();
    }

    /** One column of personas, by code. */
    private int[] column(String name) {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        // Rows come ordered by codigo, so with codes 1..n, result[i] belongs to player i+1.
        // Boolean columns read back as 0 or 1.
        Cursor c = db.rawQuery("select " + name + " from personas order by codigo", null);
        int[] result = new int[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) result[i] = c.getInt(0);
        c.close();
        db.close();
        return result;
    }

    /** How many players of team t satisfy the condition (a where clause on personas). */
    private int count(int t, String where) {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        // The team is bound as a parameter, but the condition is pasted into the SQL as written.
        Cursor c = db.rawQuery("select count(*) from personas where equipo=? and " + where, new String[] {String.valueOf(t)});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void everyDrawTypeMakesBalancedTeamsOfTheSelectedPlayers() {
        // Traced: odd codes get level 2 and even codes level 1. Codes 1-4 get position 1 and 5-9
        // position 2. Extra 1 goes to codes 3, 6 and 9, and wins are c%4. Only codes 1-7 are
        // selected, so seven players over three teams give sizes 3, 2, 2, and codes 8 and 9
        // (indices 7 and 8) must keep team -1.
        for (int c = 1; c <= 9; c++) player(c, 1 + c % 2, 1 + c / 5, c % 3 == 0, -1, c % 4, c <= 7);
        sql("update control set numeroEquiposSortear=3");
        for (int mode = 0; mode < 4; mode++) {
            new TeamDraft(DB, activity).drawTeams(mode);
            // A fresh instance after each draw reads the teams the draw wrote, not state kept by
            // the drawing object.
            TeamDraft draft = new TeamDraft(DB, activity);
            assertEquals(3, draft.countDistinctTeams());
            assertEquals(7, draft.countTeamPlayers());
            assertEquals("[3, 2, 2]", "[" + draft.getTeamSize(0) + ", " + draft.getTeamSize(1) + ", " + draft.getTeamSize(2) + "]");
            int[] teams = column("equipo");
            assertEquals(-1, teams[7]);
            assertEquals(-1, teams[8]);
        }
    }

    @Test
    public void drawsSpreadLevelsPositionsDebutantsAndExtras() {
        // Two of each level/position pair; in each pair one debutant, and extra 1 on two Bueno/Base players.
        for (int c = 1; c <= 8; c++) player(c, 1 + (c - 1) % 4 / 2, 1 + (c - 1) % 2, (c - 1) % 4 == 0, -1, c > 4 ? 1 : 0, true);
        sql("update control set repartoNiveles=1, repartoPosiciones=1, repartoDebutantes=1, repartoExtras=1");
        // Each of the four modes runs three times over the same players.
        for (int run = 0; run < 12; run++) {
            new TeamDraft(DB, activity).drawTeams(run % 4);
            for (int t = 0; t < 2; t++) {
                assertEquals(2, count(t, "nivel=1"));
                assertEquals(2, count(t, "posicion=1"));
                assertEquals(2, count(t, "partidosGanados=0"));
                assertEquals(1, count(t, "atributoextra1=1"));
            }
        }
    }

    @Test
    public void incompatiblePlayersNeverShareATeam() {
        // 1 refuses 2, 4 refuses 3, 5 refuses 6: one side names the other.
        int[] incompatible = {2, -1, -1, 3, 6, -1};
        // incompatible[c-1] is the code that player c refuses, and positions alternate. Indices
        // 0/1, 2/3 and 4/5 of the equipo column are the three pairs that must differ.
        for (int c = 1; c <= 6; c++) player(c, 1, 1 + c % 2, false, incompatible[c - 1], c, true);
        for (int run = 0; run < 12; run++) {
            new TeamDraft(DB, activity).drawTeams(run % 4);
            int[] teams = column("equipo");
            assertNotEquals(teams[0], teams[1]);
            assertNotEquals(teams[2], teams[3]);
            assertNotEquals(teams[4], teams[5]);
        }
    }

    @Test
    public void swapMoveDeleteAndResetChangeTheirRows() {
        // Player 4 names player 3 as incompatible, so deleting 3 must clear that link.
        // equipo=codigo%2 gives teams [1, 0, 1, 0].
        for (int c = 1; c <= 4; c++) player(c, 1, 1, false, c == 4 ? 3 : -1, c, true);
        sql("update personas set equipo=codigo%2, tanteo=codigo, clasificacionActual=codigo");
        sql("update control set victoriasEquipo1=2, derrotasEquipo2=2");
        sql("insert into resultados values ('2024-01-01 10:00:00', 0, 1, 1, 2, 1, ';2;;4;', ';1;;3;', '', '')");
        TeamDraft draft = new TeamDraft(DB, activity);
        // Swapping teams 0 and 1 flips every assignment: [1, 0, 1, 0] becomes [0, 1, 0, 1].
        draft.swapTeams(0, 1);
        assertArrayEquals(new int[] {0, 1, 0, 1}, column("equipo"));
        // Going by the result, -1 is the team and 1 is the player code: only player 1 leaves its
        // team.
        draft.setPlayerTeam(-1, 1);
        assertArrayEquals(new int[] {-1, 1, 0, 1}, column("equipo"));
        // Deleting code 3 marks it borrado, deselects it and takes it off its team. It also clears
        // player 4's incompatibility, and getPlayerCount then counts 3.
        draft.deletePlayer(3);
        assertArrayEquals(new int[] {0, 0, 1, 0}, column("borrado"));
        assertArrayEquals(new int[] {1, 1, 0, 1}, column("estaSeleccionado"));
        assertArrayEquals(new int[] {-1, 1, -1, 1}, column("equipo"));
        assertArrayEquals(new int[] {-1, -1, -1, -1}, column("jugadorIncompatible"));
        assertEquals(3, draft.getPlayerCount());
        // The reset must zero wins and scores, set every current ranking to -1, empty resultados
        // and zero the control win/loss counters checked below.
        draft.resetStatistics();
        assertArrayEquals(new int[4], column("partidosGanados"));
        assertArrayEquals(new int[4], column("tanteo"));
        assertArrayEquals(new int[] {-1, -1, -1, -1}, column("clasificacionActual"));
        assertEquals(0, draft.countResults());
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, 0, null);
        Cursor c = db.rawQuery("select victoriasEquipo1 + derrotasEquipo2 from control", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        db.close();
    }

    @Test
    public void rankingsFollowARecordedMatchAndItsDeletion() {
        // Points 3/1/0: P1 3 wins, P2 2, P3 1, P4 none (unranked).
        for (int c = 1; c <= 4; c++) player(c, 1, 1, false, -1, 4 - c, true);
        new TeamDraft(DB, activity).updateRankingsAfterMatch();
        assertArrayEquals(new int[] {1, 2, 3, -1}, column("clasificacionActual"));
        assertArrayEquals(new int[] {1, 2, 3, -2}, column("clasificacionAnterior"));
        // A match won by P3 and P4 (team 1) over P1 and P2 (team 0), written as ScoreAcceptListener does.
        sql("update personas set equipo=(codigo-1)/2");
        sql("update personas set partidosGanados=partidosGanados+1 where equipo=1");
        sql("update personas set partidosPerdidos=partidosPerdidos+1 where equipo=0");
        new TeamDraft(DB, activity).updateRankingsAfterMatch();
        assertArrayEquals(new int[] {1, 2, 2, 4}, column("clasificacionActual"));
        assertArrayEquals(new int[] {1, 2, 3, 4}, column("clasificacionAnterior"));
        ArrayList mvp = new ArrayList();
        // The list's fourth entry is P4: previous 4, current 4, 3 points.
        new TeamDraft(DB, activity).fillMvpDialogList(0, mvp);
        PlayerInfo last = (PlayerInfo) mvp.get(3);
        assertEquals("P4 4 4 3pt", last.name + " " + last.previousRanking + " " + last.currentRanking + " " + last.points);
        // The match deleted as ResultDeleteHandler does: P4 is left without matches.
        sql("update personas set partidosGanados=partidosGanados-1 where equipo=1");
        sql("update personas set partidosPerdidos=partidosPerdidos-1 where equipo=0");
        new TeamDraft(DB, activity).updateRankingsAfterDeletion();
        assertArrayEquals(new int[] {1, 2, 3, -1}, column("clasificacionActual"));
        assertArrayEquals(new int[] {1, 2, 3, -2}, column("clasificacionAnterior"));
    }
}
