/*
 * Runs each job of an open club's player list under Robolectric: creating a club through its
 * start-up helps, selection, adding, editing and deleting players, summaries, draws, the last
 * draw, resetting statistics, help and exit, and the lite-only limits. Most tests start from
 * openExample, which loads the example club and removes its pending help start. A screen started
 * for a result is either opened with next and handed back with returnTo, or answered unopened with
 * answerNext. State is set with sql and checked with rows against the database named by the "BD"
 * extra. The gesture-based tests use a synthetic swipe on the editor's or summary's overlay.
 */
package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of an open club's player list (DialogoSeleccionJugadores), as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListTest {

    /**
     * The clubs list; only the new-club test uses it after setup.
     */
    private DialogoSeleccionBD list;
    private DialogoSeleccionJugadores club;
    /**
     * Database name from the "BD" extra of the intent that started the player list.
     */
    private String db;

    /** Loads the example club, opens it and leaves its "what now" help (98) unopened. */
    private void openExample() throws InterruptedException {
        list = clubList();
        Started<DialogoSeleccionJugadores> started = exampleClub(list);
        club = started.activity;
        db = started.intent.getStringExtra("BD");
        // Removes the queued help start (request code 98) so it does not stand ahead of the
        // screens a test starts.
        assertEquals(98, shadowOf(club).getNextStartedActivityForResult().requestCode);
    }

    /** The names the grid's cells show, in order. */
    private List<String> grid() {
        GridView grid = club.findViewById(R.id.gridTal);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Cells are built from the adapter rather than read as children, so off-screen rows
            // are counted too.
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.player_names)).getText().toString());
        }
        return names;
    }

    private View cell(int position) {
        GridView grid = club.findViewById(R.id.gridTal);
        // Adapter positions become child indices by subtracting the first visible position; the
        // cell must be on screen.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** Runs an action whose worker thread starts a screen, and opens that screen. */
    private <T extends Activity> Started<T> afterWorker(Runnable action) throws InterruptedException {
        // Old starts are cleared so next returns the screen this worker started and not an earlier
        // one.
        shadowOf(club).clearNextStartedActivities();
        action.run();
        awaitStarted(club);
        return next(club);
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Long-presses a grid cell and picks the context menu entries with these labels. */
    private void longPress(int position, String... labels) {
        // Each label is picked from the latest dialog, so a submenu is reached by passing its
        // parent entry first, for example "Editar jugador" then "Editar datos".
        cell(position).performLongClick();
        idle();
        for (String label : labels) {
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter items = menu.getListView().getAdapter();
            int i = 0;
            while (i < items.getCount() && !items.getItem(i).toString().equals(label)) {
                i++;
            }
            // Reaching the end of the adapter means no entry had that label.
            if (i == items.getCount()) {
                fail("no menu entry " + label);
            }
            shadowOf(menu).clickOnItem(i);
            idle();
        }
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textoToast)).getText().toString();
    }

    /** Presses BotonAceptar of the help dialog on screen and hands its result back to the club. */
    private void acceptHelp(Started<?> help) {
        // Presses the latest dialog's button, which is taken to be the help's own.
        ShadowDialog.getLatestDialog().findViewById(R.id.BotonAceptar).performClick();
        idle();
        returnTo(club, help);
    }

    /** Hands back a result for the screen the club started last, without opening it. */
    private ShadowActivity.IntentForResult answerNext(int resultCode, Intent data) {
        // Takes the next queued for-result start and feeds it a result without creating the
        // activity. The start is returned so the caller can check which screen was requested.
        ShadowActivity.IntentForResult started = shadowOf(club).getNextStartedActivityForResult();
        shadowOf(club).receiveResult(started.intent, resultCode, data);
        idle();
        return started;
    }

    private void sql(String statement) {
        SQLiteDatabase database = club.openOrCreateDatabase(db, 0, null);
        database.execSQL(statement);
        database.close();
    }

    /** A horizontal swipe across the gesture overlay of an editor or summary. */
    private static void swipe(Activity screen, boolean toTheRight) {
        // The first child of the content view must be the GestureOverlayView, or the swipe would
        // miss the gesture handling.
        View overlay = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(overlay instanceof GestureOverlayView);
        long t = SystemClock.uptimeMillis();
        // Ten moves of 28 px at 20 ms intervals cover 280 px in 220 ms at y 200: from 20 to 300 to
        // the right, or from 300 to 20 to the left.
        float from = toTheRight ? 20 : 300;
        float step = toTheRight ? 28 : -28;
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
        for (int i = 1; i <= 10; i++) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + i * step, 200, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, from + 10 * step, 200, 0));
        // A second of main-looper time lets any delayed work after the gesture run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newClubWalksTheStartUpHelpsToItsFirstPlayer() throws Exception {
        list = clubList();
        click(list, R.id.botonNuevo);
        ShadowActivity.IntentForResult name = shadowOf(list).getNextStartedActivityForResult();
        // The name screen is answered with "Club nuevo", which makes the list create the club and
        // open it.
        shadowOf(list).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("texto", "Club nuevo"));
        idle();
        Started<DialogoSeleccionJugadores> started = next(list);
        // NUEVA marks a new club, and that is what sends the player list through the start-up
        // helps that follow.
        assertTrue(started.intent.getBooleanExtra("NUEVA", false));
        club = started.activity;
        db = started.intent.getStringExtra("BD");

        Started<AyudaGenerica> welcome = next(club);
        assertEquals(R.layout.ayuda_bienvenida, welcome.intent.getIntExtra("LAYOUT", 0));
        acceptHelp(welcome);
        // A level is inserted before the levels editor is answered, so the club sees one level and
        // moves on to positions.
        sql("insert into niveles (nombre, descripcion, prioridad) values ('N1', 'Bueno', 1)");
        assertEquals("niveles", answerNext(Activity.RESULT_OK, new Intent()).intent.getStringExtra("TABLA"));

        Started<AyudaGenericaCancelable> noPositions = next(club);
        // 96 is the help shown when the club has no positions yet.
        assertEquals(96, noPositions.requestCode);
        acceptHelp(noPositions);
        // Likewise a position is inserted before the positions editor (TABLA "posiciones") is
        // answered.
        sql("insert into posiciones (nombre, descripcion, prioridad) values ('DEL', 'Delantero', 1)");
        assertEquals("posiciones", answerNext(Activity.RESULT_OK, new Intent()).intent.getStringExtra("TABLA"));

        Started<AyudaGenerica> options = next(club);
        assertEquals(R.layout.ayuda_opcionesclub, options.intent.getIntExtra("LAYOUT", 0));
        acceptHelp(options);
        // The settings screen is answered with ACTUALIZAR_CLASIFICACION false.
        ShadowActivity.IntentForResult settings = answerNext(Activity.RESULT_OK, new Intent().putExtra("ACTUALIZAR_CLASIFICACION", false));
        assertEquals(DialogoEdicionControl.class.getName(), settings.intent.getComponent().getClassName());

        Started<AyudaGenericaCancelable> noPlayers = next(club);
        // 97 is the help shown when the club has no players.
        assertEquals(97, noPlayers.requestCode);
        acceptHelp(noPlayers);
        Started<DialogoEdicionJugadores> editor = next(club);
        // Adding uses request code 38 and editing uses 37; codigoJugador -1 marks a new player.
        assertEquals(38, editor.requestCode);
        assertEquals(-1, editor.intent.getIntExtra("codigoJugador", 0));
    }

    @Test
    public void whatNowHelpSkipBoxStopsItShowing() throws Exception {
        list = clubList();
        Started<DialogoSeleccionJugadores> started = exampleClub(list);
        club = started.activity;
        db = started.intent.getStringExtra("BD");
        Started<AyudaGenericaCheck> help = next(club);
        assertEquals(R.layout.ayuda_yahoraque, help.intent.getIntExtra("LAYOUT", 0));
        // Ticking the skip box before accepting clears introduccionQueHago in control.
        ShadowDialog.getLatestDialog().findViewById(R.id.CheckOmitir).performClick();
        acceptHelp(help);
        assertEquals(List.of("0"), rows(club, db, "select introduccionQueHago from control"));
        DialogoSeleccionJugadores again = open(DialogoSeleccionJugadores.class, started.intent);
        // Reopening with the same intent then queues no start at all.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void tapsAndMenuSelectAndDeselectPlayers() throws Exception {
        openExample();
        // The example club has 12 players, 10 of them selected.
        assertEquals("Seleccionados: 10 de 12 jugadores", shown(club, R.id.infoJugadores));
        assertEquals("Diego", grid().get(1));
        ImageView member = cell(0).findViewById(R.id.icono_miembro);
        // The first cell shows the member icon and the second shows none.
        assertEquals(R.drawable.icono_miembro, shadowOf(member.getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) cell(1).findViewById(R.id.icono_miembro)).getDrawable());
        GridView grid = club.findViewById(R.id.gridTal);
        // Each tap on a cell toggles estaSeleccionado, so 10 becomes 9 and then 10 again.
        grid.performItemClick(cell(1), 1, 1);
        idle();
        assertEquals(List.of("0"), rows(club, db, "select estaSeleccionado from personas where nombre='Diego'"));
        assertEquals("Seleccionados: 9 de 12 jugadores", shown(club, R.id.infoJugadores));
        grid.performItemClick(cell(1), 1, 1);
        idle();
        assertEquals("Seleccionados: 10 de 12 jugadores", shown(club, R.id.infoJugadores));

        // Item 21 selects everyone (12 of 12) and item 5 deselects everyone, which is also written
        // to personas.
        menu(club, 21);
        assertEquals("Seleccionados: 12 de 12 jugadores", shown(club, R.id.infoJugadores));
        menu(club, 5);
        assertEquals("Seleccionados: 0 de 12 jugadores", shown(club, R.id.infoJugadores));
        assertEquals(List.of("0"), rows(club, db, "select count(*) from personas where estaSeleccionado=1"));
    }

    @Test
    public void addsAPlayerRefusingEmptyAndRepeatedNames() throws Exception {
        openExample();
        // Item 10 opens the editor for a new player, prefilled with "Nuevo jugador".
        menu(club, 10);
        Started<DialogoEdicionJugadores> editor = next(club);
        EditText name = editor.activity.findViewById(R.id.EditTextNombre);
        assertEquals("Nuevo jugador", name.getText().toString());
        name.setText("");
        click(editor.activity, R.id.BotonAceptar);
        // The empty name and the existing "Ana" are refused with field errors, and no confirmation
        // dialog appears.
        assertEquals("Escribe un nombre.", name.getError().toString());
        name.setText("Ana");
        click(editor.activity, R.id.BotonAceptar);
        assertEquals("Ya existe un jugador con ese nombre.", name.getError().toString());
        assertFalse(alert().isShowing());
        // The space a keyboard leaves after a word is trimmed on saving, so it hides no clash.
        name.setText("Ana ");
        click(editor.activity, R.id.BotonAceptar);
        assertFalse(alert().isShowing());

        // Quotes in every text field are stored as typed.
        name.setText("Zoe \"la Rápida\"");
        ((EditText) editor.activity.findViewById(R.id.EditTextDescripcion)).setText("Juega de \"9\"");
        ((EditText) editor.activity.findViewById(R.id.EditTextEmail)).setText("\"Zoe\" <zoe@club.es>");
        // A valid save asks for confirmation, and only POSITIVE stores it.
        click(editor.activity, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        returnTo(club, editor);
        // The new player gets codigo 13, after the twelve existing ones, with the quotes kept in
        // all three columns.
        assertEquals(List.of("13|Zoe \"la Rápida\"|Juega de \"9\"|\"Zoe\" <zoe@club.es>"),
                rows(club, db, "select codigo, nombre, descripcion, email from personas where codigo=13"));
        assertEquals(13, grid().size());
        assertTrue(grid().contains("Zoe \"la Rápida\""));
    }

    @Test
    public void editsAPlayerAndSwipesToTheNeighbours() throws Exception {
        openExample();
        longPress(1, "Editar jugador", "Editar datos");
        Started<DialogoEdicionJugadores> editor = next(club);
        // 37 is the request code for editing an existing player.
        assertEquals(37, editor.requestCode);
        EditText name = editor.activity.findViewById(R.id.EditTextNombre);
        assertEquals("Diego", name.getText().toString());

        // A left swipe closes the editor, and the list then opens the next player's editor, Elena.
        // A right swipe goes back to Diego.
        swipe(editor.activity, false);
        returnTo(club, editor);
        Started<DialogoEdicionJugadores> nextOne = next(club);
        assertEquals("Elena", ((EditText) nextOne.activity.findViewById(R.id.EditTextNombre)).getText().toString());
        swipe(nextOne.activity, true);
        returnTo(club, nextOne);
        editor = next(club);
        name = editor.activity.findViewById(R.id.EditTextNombre);
        assertEquals("Diego", name.getText().toString());

        name.setText("Diego \"el Flaco\"");
        click(editor.activity, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        returnTo(club, editor);
        // Diego has codigo 8; the grid shows the edited name at the same position.
        assertEquals(List.of("Diego \"el Flaco\""), rows(club, db, "select nombre from personas where codigo=8"));
        assertEquals("Diego \"el Flaco\"", grid().get(1));
    }

    @Test
    public void deletesAPlayerAndTheSelectedOnesAfterTheirQuestion() throws Exception {
        openExample();
        // Deletion only sets borrado to 1: the row stays but leaves the grid, and a toast names
        // the player.
        longPress(1, "Editar jugador", "Eliminar jugador");
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitReload(club);
        assertEquals(List.of("1"), rows(club, db, "select borrado from personas where nombre='Diego'"));
        assertFalse(grid().contains("Diego"));
        assertEquals("Eliminado: \"Diego\"", toast());

        // Item 4 deletes the 9 players still selected. Added to Diego that makes 10 flagged rows,
        // leaving the two unselected players, Irene and Javier.
        menu(club, 4);
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitReload(club);
        assertEquals(List.of("Irene", "Javier"), grid());
        assertEquals(List.of("10"), rows(club, db, "select count(*) from personas where borrado=1"));
    }

    @Test
    public void summaryShowsThePlayerAndSwipesToTheNext() throws Exception {
        openExample();
        longPress(0, "Ficha del jugador");
        Started<DialogoResumenJugador> summary = next(club);
        // 45 is the summary's request code. Its accounts area shows the onlyLite text.
        assertEquals(45, summary.requestCode);
        assertTrue(shown(summary.activity, R.id.nombreJugador).startsWith("Nombre: Ana"));
        assertEquals(club.getString(R.string.onlyLite), shown(summary.activity, R.id.cuentas));
        // A left swipe moves from Ana to the next player in the grid, Diego.
        swipe(summary.activity, false);
        returnTo(club, summary);
        Started<DialogoResumenJugador> nextOne = next(club);
        assertTrue(shown(nextOne.activity, R.id.nombreJugador).startsWith("Nombre: Diego"));
    }

    @Test
    public void drawsTeamsWithEachDrawType() throws Exception {
        openExample();
        // Types 0 to 3 draw at once. equipo is reset to -1 before each so the counts come from
        // this draw alone: 5 and 5.
        for (int type = 0; type < 4; type++) {
            sql("update control set tipoSorteo=" + type);
            sql("update personas set equipo=-1");
            Started<DialogoListaEquiposSorteados> teams = afterWorker(() -> click(club, R.id.botonNumeroEquipos));
            assertEquals(90, teams.requestCode);
            assertEquals("NO", teams.intent.getStringExtra("TODOS"));
            assertEquals(List.of("0|5", "1|5"), rows(club, db, "select equipo, count(*) from personas where equipo>=0 group by equipo"));
            returnTo(club, teams);
        }

        // Type 4 asks first with request code 44. OK with no choice answers VALOR 0, and returning
        // that answer runs the draw.
        sql("update control set tipoSorteo=4");
        sql("update personas set equipo=-1");
        menu(club, 1);
        Started<DialogoEntrada4RadioButton> ask = next(club);
        assertEquals(44, ask.requestCode);
        ShadowDialog.getLatestDialog().findViewById(R.id.botonOK).performClick();
        idle();
        assertEquals(0, shadowOf(ask.activity).getResultIntent().getIntExtra("VALOR", -1));
        assertEquals(90, afterWorker(() -> returnTo(club, ask)).requestCode);
        assertEquals(List.of("10"), rows(club, db, "select count(*) from personas where equipo>=0"));

        // With nobody selected, the button and menu item 1 refuse with different messages.
        menu(club, 5);
        click(club, R.id.botonNumeroEquipos);
        assertEquals(club.getString(R.string.frase_noRaffle), toast());
        menu(club, 1);
        assertEquals("Para sortear hay que seleccionar al menos 2 jugadores.", toast());
    }

    @Test
    public void lastDrawOpensTheDrawnTeams() throws Exception {
        openExample();
        click(club, R.id.botonUltimoSorteo);
        // Before any draw the last-draw button only shows a toast. After one draw, both the button
        // and item 2 open the teams screen with 90.
        assertEquals(club.getString(R.string.frase_noExisteSorteoPrevio), toast());
        returnTo(club, afterWorker(() -> click(club, R.id.botonNumeroEquipos)));
        click(club, R.id.botonUltimoSorteo);
        assertEquals(90, next(club).requestCode);
        menu(club, 2);
        assertEquals(90, next(club).requestCode);
    }

    @Test
    public void resetsStatisticsAfterItsQuestion() throws Exception {
        openExample();
        // Statistics and a result row are seeded so the reset has something to clear.
        sql("update personas set partidosGanados=2, partidosPerdidos=1, tanteo=7, clasificacionActual=1");
        sql("insert into resultados values ('2024-09-01 10:00:00', 0, 1, 1, 3, 1, ';1;', ';2;', '', '')");
        menu(club, 7);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Item 7, once confirmed, zeroes won, lost and tanteo, sets every ranking to -1 and
        // empties resultados.
        assertEquals(List.of("0|0|0|-1"), rows(club, db,
                "select distinct partidosGanados, partidosPerdidos, tanteo, clasificacionActual from personas"));
        assertEquals(List.of("0"), rows(club, db, "select count(*) from resultados"));
    }

    @Test
    public void helpFaqAndExit() throws Exception {
        openExample();
        // Item 19 opens the list's help and item 49 the FAQ. Accepting a help finishes it.
        menu(club, 19);
        Started<AyudaGenerica> help = next(club);
        assertEquals(R.layout.ayuda_seleccion_jugadores, help.intent.getIntExtra("LAYOUT", 0));
        acceptHelp(help);
        assertTrue(help.activity.isFinishing());
        menu(club, 49);
        Started<AyudaGenerica> faq = next(club);
        assertEquals(R.layout.ayuda_faq, faq.intent.getIntExtra("LAYOUT", 0));
        acceptHelp(faq);
        // Item 17 closes the list with RESULT_OK.
        menu(club, 17);
        assertTrue(club.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(club).getResultCode());
    }

    @Test
    public void liteLimitsAnswerOnlyLite() throws Exception {
        openExample();
        String onlyLite = club.getString(R.string.onlyLite);
        // Items 8 and 18, the team-count buttons, paying a fee, changing a photo and the editor's
        // payments button all answer with the onlyLite text.
        for (int item : new int[] {8, 18}) {
            ShadowToast.reset();
            menu(club, item);
            assertEquals(onlyLite, toast());
        }
        for (int button : new int[] {R.id.botonDisminuirNumeroEquipos, R.id.botonAumentarNumeroEquipos}) {
            ShadowToast.reset();
            click(club, button);
            assertEquals(onlyLite, toast());
        }
        ShadowToast.reset();
        longPress(0, "Pagar cuota");
        assertEquals(onlyLite, toast());
        ShadowToast.reset();
        // The photo entry sits in the "Editar jugador" submenu, so both labels are passed.
        longPress(0, "Editar jugador", "Cambiar foto");
        assertEquals(onlyLite, toast());
        longPress(0, "Editar jugador", "Editar datos");
        Started<DialogoEdicionJugadores> editor = next(club);
        assertEquals(onlyLite, shown(editor.activity, R.id.EtiquetaPagos));
        ShadowToast.reset();
        click(editor.activity, R.id.BotonPagos);
        assertEquals(onlyLite, toast());
    }

    @Test
    public void screensClosedWithoutExtrasLeaveTheListStanding() throws Exception {
        openExample();
        // The what-now help is turned off first, so the final check for no queued start is not
        // thrown off by it.
        sql("update control set introduccionQueHago=0");
        // Opened without extras, the editor and the summary both finish at once.
        DialogoEdicionJugadores editor = open(DialogoEdicionJugadores.class, new Intent());
        assertTrue(editor.isFinishing());
        sql("update personas set nombre='Ana B' where codigo=1");
        // Their results are fed back under codes 37 and 45. The name changed behind the list's
        // back must show, so the list reloads from the database.
        club.onActivityResult(37, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        assertEquals("Ana B", grid().get(0));
        DialogoResumenJugador summary = open(DialogoResumenJugador.class, new Intent());
        assertTrue(summary.isFinishing());
        club.onActivityResult(45, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        idle();
        assertNull(shadowOf(club).getNextStartedActivityForResult());
    }
}
