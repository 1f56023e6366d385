/*
 * Robolectric tests drive the club app's settings form, level and position lists and input dialogs
 * through their views, then check the rows those actions leave in the club's database and the
 * results each screen returns. Most tests open the example club and keep its list screen, activity
 * and database name in fields, which every later query needs. They reach screens by menu ids, take
 * each started screen with next and hand its result back with returnTo. The helpers type into
 * fields, press dialog views, long-press list rows and send BACK, and most idle the main looper
 * afterwards so queued work and dialogs appear before the next assertion. The dialog tests build
 * their own intents and open screens directly, without a club.
 */
package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Club settings, positions and levels, and the input dialogs, as a user runs them from an open club. */
@RunWith(RobolectricTestRunner.class)
public class ClubSettingsTest {

    /**
     * The five extra-attribute fields and the five team-name fields of the settings form, indexed
     * 0 to 4. The first test fills field i with "Extra " plus i+1 and "Equipo " plus the letter
     * 'A'+i, so index 4 gets "Extra 5" and "Equipo E".
     */
    private static final int[] EXTRAS = {R.id.inputExtra1, R.id.inputExtra2, R.id.inputExtra3, R.id.inputExtra4, R.id.inputExtra5};
    private static final int[] TEAMS = {R.id.inputEquipo1, R.id.inputEquipo2, R.id.inputEquipo3, R.id.inputEquipo4, R.id.inputEquipo5};

    /**
     * These three fields are set by openClub, or directly in the empty-tables test; rows() reads
     * list and db, so they must be set before any query.
     */
    private DialogoSeleccionBD list;
    private Started<DialogoSeleccionJugadores> club;
    private String db;

    /** The example club, open on the player list, with the screens it started on opening set aside. */
    private void openClub() throws Exception {
        // The club list must exist before the example club is opened from it; the database name
        // then comes from the "BD" extra of the intent that started the club.
        list = clubList();
        club = exampleClub(list);
        db = club.intent.getStringExtra("BD");
    }

    /** Sets aside the screens started so far, such as the "what now" help the example club shows on each reload. */
    private void drain() {
        // Each call removes one started screen, so the empty loop runs until none is left; without
        // it, settings() would take a leftover help screen instead of the settings screen.
        while (shadowOf(club.activity).getNextStartedActivityForResult() != null) {
        }
    }

