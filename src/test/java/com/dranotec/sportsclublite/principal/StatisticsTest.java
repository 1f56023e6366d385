/*
 * Seeds the example club's database with three matches written straight through SQL, then opens
 * the results list, top scorers and MVP screens from the player list menu and checks their rows,
 * exported files, share intents, toasts and database effects. Every test first calls
 * clubWithResults, which fills the players and db fields that the instance helpers read, so those
 * helpers fail if it has not run. Screens are reached by picking a player list menu item and then
 * opening whatever it started, so each started screen must be taken off Robolectric's list in the
 * same order it was started.
 */
package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.club.TeamDraft;

import com.dranotec.sportsclublite.R;

import global.FilePaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Results list, top scorers and MVP ranking, opened from the player list of the example
 * club after three matches recorded as the result screens record them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Example club's name, used to find the exported files through FilePaths and to check the
     * headers and subjects built from it.
     */
    private static final String CLUB = "Club de ejemplo";

    /**
     * Player list opened by clubWithResults; database access and menus go through it as the
     * Context.
     */
    private DialogoSeleccionJugadores players;
    /**
     * Database name taken from the "BD" extra that the club list passed to the player list.
     */
    private String db;

    /**
     * The example club with: a 5-3 win of team 1 (Ana, Luis, Marta) over team 2 (Pablo, Lucía,
     * Jorge) with scorers, a no-score draw of the same teams, then a no-score loss of team 1 to
     * Pablo, Lucía and Elena. Rankings are updated after each, as the player list does.
     */
    private void clubWithResults() throws Exception {
        Started<DialogoSeleccionJugadores> club = exampleClub(clubList());
        players = club.activity;
        db = club.intent.getStringExtra("BD");
        // Taken off the started list so that a later next(players) opens the screen a menu item
        // started, not this help screen.
        shadowOf(players).getNextStartedActivityForResult(); // the first-visit help it opens
        // Type 1 counts as a win for team 1, and goals line up with players by index, so Ana
        // scores 1, Luis 0 and Marta 4.
        match("2024-09-07 18:00:00", 1, new int[] {1, 2, 3}, new int[] {4, 5, 6}, 5, 3,
                new int[] {1, 0, 4}, new int[] {0, 3, 0});
        // Type 0 gives both teams a draw; the -1 scores are passed through as they are.
        match("2024-09-14 10:00:00", 0, new int[] {1, 2, 3}, new int[] {4, 5, 6}, -1, -1, null, null);
        // Type -1 gives team 1 a loss and team 2 a win; Elena (7) replaces Jorge (6).
        match("2024-09-14 12:00:00", -1, new int[] {1, 2, 3}, new int[] {4, 5, 7}, -2, -1, null, null);
    }

    // Writes a match as ScoreAcceptListener/AcceptResultClickListener/AnotadoresHandler do.
    private void match(String date, int type, int[] team1, int[] team2, int score1, int score2,
            int[] goals1, int[] goals2) {
        // Both arrays are indexed by outcome: 0 loss, 1 draw, 2 win.
        String[] counts = {"partidosPerdidos", "partidosEmpatados", "partidosGanados"};
        String[] control = {"derrotasEquipo", "empatesEquipo", "victoriasEquipo"};
        SQLiteDatabase d = players.openOrCreateDatabase(db, 0, null);
        // Clears every team mark, so after this call only this match's players carry team 0 or 1,
        // matching equipo1=0 and equipo2=1 below.
        d.execSQL("update personas set equipo=-1");
        // Player and goal lists are stored in the ";value;" form built by list().
        d.execSQL("insert into resultados (fecha, tipo, equipo1, equipo2, tanteo1, tanteo2, jugadores1,"
                + " jugadores2, listaTantos1, listaTantos2) values (?, ?, 0, 1, ?, ?, ?, ?, ?, ?)",
                new Object[] {date, type, score1, score2, list(team1), list(team2), list(goals1), list(goals2)});
        for (int t = 0; t < 2; t++) {
            int[] team = t == 0 ? team1 : team2;
            int[] goals = t == 0 ? goals1 : goals2;
            // Team 2's outcome mirrors team 1's: type 1 gives index 2 (win) for team 1 and -1+1=0
            // (loss) for team 2, while type 0 gives 1 (draw) to both.
            int outcome = (t == 0 ? type : -type) + 1;
            for (int i = 0; i < team.length; i++) {
                // A null goal list adds 0; otherwise goals[i] belongs to team[i].
                d.execSQL("update personas set equipo=" + t + ", " + counts[outcome] + "=" + counts[outcome]
                        + "+1, tanteo=tanteo+" + (goals == null ? 0 : goals[i]) + " where codigo=" + team[i]);
            }
            // The team number is appended to the column, e.g. t=0 with a win updates
            // victoriasEquipo1.
            d.execSQL("update control set " + control[outcome] + (t + 1) + "=" + control[outcome] + (t + 1) + "+1");
        }
        // Closed before the ranking update runs on the same database.
        d.close();
        // Run after each match, so the previous and current ranks follow the order in which
        // matches are played.
        new TeamDraft(db, players).updateRankingsAfterMatch();
    }

    /**
     * Wraps each value in ';', e.g. {1,0,4} gives ";1;;0;;4;"; null or empty gives "".
     */
    private static String list(int[] values) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) s.append(';').append(values[i]).append(';');
        return s.toString();
    }

    /** Picks a player list menu item and opens the screen it started. */
    private <T extends Activity> Started<T> fromPlayerList(int item) {
        menu(players, item);
        return next(players);
    }

    /**
     * Builds a fresh row from the adapter with no view to reuse, so rows that were never laid out
     * can still be read.
     */
    private static View row(ListActivity screen, int position) {
        ListView list = screen.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean bold(View row, int id) {
        Typeface face = ((TextView) row.findViewById(id)).getTypeface();
        // A null typeface counts as not bold.
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }

    private static String file(String path) throws Exception {
        // Read as UTF-8 so that accented names such as Lucía compare correctly.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The ACTION_SEND intent inside the chooser the screen started last. */
    private static Intent shared(Activity screen) {
        // Takes the started intent, checks that it is a chooser, and returns the ACTION_SEND
        // intent wrapped inside it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts carry their text in a custom view, so it is read from R.id.textoToast.
        return ((TextView) toast.getView().findViewById(R.id.textoToast)).getText().toString();
    }

    private List<String> personas(String columns, String codes) {
        // codes is placed into the SQL as written, e.g. "1,5,6"; ordering by codigo keeps the rows
        // in that order.
        return rows(players, db, "select " + columns + " from personas where codigo in (" + codes + ") order by codigo");
    }

    @Test
    public void resultsListShowsDateHeadersWinnersAndOutcomes() throws Exception {
        clubWithResults();
        // Menu item 14 opens the results list.
        Started<DialogoListaResultados> results = fromPlayerList(14);
        assertEquals(94, results.requestCode);
        ListActivity screen = results.activity;
        // The second day's two matches come first, loss (12:00) before draw (10:00): row 0 header,
        // 1 loss, 2 draw, 3 header for the first day, 4 the win.
        assertEquals(5, screen.getListAdapter().getCount()); // newest day first, each under its date
        SimpleDateFormat day = new SimpleDateFormat(screen.getString(R.string.format_datetime_long_wo_hour));
        // The deprecated Date constructor counts years from 1900 and months from 0, so (124, 8,
        // 14) is 14 September 2024.
        assertEquals(day.format(new Date(124, 8, 14)).toUpperCase(), text(row(screen, 0), R.id.TvTanteo));
        assertEquals(day.format(new Date(124, 8, 7)).toUpperCase(), text(row(screen, 3), R.id.TvTanteo));
        View loss = row(screen, 1), draw = row(screen, 2), win = row(screen, 4);
        assertEquals("PIERDE CONTRA", text(loss, R.id.TvTanteo));
        assertTrue(bold(loss, R.id.TvEquipo2) && !bold(loss, R.id.TvEquipo1));
        assertEquals("Pablo, Lucía, Elena", text(loss, R.id.TvJugadores2));
        assertEquals("EMPATA CON", text(draw, R.id.TvTanteo));
        assertTrue(!bold(draw, R.id.TvEquipo1) && !bold(draw, R.id.TvEquipo2));
        assertEquals("5 - 3", text(win, R.id.TvTanteo));
        assertEquals("Equipo Equipo 1", text(win, R.id.TvEquipo1));
        assertTrue(bold(win, R.id.TvEquipo1) && !bold(win, R.id.TvEquipo2));
        // Goals appear in parentheses only when a player scored; Luis, with 0, has none.
        assertEquals("Ana (1), Luis, Marta (4)", text(win, R.id.TvJugadores1));
    }

    @Test
    public void deletingAResultUndoesItsCountsAndThePlayerListRanksAgainOnReturn() throws Exception {
        clubWithResults();
        // Columns are won, drawn, lost, goals and current rank for Ana (1), Lucía (5) and Jorge
        // (6).
        assertEquals(List.of("1|1|1|1|1", "1|1|1|3|1", "0|1|1|0|7"),
                personas("partidosGanados, partidosEmpatados, partidosPerdidos, tanteo, clasificacionActual", "1,5,6"));
        Started<DialogoListaResultados> results = fromPlayerList(14);
        ListView list = results.activity.getListView();
        // Child 4 is the win row; the long click registers the context menu, then item 33 acts on
        // position 4 and the positive button confirms.
        list.getChildAt(4).performLongClick(); // the 5-3 win
        idle();
        contextItem(results.activity, 33, 4);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("2024-09-14 12:00:00", "2024-09-14 10:00:00"),
                rows(players, db, "select fecha from resultados order by fecha desc"));
        // Only the win is undone: Ana loses a win and 1 goal, Lucía and Jorge a loss, Lucía also
        // her 3 goals; current ranks stay 1, 1 and 7 until the player list ranks again.
        assertEquals(List.of("0|1|1|0|1", "1|1|0|0|1", "0|1|0|0|7"),
                personas("partidosGanados, partidosEmpatados, partidosPerdidos, tanteo, clasificacionActual", "1,5,6"));
        // Team 1 keeps only the draw and the loss; team 2 the draw and the win.
        assertEquals(List.of("0|1|1|1|1|0"), rows(players, db, "select victoriasEquipo1, empatesEquipo1,"
                + " derrotasEquipo1, victoriasEquipo2, empatesEquipo2, derrotasEquipo2 from control"));
        // Only the second day remains: one header and its two results.
        assertEquals(3, results.activity.getListAdapter().getCount());

        // Item 86 closes the list with RESULT_OK; returnTo hands that result to the player list,
        // which then reloads on a worker thread.
        menu(results.activity, 86);
        assertEquals(Activity.RESULT_OK, shadowOf(results.activity).getResultCode());
        returnTo(players, results);
        // Pablo 4 points, Elena 3, Ana and Jorge 1: ranks redone, previous ones kept.
        awaitReload(players);
        // Pairs are previous|current for Ana, Lucía, Jorge and Elena; ties share a rank and the
        // next rank skips, so two players on 4 points are 1, Elena on 3 is 3, and two on 1 point
        // are 4.
        assertEquals(List.of("1|4", "4|1", "4|4", "6|3"),
                personas("clasificacionAnterior, clasificacionActual", "1,5,6,7"));
    }

    @Test
    public void resultsExportToATextFileOnTheCard() throws Exception {
        clubWithResults();
        Activity results = fromPlayerList(14).activity;
        // On this screen item 31 exports the list to a text file.
        menu(results, 31);
        String text = file(FilePaths.getMatchResultsPath(CLUB));
        // The team label is written as "Equipo " plus its name, with two spaces around the score
        // or outcome.
        assertTrue(text, text.contains("Equipo Equipo 1  5 - 3  Equipo Equipo 2\n"
                + "Jugadores Equipo Equipo 1: Ana (1), Luis, Marta (4)\n"));
        assertTrue(text, text.contains("Equipo Equipo 1  EMPATA CON  Equipo Equipo 2\n"));
        assertTrue(text, text.contains("Equipo Equipo 1  PIERDE CONTRA  Equipo Equipo 2\n"));
        assertTrue(latestToast().startsWith("Datos guardados en"));
    }

    @Test
    public void resultsShareToTheMembers() throws Exception {
        clubWithResults();
        Activity results = fromPlayerList(14).activity;
        menu(results, 88);
        Intent send = shared(results);
        // Recipients come from the club's members: only these two are expected.
        assertArrayEquals(new String[] {"ana@example.com", "jorge@example.com"},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(CLUB));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Equipo Equipo 1  PIERDE CONTRA  Equipo Equipo 2"));
    }

    @Test
    public void topScorersListExportShareAndClose() throws Exception {
        clubWithResults();
        // Menu item 22 opens the top scorers with request code 92.
        Started<DialogoListaMaximosAnotadores> scorers = fromPlayerList(22);
        assertEquals(92, scorers.requestCode);
        ListActivity screen = scorers.activity;
        assertEquals(12, screen.getListAdapter().getCount());
        View first = row(screen, 0);
        // Position, name, role and goals joined with "|": Marta's 4 goals rank first, then Lucía
        // with 3 and Ana with 1.
        assertEquals("1|Marta|Escolta|4", text(first, R.id.tsPosicion) + "|" + text(first, R.id.tsNombre)
                + "|" + text(first, R.id.tsDemarcacion) + "|" + text(first, R.id.tsTantos));
        assertEquals("Lucía|Ana", text(row(screen, 1), R.id.tsNombre) + "|" + text(row(screen, 2), R.id.tsNombre));

        // Here 81 exports and 88 shares, while 31 closes the screen: item ids differ from screen
        // to screen.
        menu(screen, 81);
        String text = file(FilePaths.getTopScorersPath(CLUB));
        assertTrue(text, text.startsWith(CLUB + " - "));
        assertTrue(text, text.contains("\n1.\tMarta (Escolta) \t4 ("));

        menu(screen, 88);
        Intent send = shared(screen);
        // The share intent for scorers carries an empty recipients array.
        assertArrayEquals(new String[0], send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("2.\tLucía (Alero) \t3 ("));

        menu(screen, 31);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void mvpListShowsPointsAndRankChanges() throws Exception {
        clubWithResults();
        // Menu item 6 opens the MVP ranking with request code 91.
        Started<DialogoListaMVP> mvp = fromPlayerList(6);
        assertEquals(91, mvp.requestCode);
        ListActivity screen = mvp.activity;
        assertEquals(7, screen.getListAdapter().getCount()); // the players with matches
        String shown = "";
        for (int i = 0; i < 7; i++) {
            View row = row(screen, i);
            // The resource each evolution icon was created from gives the direction: last_no up,
            // last_yes down, last_ok same.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.imagen_evolucion)).getDrawable()).getCreatedFromResId();
            String change = icon == R.drawable.last_no ? "up" : icon == R.drawable.last_yes ? "down"
                    : icon == R.drawable.last_ok ? "same" : "?";
            shown += text(row, R.id.mvp_posicion) + " " + text(row, R.id.mvp_nombre) + " " + text(row, R.id.mvp_puntos)
                    + " " + change + text(row, R.id.puestos_variacion) + "; ";
        }
        // With 3 points a win and 1 a draw, team 1's three players, Pablo and Lucía all have 4 and
        // share rank 1, Elena with 3 is 6th, and Jorge with 1 is 7th.
        assertTrue(shown, shown.contains("1 Ana 4pt same; "));
        // After the draw Pablo was 4th behind team 1's three players; moving 4 to 1 shows up3, and
        // Jorge moving 4 to 7 shows down3.
        assertTrue(shown, shown.contains("1 Pablo 4pt up3; "));
        assertTrue(shown, shown.contains("6 Elena 3pt same; "));
        assertTrue(shown, shown.endsWith("7 Jorge 1pt down3; "));
        // Matches played, then won, drawn and lost, for the first row.
        assertEquals("3 PJ: 1 PG, 1 PE, 1 PP", text(row(screen, 0), R.id.mvp_datos));
    }

    @Test
    public void mvpHelpOnTheFirstVisitAndFromTheMenu() throws Exception {
        clubWithResults();
        Started<DialogoListaMVP> first = fromPlayerList(6);
        // The first visit opens the MVP help by itself, with the layout passed as the "LAYOUT"
        // extra.
        Started<AyudaGenerica> help = next(first.activity);
        assertEquals(36, help.requestCode);
        assertEquals(R.layout.ayuda_mvp, help.intent.getIntExtra("LAYOUT", 0));
        // The first visit clears the introduccionMvp flag, which is why the second visit opens no
        // help.
        assertEquals(List.of("0"), rows(players, db, "select introduccionMvp from control"));

        menu(first.activity, 40);
        returnTo(players, first);
        Activity again = fromPlayerList(6).activity;
        assertNull(shadowOf(again).getNextStartedActivityForResult()); // no help the second time
        // Item 36 opens the same help on demand.
        menu(again, 36);
        assertEquals(36, next(again).requestCode);
    }

    @Test
    public void mvpExportShareAndExit() throws Exception {
        clubWithResults();
        Activity mvp = fromPlayerList(6).activity;
        menu(mvp, 31);
        String text = file(FilePaths.getPlayerRankingPath(CLUB));
        assertTrue(text, text.startsWith(CLUB + "\n\n"));
        assertTrue(text, text.contains("Jorge"));

        menu(mvp, 32);
        Intent send = shared(mvp);
        assertArrayEquals(new String[] {"ana@example.com", "jorge@example.com"},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The shared text equals the exported file.
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        menu(mvp, 40);
        assertTrue(mvp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mvp).getResultCode());
    }

    @Test
    public void liteLimitsAnswerOnlyLite() throws Exception {
        clubWithResults();
        String onlyLite = players.getString(R.string.onlyLite);
        // Each row holds the player list item that opens a screen, then that screen's items, each
        // expected to show the onlyLite message.
        int[][] items = {{14, 87, 89}, {22, 87, 89, 90, 91}, {6, 33, 37, 38, 39, 41}};
        for (int[] screen : items) {
            Activity opened = fromPlayerList(screen[0]).activity;
            for (int i = 1; i < screen.length; i++) {
                int before = ShadowToast.shownToastCount();
                menu(opened, screen[i]);
                // Each item shows exactly one new toast.
                assertEquals(before + 1, ShadowToast.shownToastCount());
                assertEquals("item " + screen[i], onlyLite, latestToast());
            }
        }
    }

    /** The MVP ranking and the results list handle a rotation themselves: their header still opens the menu after it. */
    @Test
    public void headerOpensTheMenuAfterARotation() throws Exception {
        clubWithResults();
        for (int item : new int[] {6, 14}) {
            Activity screen = fromPlayerList(item).activity;
            Configuration turned = new Configuration(screen.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Called directly with a landscape copy of the configuration instead of recreating the
            // activity.
            screen.onConfigurationChanged(turned);
            // performClick returns true only when a click listener was set and run.
            assertTrue("item " + item, screen.findViewById(R.id.textoEncabezado).performClick());
        }
    }

    /** A help screen started without extras closes itself, as its back key does. */
    @Test
    public void helpScreensWithoutExtrasCloseThemselves() {
        AyudaGenerica help = open(AyudaGenerica.class, new Intent(RuntimeEnvironment.getApplication(), AyudaGenerica.class));
        assertTrue(help.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        AyudaGenericaCheck check = open(AyudaGenericaCheck.class, new Intent(RuntimeEnvironment.getApplication(), AyudaGenericaCheck.class));
        assertTrue(check.isFinishing());
        // The default of true makes the check fail when the OMITIR extra is missing.
        assertFalse(shadowOf(check).getResultIntent().getBooleanExtra("OMITIR", true));
    }
}
