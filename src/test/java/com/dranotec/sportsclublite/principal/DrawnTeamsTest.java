/*
 * Drives the drawn-teams screen under Robolectric. Setup draws teams from the example club's
 * player list, and each test then acts through options-menu items, long-press context items and
 * the three result-entry screens. Each test checks the views and also the club's SQLite database,
 * named by the "BD" extra. The fields are set before every test and shared by the helpers, and sql
 * writes straight to the database to build layouts the UI reaches slowly. In the database teams
 * are numbered from 0 (grid 1 is equipo 0) and a discarded player has equipo -1. assertRecorded
 * and backToThePlayerList end a result by handing it back to the player list so its rankings can
 * be checked.
 */
package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotec.sportsclublite.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawn-teams screen and the three ways of recording a result, from a draw made in the example
 * club's player list, as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawnTeamsTest {

    /**
     * The list the draw came from; backToThePlayerList returns the teams screen's result to it and
     * waits on its progress dialog.
     */
    private DialogoSeleccionJugadores players;
    /**
     * Kept whole because returnTo needs the started record and the tests read its requestCode and
     * intent.
     */
    private Started<DialogoListaEquiposSorteados> teams;
    private DialogoListaEquiposSorteados screen;
    /**
     * Database name from the teams screen's "BD" extra; every rows and sql call goes to this
     * database.
     */
    private String db;

    /** Loads the example club (10 of 12 players selected, 2 teams) and draws from its player list. */
    @Before
    public void drawFromThePlayerList() throws Exception {
        players = exampleClub(clubList()).activity;
        // The empty loop drains every start still queued on the player list, so the next start
        // seen is the one made by the draw.
        while (shadowOf(players).getNextStartedActivity() != null) {
        }
        // Item 1 draws. awaitStarted is needed because the teams screen is started from a worker
        // thread and not from within the menu call.
        menu(players, 1);
        awaitStarted(players);
        teams = next(players);
        screen = teams.activity;
        db = teams.intent.getStringExtra("BD");
    }

    @Test
    public void showsTheDrawnTeamsWithTheirSummaries() {
        // 90 is the request code the player list uses for the teams screen; PlayerListTest asserts
        // the same value.
        assertEquals(90, teams.requestCode);
        // Ten selected players in two teams gives 5 in each grid.
        assertEquals(5, grid(1).getCount());
        assertEquals(5, grid(2).getCount());
        assertEquals("Equipo 1", text(screen, R.id.nombreEq01));
        assertEquals("Equipo 2", text(screen, R.id.nombreEq02));
        // A team with no recorded results shows zeros for won, drawn and lost.
        assertEquals("0 PG, 0 PE, 0 PP", text(screen, R.id.statsEq02));
        // Grid 1 holds equipo 0 and grid 2 holds equipo 1, so names(n) pairs with grid n+1.
        assertTrue(names(0).contains(nameAt(1, 0)));
        assertTrue(names(1).contains(nameAt(2, 1)));
    }

    @Test
    public void movesAPlayerToTheOtherTeamAndDiscardsOne() {
        // The name is read before the move because the grid is rebuilt afterwards and position 0
        // then holds someone else.
        String moved = nameAt(1, 0);
        pickContextItem(1, 0, "Pasar a Equipo 2");
        // After the move grid 1 has 5-1=4 players and grid 2 has 5+1=6.
        assertEquals(4, grid(1).getCount());
        assertEquals(6, grid(2).getCount());
        assertTrue(names(1).contains(moved));

        String discarded = nameAt(2, 0);
        // Discarding from the 6-player grid 2 brings it back to 5.
        pickContextItem(2, 0, "Descartar jugador");
        assertEquals(5, grid(2).getCount());
        // The discarded player stays in personas with equipo -1, which the equipo>=0 queries
        // elsewhere leave out.
        assertEquals(List.of("-1"), rows(screen, db, "select equipo from personas where nombre=?", discarded));
    }

    @Test
    public void redrawsWithTheClubsDrawTypeAndAsksWhenItIsAsk() throws Exception {
        // The teams are first made 4 against 6 so that a redraw shows up as a return to 5 and 5.
        pickContextItem(1, 0, "Pasar a Equipo 2");
        // Item 3 redraws. The counts are polled because the grids change only once the redraw has
        // landed.
        menu(screen, 3);
        await(() -> grid(1).getCount() == 5);
        assertEquals(5, grid(2).getCount());

        pickContextItem(1, 0, "Pasar a Equipo 2");
        // Type 4 makes the redraw ask for a draw type before drawing, as it does on the player
        // list.
        sql("update control set tipoSorteo=4");
        menu(screen, 3);
        Started<DialogoEntrada4RadioButton> ask = next(screen);
        // The teams screen asks with request code 34, while the player list asks with 44.
        assertEquals(34, ask.requestCode);
        ask.activity.optionsDialog.findViewById(R.id.radioOpcion4).performClick();
        ask.activity.optionsDialog.findViewById(R.id.botonOK).performClick();
        idle();
        // The fourth radio button answers VALOR 3, so the options count from 0; with no choice
        // made, the player list test reads 0.
        assertEquals(3, shadowOf(ask.activity).getResultIntent().getIntExtra("VALOR", -1));
        // Handing the answer back is what runs the redraw with the chosen type.
        returnTo(screen, ask);
        await(() -> grid(1).getCount() == 5);
        assertEquals(5, grid(2).getCount());
    }

    @Test
    public void swapsTheTwoTeamsAndNeedsTwoTeamsToSwap() {
        // Codes are ordered by codigo so the lists compare equal regardless of where each player
        // sits in the grid.
        List<String> first = codes(0), second = codes(1);
        // Item 9 swaps the teams. Equipo 0 ends up with the former equipo 1 codes and the reverse,
        // and the grid sizes stay at 5.
        menu(screen, 9);
        assertEquals(second, codes(0));
        assertEquals(first, codes(1));
        assertEquals(5, grid(1).getCount());

        // Moving all of equipo 1 into equipo 0 leaves a single team of 10.
        sql("update personas set equipo=0 where equipo=1");
        menu(screen, 9);
        // The swap needs exactly two teams, while items 2, 4 and 5 (the result entries) need at
        // least two.
        assertEquals("Esta opción necesita exactamente dos equipos.", toast());
        for (int item : new int[] {2, 4, 5}) {
            // Reset first so that a missing toast makes toast() fail, instead of the message from
            // the previous item matching again.
            ShadowToast.reset();
            menu(screen, item);
            assertEquals("Hacen falta al menos dos equipos.", toast());
        }
    }

    @Test
    public void sharesTheTeamsAsText() {
        // Item 1 shares the teams through a chooser that wraps an ACTION_SEND intent.
        menu(screen, 1);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Recipients are the players still in a team (equipo>=0) who have a non-empty email, in
        // codigo order.
        assertArrayEquals(rows(screen, db, "select email from personas where equipo>=0 and email<>'' order by codigo").toArray(),
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject starts with the club name and an opening parenthesis; the rest is not pinned
        // down.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Club de ejemplo ("));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Equipo 1\n- "));
        assertTrue(text.contains("\nEquipo 2\n- "));
    }

    @Test
    public void recordsAResultWithAScoreAfterItsHelpMessage() throws Exception {
        // resultScreen also checks that item 2 comes back with request code 2.
        Started<DialogoAnotarResultado> entry = resultScreen(2);
        AnotarResultadoDialog dialog = entry.activity.dialog;
        dialog.puntosEquipo1.setText("3");
        dialog.puntosEquipo2.setText("1");
        // Position 2 means the first team lost, which a 3 to 1 score contradicts, so the entry is
        // refused and no row is written.
        dialog.spinnerResultado.setSelection(2);
        dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        assertEquals("Si el primer equipo pierde, su tanteo debe ser menor que el del segundo.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0"), rows(screen, db, "select count(*) from resultados"));

        // Position 0 with the same 3 to 1 is a win for the first team and is accepted.
        dialog.spinnerResultado.setSelection(0);
        dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        // tipo 1 with teams 0 and 1, scores 3 and 1, and both line-ups in the ";code;" form that
        // teamCodes builds.
        assertEquals(List.of("1|0|1|3|1|" + teamCodes(0) + "|" + teamCodes(1)),
                rows(screen, db, "select tipo, equipo1, equipo2, tanteo1, tanteo2, jugadores1, jugadores2 from resultados"));
        // Team 1 is 1|0|0 and team 2 is 0|0|1. In control, victoriasEquipo1 and derrotasEquipo2
        // become 1 and the other four counters stay 0.
        assertRecorded(entry, "1|0|0", "0|0|1", "1|0|0|0|0|1");
    }

    @Test
    public void recordsAResultWithoutAScore() throws Exception {
        Started<DialogoAnotarResultadoSinMarcador> entry = resultScreen(5);
        ResultadoSinMarcadorDialog dialog = entry.activity.dialog;
        // Position 1 is a draw: the row has tipo 0 and -1 in both score columns, and each team is
        // 0|1|0.
        dialog.resultSpinner.setSelection(1);
        dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        assertEquals(List.of("0|0|1|-1|-1|" + teamCodes(0) + "|" + teamCodes(1)),
                rows(screen, db, "select tipo, equipo1, equipo2, tanteo1, tanteo2, jugadores1, jugadores2 from resultados"));
        assertRecorded(entry, "0|1|0", "0|1|0", "0|1|0|0|1|0");
    }

    @Test
    public void recordsAResultWithScorers() throws Exception {
        Started<DialogoEntradaAnotadores> entry = resultScreen(4);
        DialogoEntradaAnotadores scorers = entry.activity;
        assertEquals("Equipo 1", text(scorers, R.id.equipo0001));
        View first = ((GridView) scorers.findViewById(R.id.scorerGridView1)).getChildAt(0);
        View other = ((GridView) scorers.findViewById(R.id.scorerGridView2)).getChildAt(0);
        // Three presses of plus and one of minus leave the first player at 2, and the team 1 total
        // follows at 2. One plus on the other grid's first player gives team 2 a total of 1.
        first.findViewById(R.id.botonMas001).performClick();
        first.findViewById(R.id.botonMas001).performClick();
        first.findViewById(R.id.botonMas001).performClick();
        first.findViewById(R.id.botonMenos001).performClick();
        other.findViewById(R.id.botonMas001).performClick();
        assertEquals("2", text(first, R.id.tvTantos001));
        assertEquals("2", text(scorers, R.id.tanteo0001));
        assertEquals("1", text(scorers, R.id.tanteo0002));

        // Final asks for confirmation. NEGATIVE keeps the screen open and POSITIVE saves and
        // finishes with HAY_CAMBIOS.
        click(scorers, R.id.botonFinal);
        assertTrue(alert().isShowing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(scorers.isFinishing());
        click(scorers, R.id.botonFinal);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(scorers).getResultIntent().getBooleanExtra("HAY_CAMBIOS", false));
        List<String> row = rows(screen, db, "select tipo, equipo1, equipo2, tanteo1, tanteo2, listaTantos1, listaTantos2 from resultados");
        assertEquals(1, row.size());
        // Only the start of the row is checked: tipo 1, teams 0 and 1, 2 to 1, and listaTantos1
        // opening with the first player's 2.
        assertTrue(row.get(0), row.get(0).startsWith("1|0|1|2|1|;2;"));
        // The first player of equipo 0 by posicion is taken to be the first cell of the scorers
        // grid, so their tanteo must now be 2.
        String scorer = rows(screen, db, "select codigo from personas where equipo=0 order by posicion limit 1").get(0);
        assertEquals(List.of("2"), rows(screen, db, "select tanteo from personas where codigo=?", scorer));
        assertRecorded(entry, "1|0|0", "0|0|1", "1|0|0|0|0|1");
    }

    @Test
    public void cancelAndBackLeaveEveryResultUnrecorded() throws Exception {
        // Both the Cancel button and BACK must finish with RESULT_CANCELED and leave resultados
        // empty.
        Started<DialogoAnotarResultado> score = resultScreen(2);
        score.activity.dialog.findViewById(R.id.BotonCancelar).performClick();
        idle();
        assertCancelled(score);
        score = resultScreen(2);
        back(score.activity.dialog.getWindow());
        assertCancelled(score);

        Started<DialogoAnotarResultadoSinMarcador> noScore = resultScreen(5);
        noScore.activity.dialog.findViewById(R.id.BotonCancelar).performClick();
        idle();
        assertCancelled(noScore);
        noScore = resultScreen(5);
        back(noScore.activity.dialog.getWindow());
        assertCancelled(noScore);

        // The scorers screen does not leave at once on BACK. It asks first, and only the POSITIVE
        // answer finishes it.
        Started<DialogoEntradaAnotadores> scorers = resultScreen(4);
        back(scorers.activity.getWindow());
        assertEquals("¿Salir sin guardar el resultado?", shadowOf(alert()).getMessage().toString());
        assertFalse(scorers.activity.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(scorers.activity.isFinishing());
        back(scorers.activity.getWindow());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(scorers.activity.isFinishing());
        returnTo(screen, scorers);
        assertEquals(List.of("0"), rows(screen, db, "select count(*) from resultados"));
        // Besides writing no result row, leaving unsaved adds no won or lost match to any player.
        assertEquals(List.of("0|0"), rows(screen, db, "select sum(partidosGanados), sum(partidosPerdidos) from personas"));
    }

    /** A scored result, then the scorers screen left unsaved: the result still reaches the player list. */
    @Test
    public void anUnsavedScorersScreenKeepsAnEarlierResultForThePlayerList() throws Exception {
        // Accepting with the default selection records a win. returnTo delivers that result to the
        // teams screen before the scorers screen opens.
        Started<DialogoAnotarResultadoSinMarcador> entry = resultScreen(5);
        entry.activity.dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        returnTo(screen, entry);
        Started<DialogoEntradaAnotadores> scorers = resultScreen(4);
        back(scorers.activity.getWindow());
        answer(AlertDialog.BUTTON_POSITIVE);
        returnTo(screen, scorers);
        backToThePlayerList();
        // Every player with one win ranks 1, so the minimum and the maximum of clasificacionActual
        // are both 1.
        assertEquals(List.of("1|1"), rows(screen, db, "select min(clasificacionActual), max(clasificacionActual) from personas where partidosGanados=1"));
    }

    /**
     * With team 1 empty, the only team offered is team 2, in both spinners: the score and no-score
     * results and the team picker refuse a team against itself with the two-teams message.
     */
    @Test
    public void aTeamCannotPlayItselfWhenItIsTheOnlyOneOffered() throws Exception {
        // Every drawn player moves up one team number, so nobody is left in equipo 0. loadLists
        // rereads the teams from the database.
        sql("update personas set equipo=equipo+1 where equipo>=0");
        screen.loadLists();
        Started<DialogoAnotarResultado> score = resultScreen(2);
        // With a single team in both spinners, any result selection pits that team against itself.
        score.activity.dialog.spinnerResultado.setSelection(1);
        score.activity.dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        assertEquals("Hacen falta al menos dos equipos.", toast());
        assertFalse(score.activity.isFinishing());
        ShadowToast.reset();
        Started<DialogoAnotarResultadoSinMarcador> noScore = resultScreen(5);
        noScore.activity.dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        assertEquals("Hacen falta al menos dos equipos.", toast());
        assertFalse(noScore.activity.isFinishing());
        assertEquals(List.of("0"), rows(screen, db, "select count(*) from resultados"));
        // A refused entry must leave every won, drawn and lost counter at 0.
        assertEquals(List.of("0|0|0"), rows(screen, db, "select sum(partidosGanados), sum(partidosEmpatados), sum(partidosPerdidos) from personas"));

        ShadowToast.reset();
        Intent intent = new Intent(screen, DialogoAnotarResultadoMasAnotadores.class).putExtra("bd", db);
        // Five teams are described but only index 1 is valid. It carries equipo 1's codes, which
        // after the shift are the former equipo 0 players.
        for (int i = 0; i < 5; i++) {
            intent.putExtra("equipo" + (i + 1), "Equipo " + (i + 1)).putExtra("valido" + (i + 1), i == 1)
                    .putExtra("jugadores" + (i + 1), i == 1 ? teamCodes(1) : "");
        }
        DialogoAnotarResultadoMasAnotadores picker = open(DialogoAnotarResultadoMasAnotadores.class, intent);
        picker.dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        assertEquals("Hacen falta al menos dos equipos.", toast());
        assertFalse(picker.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private void sql(String statement) {
        // A fresh connection for each statement, closed at once; 0 is MODE_PRIVATE.
        android.database.sqlite.SQLiteDatabase club = screen.openOrCreateDatabase(db, 0, null);
        club.execSQL(statement);
        club.close();
    }

    private GridView grid(int n) {
        return screen.findViewById(n == 1 ? R.id.gridEquipo1 : R.id.gridEquipo2);
    }

    /**
     * Takes an Activity or a View because both have findViewById but share no type that declares
     * it.
     */
    private static String text(Object from, int id) {
        View view = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private String nameAt(int grid, int position) {
        // getChildAt returns only laid-out children, so the position must be on screen.
        return text(grid(grid).getChildAt(position), R.id.teamplayer_namesJ);
    }

    private List<String> names(int team) {
        return rows(screen, db, "select nombre from personas where equipo=?", String.valueOf(team));
    }

    private List<String> codes(int team) {
        return rows(screen, db, "select codigo from personas where equipo=? order by codigo", String.valueOf(team));
    }

    /** The team's players as resultados keeps them: ";c1;;c2;" in the order of the teams screen. */
    private String teamCodes(int team) {
        // For example, codes 3 and 7 give ";3;;7;", with each code wrapped in its own pair of
        // semicolons.
        String codes = "";
        for (String code : codes(team)) {
            codes += ";" + code + ";";
        }
        return codes;
    }

    /** Long-presses a player of the grid and picks the context item with that title. */
    private void pickContextItem(int grid, int position, String title) {
        // The long press opens a list AlertDialog. The item is found by title because its position
        // could depend on the player.
        grid(grid).getChildAt(position).performLongClick();
        idle();
        ListView items = ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(title)) {
                // The position is passed as both the item position and its id.
                items.performItemClick(items.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        // Fails the test when the title is not offered.
        throw new AssertionError("no context item " + title);
    }

    /**
     * The menu item number also serves as the request code of the screen it starts, which is
     * checked here for 2, 4 and 5.
     */
    private <T extends Activity> Started<T> resultScreen(int item) {
        menu(screen, item);
        Started<T> entry = next(screen);
        assertEquals(item, entry.requestCode);
        return entry;
    }

    private static void back(Window window) {
        // DOWN and UP both go through the window callback, so the BACK handling of an activity or
        // of a dialog runs as for a key press.
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void assertCancelled(Started<?> entry) {
        assertTrue(entry.activity.isFinishing());
        // Cancel must set RESULT_CANCELED and not just finish the screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry.activity).getResultCode());
        returnTo(screen, entry);
        assertEquals(List.of("0"), rows(screen, db, "select count(*) from resultados"));
    }

    /** The team picker, which nothing starts: opened with the extras its code reads, it hands back what the scorers screen reads. */
    @Test
    public void theTeamPickerReturnsTheChosenTeamsForTheScorersScreen() {
        // Input extras use lowercase bd plus equipoN, validoN and jugadoresN for N from 1 to 5,
        // and the first two teams are valid here.
        Intent intent = new Intent(screen, DialogoAnotarResultadoMasAnotadores.class).putExtra("bd", db);
        for (int i = 0; i < 5; i++) {
            intent.putExtra("equipo" + (i + 1), "Equipo " + (i + 1)).putExtra("valido" + (i + 1), i < 2)
                    .putExtra("jugadores" + (i + 1), i < 2 ? teamCodes(i) : "");
        }
        DialogoAnotarResultadoMasAnotadores picker = open(DialogoAnotarResultadoMasAnotadores.class, intent);
        // Position 1 in the first spinner and 0 in the second give T1=1 ("Equipo 2") and T2=0
        // ("Equipo 1").
        picker.dialog.spinnerTeam1.setSelection(1);
        picker.dialog.spinnerTeam2.setSelection(0);
        picker.dialog.findViewById(R.id.BotonAceptar).performClick();
        idle();
        Intent result = shadowOf(picker).getResultIntent();
        // The five result extras are joined into one string so a single assertion shows them all;
        // note the uppercase BD on the way out.
        assertEquals(db + "|1|0|Equipo 2|Equipo 1", result.getStringExtra("BD") + "|" + result.getIntExtra("T1", -1) + "|"
                + result.getIntExtra("T2", -1) + "|" + result.getStringExtra("E1") + "|" + result.getStringExtra("E2"));
    }

    /**
     * After a result for team 1 against team 2: the players' won|drawn|lost of both teams, the
     * control counters of both, what the teams screen shows, and the rankings the player list sets.
     */
    private void assertRecorded(Started<?> entry, String team1, String team2, String counters) throws Exception {
        assertTrue(entry.activity.isFinishing());
        // distinct returns one row only if every player of the team has the same won|drawn|lost.
        assertEquals(List.of(team1), rows(screen, db, "select distinct partidosGanados||'|'||partidosEmpatados||'|'||partidosPerdidos from personas where equipo=0"));
        assertEquals(List.of(team2), rows(screen, db, "select distinct partidosGanados||'|'||partidosEmpatados||'|'||partidosPerdidos from personas where equipo=1"));
        assertEquals(List.of(counters), rows(screen, db, "select victoriasEquipo1, empatesEquipo1, derrotasEquipo1, victoriasEquipo2, empatesEquipo2, derrotasEquipo2 from control"));
        returnTo(screen, entry);
        // The pipe is escaped because split takes a regex; "1|0|0" becomes "1 PG, 0 PE, 0 PP".
        String[] w = team1.split("\\|");
        assertEquals(w[0] + " PG, " + w[1] + " PE, " + w[2] + " PP", text(screen, R.id.statsEq01));
        backToThePlayerList();
        // Once the player list has recomputed, no drawn player is left with a ranking below 1.
        assertEquals(List.of("0"), rows(screen, db, "select count(*) from personas where equipo>=0 and clasificacionActual<1"));
    }

    /** BACK on the teams screen, its result handed to the player list, which updates the rankings. */
    private void backToThePlayerList() throws Exception {
        // BACK finishes the teams screen with ACTUALIZADO true, which tells the player list to
        // recompute.
        back(screen.getWindow());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("ACTUALIZADO", false));
        returnTo(players, teams);
        // The rankings are only read once the player list's progress dialog has closed.
        await(() -> !players.progressDialog.isShowing());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toasts use a custom view, so the text is read from its textoToast view.
        return ((TextView) toast.getView().findViewById(R.id.textoToast)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, running the main looper each time so
        // work posted from other threads gets done.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
        // One more pause and idle after the condition holds lets work that follows it finish
        // before the test goes on.
        Thread.sleep(50);
        idle();
    }
}