    /**
     * The points test also runs update statements through this helper and ignores the returned
     * list.
     */
    private List<String> rows(String sql, String... args) {
        return Screens.rows(list, db, sql, args);
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drains first so that next() returns the settings screen started by menu item 3 and not an
     * earlier help screen.
     */
    private Started<DialogoEdicionControl> settings() {
        drain();
        menu(club.activity, 3);
        return next(club.activity);
    }

    /** Long-presses a list row, as the user does to open its context menu. */
    private static void longPress(AbsListView list, int position) {
        // The selection scrolls the row into view; idling the looper for 100 ms lets the list lay
        // out before its children are read.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts only visible children, so the row index is shifted by the first
        // visible position, for example position 3 with first visible 0 gives child 3.
        list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition()));
        idle();
    }

    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the custom toast's textoToast view; if no toast has been shown, getLatestToast
        // yields null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textoToast)).getText().toString();
    }

    private static void back(Activity a) {
        // A down and up pair makes a full key press; the idle in back() lets any confirmation
        // dialog show before the test answers it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void settingsSaveEveryFieldRecordTheFeeAndShowHelpOnFirstVisit() throws Exception {
        openClub();
        Started<DialogoEdicionControl> s = settings();
        Started<AyudaGenerica> help = next(s.activity);
        // On the first visit the settings screen starts its help with request code 34 and the
        // ayuda_edicion_control layout.
        assertEquals(34, help.requestCode);
        assertEquals(R.layout.ayuda_edicion_control, help.intent.getIntExtra("LAYOUT", 0));
        DialogoEdicionControl c = s.activity;
        assertEquals("Club de ejemplo", text(c, R.id.inputNombreClub));
        type(c, R.id.inputNombreClub, "Peña \"Norte\"");
        type(c, R.id.inputNombreBD, "Norte");
        type(c, R.id.inputCuotaClub, "25.5");
        ((Spinner) c.findViewById(R.id.spinnerMoneda)).setSelection(2);
        type(c, R.id.inputPuntosVictoria, "2");
        type(c, R.id.inputPuntosEmpate, "1");
        type(c, R.id.inputPuntosDerrota, "1");
        ((Spinner) c.findViewById(R.id.spinnerTipoSorteo)).setSelection(4);
        // Each box is toggled, so the saved 0|0|0|0|1 means the example club had the first four on
        // and the last off.
        for (int id : new int[] {R.id.checkboxConsiderarIncompatibilidades, R.id.checkboxRepartirDebutantes,
                R.id.checkboxRepartirPosiciones, R.id.checkboxRepartirNiveles, R.id.checkboxIgnorarExtras}) {
            ((CheckBox) c.findViewById(id)).toggle();
        }
        for (int i = 0; i < 5; i++) {
            type(c, EXTRAS[i], "Extra " + (i + 1));
            type(c, TEAMS[i], "Equipo " + (char) ('A' + i));
        }
        click(c, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        // Points 2/1/1 and introduccionEditaClub 0 are saved; the cleared flag is why the second
        // visit shows no help.
        assertEquals(List.of("Peña \"Norte\"|Norte|25.5|2|2|1|1|4|0|0|0|0|1|Extra 1|Extra 5|Equipo A|Equipo E|0"), rows(
                "select nombreClub, nombreBD, cuotaMiembro, moneda, puntosVictoria, puntosEmpate, puntosDerrota, tipoSorteo,"
                        + " considerarIncompatibilidades, repartoDebutantes, repartoPosiciones, repartoNiveles, repartoExtras,"
                        + " nombreExtra1, nombreExtra5, nombreEquipo1, nombreEquipo5, introduccionEditaClub from control"));
        // Setting the fee also writes an annotation of tipo 4 with amount 25.5 and autor -1.
        assertEquals(List.of("4|25.5|-1"), rows("select tipo, cantidad, autor from anotaciones"));
        // The default true makes this fail unless the extra is present and false.
        assertFalse(shadowOf(c).getResultIntent().getBooleanExtra("ACTUALIZAR_CLASIFICACION", true));
        returnTo(club.activity, s);
        assertEquals("Peña \"Norte\"", text(club.activity, R.id.infoClub));

        // A second visit: no help on opening, but the menu opens it.
        Started<DialogoEdicionControl> again = settings();
        // Nothing is started on opening now, because introduccionEditaClub was cleared on the
        // first save.
        assertNull(shadowOf(again.activity).getNextStartedActivityForResult());
        assertEquals("25.5", text(again.activity, R.id.inputCuotaClub));
        // Menu item 34 opens the same help on demand.
        menu(again.activity, 34);
        assertEquals(AyudaGenerica.class, next(again.activity).activity.getClass());
    }

    @Test
    public void settingsResetCancelAndBackAskBeforeLeaving() throws Exception {
        openClub();
        DialogoEdicionControl c = settings().activity;
        type(c, R.id.inputNombreClub, "Otro");
        // Restablecer reloads the stored values, undoing the unsaved edit.
        click(c, R.id.BotonRestablecer);
        assertEquals("Club de ejemplo", text(c, R.id.inputNombreClub));

        type(c, R.id.inputNombreClub, "Otro");
        click(c, R.id.BotonCancelar);
        // The negative answer to the leave question discards the edit, so the row keeps the old
        // name.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(c.isFinishing());
        assertEquals(List.of("Club de ejemplo"), rows("select nombreClub from control"));

        Started<DialogoEdicionControl> s = settings();
        type(s.activity, R.id.inputNombreClub, "Por BACK");
        back(s.activity);
        // BACK with unsaved changes asks first instead of closing; the positive answer saves and
        // closes.
        assertFalse(s.activity.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(s.activity.isFinishing());
        assertEquals(List.of("Por BACK"), rows("select nombreClub from control"));
        returnTo(club.activity, s);
        assertEquals("Por BACK", text(club.activity, R.id.infoClub));

        // An emptied required field: BACK offers to go on editing or to discard.
        c = settings().activity;
        // A blank-only value counts as an empty required field.
        type(c, R.id.inputEquipo5, " ");
        back(c);
        // Here the positive answer means go on editing, so the screen stays open; the negative
        // answer on the next BACK discards, leaving "Equipo 5".
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(c.isFinishing());
        back(c);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(c.isFinishing());
        assertEquals(List.of("Equipo 5"), rows("select nombreEquipo5 from control"));
    }

    @Test
    public void changedPointsWithResultsAskFirstAndThenUpdateTheRankings() throws Exception {
        openClub();
        // Two players with results: one win against two draws, first and second at 3/1/0.
        List<String> codes = rows("select codigo from personas order by codigo limit 2");
        rows("update personas set partidosGanados=1, clasificacionActual=1 where codigo=?", codes.get(0));
        rows("update personas set partidosEmpatados=2, clasificacionActual=2 where codigo=?", codes.get(1));
        Started<DialogoEdicionControl> s = settings();
        type(s.activity, R.id.inputPuntosVictoria, "1");
        click(s.activity, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        // After the first confirmation the value is still 3, because a second question about
        // updating rankings comes before anything is written.
        assertEquals(List.of("3"), rows("select puntosVictoria from control"));
        assertEquals(s.activity.getString(R.string.frase_actualizarPorCambioPuntos),
                shadowOf(alert()).getMessage().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("1"), rows("select puntosVictoria from control"));
        // The result extra tells the club screen to recompute the rankings.
        assertTrue(shadowOf(s.activity).getResultIntent().getBooleanExtra("ACTUALIZAR_CLASIFICACION", false));
        returnTo(club.activity, s);
        // The new rankings are not in place when the screen returns, so the loop polls up to 200
        // times 50 ms, about 10 s, idling the looper between tries until the first player reaches
        // rank 2.
        for (int i = 0; i < 200 && !rows("select clasificacionActual from personas where codigo=?", codes.get(0)).equals(List.of("2")); i++) {
            Thread.sleep(50);
            idle();
        }
        // With 1 point per win the two draws, 2 points, now beat the single win, 1 point, so the
        // ranks swap and the old ones move to clasificacionAnterior.
        assertEquals(List.of("1|2", "2|1"), rows("select clasificacionAnterior, clasificacionActual from personas"
                + " where codigo in (?, ?) order by codigo", codes.get(0), codes.get(1)));
    }

    /** The category entry dialog: fills name and description, picks a priority (1-based) and accepts. */
    private static void enter(DialogoEntradaCategoria entry, String name, String description, int priority) {
        // Priority 0 leaves the spinner at its current choice; otherwise the 1-based priority maps
        // to the 0-based index, so priority 4 selects index 3.
        entry.picker.campoNombre.setText(name);
        entry.picker.campoDescripcion.setText(description);
        if (priority > 0) {
            entry.picker.spinnerPrioridad.setSelection(priority - 1);
        }
        entry.picker.findViewById(R.id.botonAceptarNC).performClick();
        idle();
    }

    @Test
    public void levelsAddEditAndDeleteKeepPrioritiesGapFree() throws Exception {
        openClub();
        menu(club.activity, 16);
        Started<DialogoListaCategorias> levels = next(club.activity);
        DialogoListaCategorias cats = levels.activity;
        // The example club has five levels.
        assertEquals(5, cats.getListAdapter().getCount());

        click(cats, R.id.botonNuevo);
        Started<DialogoEntradaCategoria> add = next(cats);
        // A new level may take any priority from 1 up to the count plus one, here 6.
        assertEquals(6, add.intent.getIntExtra("PRIORIDADMAX", 0));
        // A blank-only name is refused with an error on the name field, and the dialog stays open.
        enter(add.activity, " ", "Nuevo", 0);
        assertEquals(cats.getString(R.string.frase_shouldwritename), add.activity.picker.campoNombre.getError().toString());
        // A name that already exists is refused too.
        enter(add.activity, "Nivel 3", "Nuevo", 0);
        assertEquals(cats.getString(R.string.frase_nameexists), add.activity.picker.campoNombre.getError().toString());
        // Inserting at priority 2 pushes the old priorities 2 to 5 down to 3 to 6, as the row list
        // below shows.
        enter(add.activity, "Nivel 0", "Principiante", 2);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(add.activity.isFinishing());
        returnTo(cats, add);
        assertEquals(6, cats.getListAdapter().getCount());
        assertEquals(List.of("1|Nivel 1", "2|Nivel 0", "3|Nivel 2", "4|Nivel 3", "5|Nivel 4", "6|Nivel 5"),
                rows("select prioridad, nombre from niveles order by prioridad"));

        // Edit: only the existing priorities are offered; moving it down moves those between up.
        longPress(cats.getListView(), 1);
        // Context item 52 opens the edit dialog for the long-pressed row.
        contextItem(cats, 52, 1);
        Started<DialogoEntradaCategoria> edit = next(cats);
        assertEquals(1, edit.intent.getIntExtra("TIPO", 0));
        assertEquals("Nivel 0", edit.activity.picker.campoNombre.getText().toString());
        // Editing offers only the six existing priorities, with no slot past the end.
        assertEquals(6, edit.activity.picker.spinnerPrioridad.getCount());
        // Moving Nivel 0 from 2 to 4 lifts Nivel 2 and Nivel 3 from 3 and 4 up to 2 and 3.
        enter(edit.activity, "Nivel 0", "El \"novato\"", 4);
        answer(AlertDialog.BUTTON_POSITIVE);
        returnTo(cats, edit);
        // The query appends the description only for Nivel 0, so the edited description is checked
        // with the order.
        assertEquals(List.of("1|Nivel 1", "2|Nivel 2", "3|Nivel 3", "4|Nivel 0|El \"novato\"", "5|Nivel 4", "6|Nivel 5"),
                rows("select prioridad, nombre || case when nombre = 'Nivel 0' then '|' || descripcion else '' end"
                        + " from niveles order by prioridad"));

        // Delete: refused while players use the level; otherwise asked, then the later ones move up.
        longPress(cats.getListView(), 2);
        // Context item 51 deletes; row 2, Nivel 2, is in use, so a toast refuses it with the count
        // of players, 3 here.
        contextItem(cats, 51, 2);
        assertEquals(cats.getString(R.string.frase_noeliminarcateg_begin) + " 3 " + cats.getString(R.string.frase_noeliminarcateg_end), toast());
        longPress(cats.getListView(), 3);
        // Row 3 now holds Nivel 0, which no player uses, so the confirmed delete moves priorities
        // 5 and 6 up to 4 and 5.
        contextItem(cats, 51, 3);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(5, cats.getListAdapter().getCount());
        assertEquals(List.of("1|Nivel 1", "2|Nivel 2", "3|Nivel 3", "4|Nivel 4", "5|Nivel 5"),
                rows("select prioridad, nombre from niveles order by prioridad"));

        click(cats, R.id.BotonSalir);
        returnTo(club.activity, levels);
        assertTrue(cats.isFinishing());
    }

    @Test
    public void emptyTablesOfferToAddByHandOrFillFromAPresetThatRenamesTheExtras() throws Exception {
        list = clubList();
        // A new club is created by name from the club list, so its tables start empty.
        click(list, R.id.botonNuevo);
        Started<DialogoEntradaTexto> name = next(list);
        name.activity.controller.textField.setText("Peña vacía");
        press(name.activity.controller, R.id.BotonAceptar);
        returnTo(list, name);
        club = next(list);
        db = club.intent.getStringExtra("BD");
        drain();

        menu(club.activity, 15);
        Started<DialogoListaCategorias> positions = next(club.activity);
        // Because the positions table is empty, the list screen starts a choice dialog on its own,
        // with request code 37.
        Started<DialogoEntrada3RadioButton> choice = next(positions.activity);
        assertEquals(37, choice.requestCode);
        Radio3OptionsDialog options = choice.activity.optionsDialog;
        assertEquals(positions.activity.getString(R.string.dialog_fillPositions_S3), text(options, R.id.radioOpcion3));
        press(options, R.id.radioOpcion3);
        press(options, R.id.botonOK);
        // Options are returned 0-based, so the third option returns VALOR 2.
        assertEquals(2, shadowOf(choice.activity).getResultIntent().getIntExtra("VALOR", -1));
        returnTo(positions.activity, choice);
        // That preset writes five positions and renames all five extras.
        assertEquals(List.of("1|POR", "2|DEF", "3|MED", "4|DEL", "5|POL"), rows("select prioridad, nombre from posiciones order by prioridad"));
        assertEquals(List.of("Zurdo|Rápido|Goleador|Buen pase|Puede ser portero"),
                rows("select nombreExtra1, nombreExtra2, nombreExtra3, nombreExtra4, nombreExtra5 from control"));
        assertEquals(5, positions.activity.getListAdapter().getCount());
        back(positions.activity);
        returnTo(club.activity, positions);

        drain();
        menu(club.activity, 16);
        Started<DialogoListaCategorias> levels = next(club.activity);
        // The empty levels list likewise starts its choice dialog, with request code 38.
        choice = next(levels.activity);
        assertEquals(38, choice.requestCode);
        // Accepting the default option leads to the entry dialog for a level, so the level is
        // added by hand.
        press(choice.activity.optionsDialog, R.id.botonOK);
        returnTo(levels.activity, choice);
        Started<DialogoEntradaCategoria> add = next(levels.activity);
        assertEquals("nivel", add.intent.getStringExtra("TIPOCATEGORIA"));
        enter(add.activity, "Medio", "Nivel \"medio\"", 1);
        answer(AlertDialog.BUTTON_POSITIVE);
        returnTo(levels.activity, add);
        assertEquals(List.of("1|Medio|Nivel \"medio\""), rows("select prioridad, nombre, descripcion from niveles"));
        assertEquals(1, levels.activity.getListAdapter().getCount());
    }

    /**
     * Takes alternating key and value arguments; Integer and Boolean values keep their type and
     * every other value is cast to String, so another type throws ClassCastException and an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static Intent extras(Class<?> screen, Object... pairs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) pairs[i], (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) pairs[i], (Boolean) value);
            } else {
                intent.putExtra((String) pairs[i], (String) value);
            }
        }
        return intent;
    }

    private static String result(Activity screen, String key) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // String.valueOf turns any extra type into text, and a missing key into "null".
        return String.valueOf(shadowOf(screen).getResultIntent().getExtras().get(key));
    }

    private static void assertCancelled(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void numberDialogsStepWithinTheirLimitsAndReturnTheText() {
        DialogoEntradaEntero whole = open(DialogoEntradaEntero.class, extras(DialogoEntradaEntero.class, "titulo", "Equipos",
                "minimo", 2, "maximo", 4, "encabezadoInput", "Número", "permitirInputVacio", false, "permitirInputCero", false));
        IntegerInputDialog w = whole.controller;
        assertEquals("Número", text(w, R.id.etiquetaEncabezado));
        w.numberField.setText("3");
        // Starting at 3, two presses of + reach the maximum 4 and stop there with an error on the
        // field.
        press(w, R.id.BotonMas);
        press(w, R.id.BotonMas);
        assertEquals("4", w.getValue());
        assertEquals("El máximo permitido es 4", w.numberField.getError().toString());
        // Typed text below the minimum reads back clamped, so "1" gives "2", and - at the minimum
        // stays at 2.
        w.numberField.setText("1");
        assertEquals("2", w.getValue());
        press(w, R.id.BotonMenos);
        assertEquals("2", w.getValue());
        press(w, R.id.BotonAceptar);
        assertEquals("2", result(whole, "VALOR"));

        // The float dialog as the player editor opens it: starts at valorMostrado, refuses 0.
        DialogoEntradaFlotante decimal = open(DialogoEntradaFlotante.class, extras(DialogoEntradaFlotante.class, "titulo", "Pago",
                "encabezadoInput", "Cantidad", "permitirInputVacio", false, "permitirInputCero", false,
                "valorMostrado", 0, "minimo", -30, "maximo", 500));
        FloatInputDialog f = decimal.controller;
        // The float dialog shows valorMostrado 0 with two decimals, and accepting it is refused
        // because zero is not allowed.
        assertEquals("0.00", f.getValue());
        press(f, R.id.BotonAceptar);
        assertFalse(decimal.isFinishing());
        assertEquals(decimal.getString(R.string.frase_zeronotallowed), f.numberField.getError().toString());
        // Typed values are clamped to the limits: 600 reads as 500.0 and -40 as -30.0.
        f.numberField.setText("600");
        assertEquals("500.0", f.getValue());
        f.numberField.setText("-40");
        assertEquals("-30.0", f.getValue());
        press(f, R.id.BotonMas);
        // The + press above is overwritten by this text, read back as 12.34; one press of - then
        // gives 12.34 - 0.5 = 11.84.
        f.numberField.setText("12.345");
        assertEquals("12.34", f.getValue());
        press(f, R.id.BotonMenos);
        press(f, R.id.BotonAceptar);
        assertEquals("11.84", result(decimal, "VALOR"));

        whole = open(DialogoEntradaEntero.class, extras(DialogoEntradaEntero.class, "titulo", "Equipos",
                "minimo", 2, "maximo", 4, "encabezadoInput", "Número", "permitirInputVacio", false, "permitirInputCero", false));
        // Cancel closes with RESULT_CANCELED.
        press(whole.controller, R.id.BotonCancelar);
        assertCancelled(whole);

        // Empty allowed, zero refused: a blank field is returned blank, and text that is no number
        // gets the error of an empty field.
        whole = open(DialogoEntradaEntero.class, extras(DialogoEntradaEntero.class, "titulo", "Equipos",
                "minimo", 0, "maximo", 4, "encabezadoInput", "Número", "permitirInputVacio", true, "permitirInputCero", false));
        // With empty input allowed, a blank field is accepted and returned as "".
        whole.controller.numberField.setText("");
        press(whole.controller, R.id.BotonAceptar);
        assertEquals("", result(whole, "VALOR"));
        decimal = open(DialogoEntradaFlotante.class, extras(DialogoEntradaFlotante.class, "titulo", "Pago",
                "encabezadoInput", "Cantidad", "permitirInputVacio", true, "permitirInputCero", false,
                "valorMostrado", 0, "minimo", -30, "maximo", 500));
        // A lone "." is not a number and gets the empty-field error, not the zero error.
        decimal.controller.numberField.setText(".");
        press(decimal.controller, R.id.BotonAceptar);
        assertFalse(decimal.isFinishing());
        assertEquals(decimal.getString(R.string.frase_shouldwritesomething), decimal.controller.numberField.getError().toString());
        decimal.controller.numberField.setText("");
        press(decimal.controller, R.id.BotonAceptar);
        assertEquals("", result(decimal, "VALOR"));
    }

    @Test
    public void radioDialogsReturnTheChosenOption() {
        DialogoEntrada4RadioButton four = open(DialogoEntrada4RadioButton.class, extras(DialogoEntrada4RadioButton.class,
                "texto1", "A", "texto2", "B", "texto3", "C", "texto4", "D", "explica1", "a", "explica2", "b",
                "explica3", "c", "explica4", "d", "encabezado", "¿Cómo?", "opcionEscogida", 2));
        Radio4OptionsDialog d4 = four.optionsDialog;
        assertTrue(((RadioButton) d4.findViewById(R.id.radioOpcion3)).isChecked());
        // tvPie shows the explanation of the checked option and follows each new choice.
        assertEquals("c", text(d4, R.id.tvPie));
        press(d4, R.id.radioOpcion4);
        assertEquals("d", text(d4, R.id.tvPie));
        press(d4, R.id.botonOK);
        // The fourth option returns VALOR 3.
        assertEquals("3", result(four, "VALOR"));

        DialogoEntrada3RadioButton three = open(DialogoEntrada3RadioButton.class, extras(DialogoEntrada3RadioButton.class,
                "texto1", "A", "texto2", "B", "texto3", "C", "explica1", "a", "explica2", "b", "explica3", "c", "encabezado", "¿Cómo?"));
        press(three.optionsDialog, R.id.radioOpcion2);
        assertEquals("b", text(three.optionsDialog, R.id.tvPie));
        // Cancel closes with RESULT_CANCELED whatever option is chosen.
        press(three.optionsDialog, R.id.botonCancel);
        assertCancelled(three);
    }

    @Test
    public void annotationDialogReturnsAmountAndConcept() {
        DialogoEntradaAnotacion note = open(DialogoEntradaAnotacion.class, extras(DialogoEntradaAnotacion.class, "titulo", "Apunte",
                "minimo", 0, "maximo", 100, "encabezadoInputNumero", "Cantidad", "permitirInputNumeroVacio", false,
                "encabezadoInputTexto", "Concepto", "permitirInputTextoVacio", false));
        AnotacionDialog d = note.controller;
        assertEquals("Concepto", text(d, R.id.etiquetaContepto));
        // Accepting the starting amount is refused as zero.
        press(d, R.id.BotonAceptar);
        assertEquals(note.getString(R.string.frase_zeronotallowed), d.amountField.getError().toString());
        // An amount above the maximum reads back as 100.0.
        d.amountField.setText("150");
        assertEquals("100.0", d.getAmount());
        d.amountField.setText("10");
        // From 10, two steps up and one down of 0.5 give 10.5.
        press(d, R.id.BotonMas);
        press(d, R.id.BotonMas);
        press(d, R.id.BotonMenos);
        // A blank concept keeps the dialog open with an error on the concept field.
        press(d, R.id.BotonAceptar);
        assertFalse(note.isFinishing());
        assertEquals(note.getString(R.string.frase_shouldwritesomething), d.conceptField.getError().toString());
        d.conceptField.setText("Balones");
        press(d, R.id.BotonAceptar);
        // Both the amount and the concept come back as extras.
        assertEquals("10.5", result(note, "VALOR"));
        assertEquals("Balones", result(note, "CONCEPTO"));

        // An optional amount left blank is returned blank; a lone "." is refused on the field.
        note = open(DialogoEntradaAnotacion.class, extras(DialogoEntradaAnotacion.class, "titulo", "Apunte",
                "minimo", 0, "maximo", 100, "encabezadoInputNumero", "Cantidad", "permitirInputNumeroVacio", true,
                "encabezadoInputTexto", "Concepto", "permitirInputTextoVacio", false));
        note.controller.conceptField.setText("Balones");
        // A lone "." is refused even though an empty amount is allowed; only a truly blank field
        // is returned blank.
        note.controller.amountField.setText(".");
        press(note.controller, R.id.BotonAceptar);
        assertFalse(note.isFinishing());
        assertEquals(note.getString(R.string.frase_shouldwritesomething), note.controller.amountField.getError().toString());
        note.controller.amountField.setText("");
        press(note.controller, R.id.BotonAceptar);
        assertEquals("", result(note, "VALOR"));
    }

    @Test
    public void fullAnnotationRecordsAnIncomeWithTheFeeAndADebtForEveryMember() throws Exception {
        openClub();
        Intent intent = extras(DialogoEntradaAnotacionCompleta.class, "titulo", "Apunte", "minimo", 0, "maximo", 500,
                "permitirInputNumeroVacio", false, "permitirInputTextoVacio", false, "BD", db);
        DialogoEntradaAnotacionCompleta income = open(DialogoEntradaAnotacionCompleta.class, intent);
        AnotacionFormulario f = income.controller;
        // The author spinner starts at "CLUB"; index 1 is a player, whose code is then looked up
        // by the shown name.
        assertEquals("CLUB", f.spinnerAutor.getSelectedItem());
        f.spinnerAutor.setSelection(1);
        idle();
        String payer = rows("select codigo from personas where nombre=?", (String) f.spinnerAutor.getSelectedItem()).get(0);
        f.cantidadEdit.setText("3");
        // The step is 0.5, so 3 goes to 3.5 and back to 3 with -.
        press(f, R.id.BotonMas);
        assertEquals("3.5", f.cantidadEdit.getText().toString());
        press(f, R.id.BotonMenos);
        // The fee checkbox replaces the amount with the club's fee, 20.0 here.
        press(f, R.id.checkCuota);
        assertEquals("20.0", f.cantidadEdit.getText().toString());
        f.editTextConcepto.setText("Cuota \"marzo\"");
        press(f, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(income).getResultCode());
        // An income is stored as tipo 2 with the player as autor, and it is added both to the
        // player's pagos and to the club's ingresoClub.
        assertEquals(List.of("2|Cuota \"marzo\"|20|" + payer), rows("select tipo, concepto, cantidad, autor from anotaciones"));
        assertEquals(List.of("20|20"), rows("select p.pagos, c.ingresoClub from personas p, control c where p.codigo=?", payer));

        DialogoEntradaAnotacionCompleta debt = open(DialogoEntradaAnotacionCompleta.class, intent);
        f = debt.controller;
        // Type index 2 switches the author to "MIEMBROS".
        f.spinnerTipo.setSelection(2);
        idle();
        assertEquals("MIEMBROS", f.spinnerAutor.getSelectedItem());
        f.cantidadEdit.setText("5");
        f.editTextConcepto.setText("Campo");
        press(f, R.id.BotonAceptar);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(debt.isFinishing());
        // Each member gets a tipo 1 annotation of 5 and a debt of 5; the two rows match the two
        // members the example club has.
        assertEquals(List.of("1|5|5", "1|5|5"), rows("select a.tipo, a.cantidad, p.deuda from anotaciones a"
                + " join personas p on p.codigo=a.autor where p.esMiembro=1 and a.tipo=1"));

        DialogoEntradaAnotacionCompleta cancelled = open(DialogoEntradaAnotacionCompleta.class, intent);
        // Cancel writes nothing and closes with RESULT_CANCELED.
        press(cancelled.controller, R.id.BotonCancelar);
        assertCancelled(cancelled);
    }
}
