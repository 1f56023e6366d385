/*
 * Drives the club list, DialogoSeleccionBD, through the Screens helpers as a user would: buttons,
 * menu and context items, dialog answers and child screens. Each child screen is taken from
 * next(list) as a Started record and checked by its request code and extras. Its result goes back
 * through returnTo. SQL run through rows() checks what each job left in the club databases and in
 * SC_info.db. Export and import run on a worker thread behind a progress dialog, so those tests
 * call awaitWorker before reading toasts or card files. File jobs use the app folder from
 * FilePaths.
 */
package com.dranotec.sportsclublite.principal;

import static com.dranotec.sportsclublite.principal.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.club.SportsClubDatabase;
import global.FilePaths;

/** The club list's jobs, from the start screen's club list as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ClubListTest {

    /** The texts of a club list row: name, "modified" text, club info. */
    private static String row(DialogoSeleccionBD list, int position) {
        ListAdapter adapter = list.getListAdapter();
        // Passing null as the convertView makes the adapter build a fresh row for that position.
        View view = adapter.getView(position, null, list.getListView());
        return ((TextView) view.findViewById(R.id.bd_nombrearchivo)).getText() + " / "
                + ((TextView) view.findViewById(R.id.bd_fecha)).getText() + " / "
                + ((TextView) view.findViewById(R.id.bd_infoclub)).getText();
    }

    /** The database file of the club at the 1-based list position, as the list orders them. */
    private static String fileAt(DialogoSeleccionBD list, int position) {
        // Newest fecha first: position 1 is the club most recently written to info, and position -
        // 1 turns it into a list index.
        return rows(list, "SC_info.db", "select nombrearchivo from info order by fecha desc").get(position - 1);
    }

    private static String toast() {
        // The toast carries a custom view, so its text is read from the textoToast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textoToast)).getText().toString();
    }

    /** Waits for the list's worker thread to finish (it dismisses the progress dialog) and idles its refresh in. */
    private static void awaitWorker(DialogoSeleccionBD list) throws InterruptedException {
        // Polls for at most 200 × 50 ms, about 10 s, while the progress dialog shows; a null
        // dialog skips the wait. The extra 100 ms and idle() let the refresh the worker posts to
        // the main thread run.
        for (int i = 0; i < 200 && list.progressDialog != null && list.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle();
    }

    /** Leaves an opened club (and the help it may have started) back to the club list. */
    private static void leave(DialogoSeleccionBD list, Started<DialogoSeleccionJugadores> club) {
        club.activity.finish();
        // getNextStartedActivity removes each intent it returns, so draining it here means the
        // next next(list) sees only screens started afterwards.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // screens the club opened on its own, such as its start-up help
        }
        returnTo(list, club);
    }

    /** Types a text into DialogoEntradaTexto and accepts it, handing the result back. */
    private static void enterText(DialogoSeleccionBD list, Started<DialogoEntradaTexto> input, String text) {
        ((EditText) alertlessDialogView(input, R.id.editTextConcepto)).setText(text);
        // Accepting hands the typed text back through returnTo, once the screen's own work has
        // been idled.
        input.activity.controller.findViewById(R.id.BotonAceptar).performClick();
        idle();
        returnTo(list, input);
    }

    private static View alertlessDialogView(Started<DialogoEntradaTexto> input, int id) {
        return input.activity.controller.findViewById(id);
    }

    @Test
    public void listsTheClubsWithPlayersMatchesAndModifiedText() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> club = exampleClub(list);
        assertEquals(list.getString(R.string.frase_clubimported) + " Club de ejemplo", toast());
        // The example club opens with request code 71 and NUEVA false, unlike a new club, which
        // opens with 77 and NUEVA true.
        assertEquals(71, club.requestCode);
        assertFalse(club.intent.getBooleanExtra("NUEVA", true));
        leave(list, club);
        assertEquals(1, list.getListAdapter().getCount());
        // The row text is expected upper-cased: the example holds 12 players and 0 matches.
        assertEquals("Club de ejemplo / " + (list.getString(R.string.frase_modificadoMenos1Minuto) + " / "
                + "Club de ejemplo: 12 " + list.getString(R.string.word_players) + ", 0 " + list.getString(R.string.word_partidos)).toUpperCase(),
                row(list, 0));
    }

    @Test
    public void createsAnEmptyClubRefusingAnEmptyNameAndOpensItBesideClubsOfTheSameName() throws Exception {
        DialogoSeleccionBD list = clubList();
        leave(list, exampleClub(list));
        // Each time the club just created opens, whatever order the files of the same name are listed in.
        for (int i = 0; i < 3; i++) {
            List<String> before = List.of(list.databaseList());
            click(list, R.id.botonNuevo);
            Started<DialogoEntradaTexto> input = next(list);
            assertEquals(75, input.requestCode);
            // Accepting with the field still empty must leave the input screen open.
            input.activity.controller.findViewById(R.id.BotonAceptar).performClick();
            idle();
            assertFalse(input.activity.isFinishing());
            enterText(list, input, "Club de ejemplo");
            Started<DialogoSeleccionJugadores> club = next(list);
            assertEquals(77, club.requestCode);
            assertTrue(club.intent.getBooleanExtra("NUEVA", false));
            assertFalse(before.contains(club.intent.getStringExtra("BD")));
            // The new club carries the typed name and no players.
            assertEquals(List.of("Club de ejemplo|0"), rows(list, club.intent.getStringExtra("BD"),
                    "select nombreClub, (select count(*) from personas) from control"));
            leave(list, club);
        }
    }

    @Test
    public void cancellingTheNameCreatesNoClub() {
        DialogoSeleccionBD list = clubList();
        menu(list, 2);
        Started<DialogoEntradaTexto> input = next(list);
        // BACK on the name screen cancels: a toast follows and the list stays empty.
        input.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        returnTo(list, input);
        assertEquals(list.getString(R.string.frase_clubcreationcancelled), toast());
        assertEquals(0, list.getListAdapter().getCount());
    }

    @Test
    public void createsClubsFromTheBasketballAndFootballTemplates() throws Exception {
        DialogoSeleccionBD list = clubList();
        String[] expected = {"BAS|Base", "POL|Polivalente"};
        for (int sport = 0; sport < 2; sport++) {
            click(list, R.id.botonPlantillas);
            // Each template item must leave one position with priority 5 matching expected[sport],
            // five levels and no players.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sport);
            idle();
            // Template creation finishes off the main thread, so the test waits for the club
            // screen to start.
            awaitStarted(list);
            Started<DialogoSeleccionJugadores> club = next(list);
            String db = club.intent.getStringExtra("BD");
            assertEquals(List.of(expected[sport]), rows(list, db, "select nombre, descripcion from posiciones where prioridad = 5"));
            assertEquals(List.of("5|0"), rows(list, db, "select (select count(*) from niveles), (select count(*) from personas)"));
            leave(list, club);
        }
        assertEquals(2, list.getListAdapter().getCount());
    }

    /** Chooses a file in the file browser that the import starts, and hands its path back. */
    private static void importThroughBrowser(DialogoSeleccionBD list, String fileName) {
        menu(list, 1);
        Started<DialogoAbrirArchivo> browser = next(list);
        // The browser is offered exactly these four extensions, in this order.
        assertArrayEquals(new String[] {".xml", ".csv", ".sce", ".db"},
                browser.intent.getStringArrayExtra("ExtensionesAdmitidas"));
        ListAdapter rows = browser.activity.getListAdapter();
        int index = -1;
        // The loop keeps the last match; index stays -1 if the file is not listed, and the
        // assertion below then names the file.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i).equals(fileName)) {
                index = i;
            }
        }
        assertTrue(fileName + " is not offered", index >= 0);
        browser.activity.getListView().performItemClick(null, index, index);
        idle();
        returnTo(list, browser);
    }

    private static File onCard(String name) {
        return new File(FilePaths.getAppDir(), name);
    }

    @Test
    public void importsXmlCsvDbAndSceFilesThroughTheFileBrowser() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> example = exampleClub(list);
        leave(list, example);
        String exampleDb = fileAt(list, 1);
        // The files a user would bring: the example as XML and as a copied .db, a CSV, and an .sce export.
        Files.writeString(onCard("club.xml").toPath(), new SportsClubDatabase(exampleDb, list).toXml());
        Files.copy(list.getDatabasePath(exampleDb).toPath(), onCard("copia.db").toPath());
        Files.writeString(onCard("club.csv").toPath(),
                "@NOMBRE;Peña CSV\n@POSICION;Base;B;1\n@NIVEL;Bueno;B;1\nAna;Bueno;3;1;0;true;false;false;Base;0;Socio;10.5;2.0;García;<NADIE>\n");
        // Context item 32 on the first row must leave exactly one .sce file on the card; that file
        // is imported with the others.
        contextItem(list, 32, 0);
        awaitWorker(list);
        String[] sce = onCard("").list((dir, name) -> name.endsWith(".sce"));
        assertEquals(1, sce.length);
        String[] files = {"club.xml", "copia.db", "club.csv", sce[0]};
        for (int i = 0; i < files.length; i++) {
            importThroughBrowser(list, files[i]);
            awaitWorker(list);
            assertTrue(toast(), toast().startsWith(list.getString(R.string.frase_clubimported)));
        }
        List<String> players = new ArrayList<>();
        // Five clubs: the example plus four imports. Sorted as strings, "1" (the CSV club) comes
        // before the four "12"s.
        for (int i = 1; i <= 5; i++) {
            players.add(rows(list, fileAt(list, i), "select count(*) from personas").get(0));
        }
        players.sort(null);
        assertEquals(List.of("1", "12", "12", "12", "12"), players);
    }

    @Test
    public void anExportedSceImportsBackAsTheSameClub() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> example = exampleClub(list);
        String db = example.intent.getStringExtra("BD");
        // A result, an annotation and a moved level, so that every table has something to carry.
        rows(list, db, "insert into resultados values ('2026-03-01 20:00:00', 0, 0, 1, 30, 28, ';1;;2;', ';3;;4;', '', '')");
        rows(list, db, "insert into anotaciones values (4, 'Cuota', '2026-03-01 20:00:00', 25, 0)");
        rows(list, db, "update personas set partidosGanados = 1, equipo = 0, esMiembro = 1 where codigo in (1, 2)");
        // Text that the XML carries escaped: the parser hands it over in pieces.
        rows(list, db, "update posiciones set descripcion = ? where prioridad = 1", "Ataque & gol");
        rows(list, db, "update niveles set nombre = ? where codigo = (select nivel from personas where codigo = 1)", "Alto & <fuerte>");
        leave(list, example);
        contextItem(list, 32, 0);
        awaitWorker(list);
        // The toast text serves as the failure message if lastImportedName is not empty after the
        // export.
        assertTrue(toast(), list.lastImportedName.isEmpty());
        String sce = onCard("").list((dir, name) -> name.endsWith(".sce"))[0];
        importThroughBrowser(list, sce);
        awaitWorker(list);
        // The copy is whichever of the two newest clubs is not the original file.
        String copy = fileAt(list, 1).equals(db) ? fileAt(list, 2) : fileAt(list, 1);
        // Each table must match row for row; control is compared only on the listed columns.
        for (String sql : new String[] {"select * from personas order by codigo", "select * from niveles",
                "select * from posiciones", "select * from resultados", "select * from anotaciones",
                "select nombreClub, nombreBD, tipoSorteo, cuotaMiembro, puntosVictoria, nombreEquipo1, numeroEquiposSortear from control"}) {
            assertEquals(sql, rows(list, db, sql), rows(list, copy, sql));
        }
    }

    @Test
    public void aFailedExportOrImportClosesItsDialogAndLeavesTheListUsable() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> example = exampleClub(list);
        // A player without an email, which the column allows: toXml cannot write it, so the export fails.
        rows(list, example.intent.getStringExtra("BD"), "update personas set email = NULL where codigo = 1");
        leave(list, example);
        ShadowToast.reset();
        contextItem(list, 32, 0);
        awaitWorker(list);
        assertFalse(list.progressDialog.isShowing());
        assertNotNull("the export ended without a result", ShadowToast.getLatestToast());
        assertEquals(0, onCard("").list((dir, name) -> name.endsWith(".xml")).length);
        // A file that holds no club gets its message.
        Files.writeString(onCard("roto.xml").toPath(), "no es un club");
        importThroughBrowser(list, "roto.xml");
        awaitWorker(list);
        assertFalse(list.progressDialog.isShowing());
        // The message is the file's full path, a space and frase_novalid.
        assertEquals(onCard("roto.xml") + " " + list.getString(R.string.frase_novalid), toast());
        // The list still opens its club.
        assertEquals(1, list.getListAdapter().getCount());
        // The one remaining club must still open with request code 71.
        list.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(71, next(list).requestCode);
    }

    @Test
    public void backsUpTheClubsSqliteFileToTheCard() throws Exception {
        DialogoSeleccionBD list = clubList();
        // A club made with NUEVO CLUB on a new card, which has no SportsClub/ folder yet.
        click(list, R.id.botonNuevo);
        enterText(list, next(list), "Club de ejemplo");
        leave(list, next(list));
        // The card folder does not exist yet, so context item 321 must create it before writing
        // the backup.
        assertFalse(onCard("").exists());
        contextItem(list, 321, 0);
        // Either an underscore or a space may join the club name in the backup file name.
        String[] backups = onCard("").list((dir, name) -> name.endsWith("_Club_de_ejemplo.db") || name.endsWith("_Club de ejemplo.db"));
        assertEquals(1, backups.length);
        // The backup must be a byte-for-byte copy of the club's database file.
        assertArrayEquals(Files.readAllBytes(list.getDatabasePath(fileAt(list, 1)).toPath()),
                Files.readAllBytes(onCard(backups[0]).toPath()));
        assertTrue(toast().startsWith(list.getString(R.string.frase_youhaveexported)));
    }

    @Test
    public void aDamagedClubIsRemovedWithoutHidingTheOthers() throws Exception {
        DialogoSeleccionBD list = clubList();
        for (int i = 0; i < 3; i++) {
            leave(list, exampleClub(list));
        }
        // Journals left behind by interrupted writes are listed among the databases too.
        for (int i = 0; i < 3; i++) {
            // A "-journal" file is created beside each of the three club databases.
            assertTrue(new File(list.getDatabasePath("SC00000" + i + ".db") + "-journal").createNewFile());
        }
        // The damaged club is one listed after another file and before another club, in the order
        // this file system lists them.
        List<String> listed = List.of(list.databaseList());
        String damaged = "SC000001.db";
        for (int i = 1; i < listed.size(); i++) {
            // Names 11 characters long are the club files; journals are longer. The chosen club
            // follows some other name and precedes another club in listing order. If no name fits,
            // SC000001.db stays the damaged one.
            if (listed.get(i).length() == 11 && listed.subList(0, i).stream().anyMatch(n -> n.length() != 11)
                    && listed.subList(i + 1, listed.size()).stream().anyMatch(n -> n.length() == 11)) {
                damaged = listed.get(i);
                break;
            }
        }
        // Dropping resultados damages the club. setupViews must then drop its info row and its
        // file while still listing the other two.
        rows(list, damaged, "drop table resultados");
        list.setupViews();
        List<String> others = new ArrayList<>(List.of("SC000000.db", "SC000001.db", "SC000002.db"));
        others.remove(damaged);
        assertEquals(others, rows(list, "SC_info.db", "select nombrearchivo from info order by nombrearchivo"));
        assertEquals(2, list.getListAdapter().getCount());
        assertFalse(List.of(list.databaseList()).contains(damaged));
    }

    @Test
    public void renamesAClub() throws Exception {
        DialogoSeleccionBD list = clubList();
        Started<DialogoSeleccionJugadores> example = exampleClub(list);
        leave(list, example);
        // Context item 33 opens the name screen with request code 74, filled with the current
        // name.
        contextItem(list, 33, 0);
        Started<DialogoEntradaTexto> input = next(list);
        assertEquals(74, input.requestCode);
        assertEquals("Club de ejemplo", ((EditText) alertlessDialogView(input, R.id.editTextConcepto)).getText().toString());
        // Quotes and apostrophes are kept as typed, in the club and in its list row.
        enterText(list, input, "Los \"Tigres\" d'Oro");
        assertEquals(List.of("Los \"Tigres\" d'Oro"), rows(list, fileAt(list, 1), "select nombreBD from control"));
        assertTrue(row(list, 0).startsWith("Los \"Tigres\" d'Oro / "));
    }

    @Test
    public void deletesAClubAndPurgesAllClubsAfterTheirQuestions() throws Exception {
        DialogoSeleccionBD list = clubList();
        for (int i = 0; i < 2; i++) {
            Started<DialogoSeleccionJugadores> example = exampleClub(list);
            leave(list, example);
        }
        String doomed = fileAt(list, 1);
        contextItem(list, 30, 0);
        // The negative answer keeps both clubs; the positive one removes the first listed club and
        // its file.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getListAdapter().getCount());
        contextItem(list, 30, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getListAdapter().getCount());
        assertFalse(List.of(list.databaseList()).contains(doomed));
        // Menu item 6, once confirmed, must leave SC_info.db as the only .db file.
        menu(list, 6);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getListAdapter().getCount());
        assertEquals(List.of("SC_info.db"), List.of(list.databaseList()).stream().filter(n -> n.endsWith(".db")).toList());
    }

    @Test
    public void exitsOnlyAfterItsQuestion() {
        DialogoSeleccionBD list = clubList();
        // BACK pressed and released, as the key reaches the screen.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(list.isFinishing());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        // Menu item 7, confirmed, finishes the list with RESULT_OK.
        menu(list, 7);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void withoutTheCardTheStartWarnsAndCardJobsAnswerWithTheirMessage() throws Exception {
        // With the card removed, the start screen shows warning_sdmessage. Menu item 1 starts
        // nothing, and the example button answers with frase_SdCardNo01.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity start = Robolectric.buildActivity(Principal.class).setup().get();
        assertEquals(start.getString(R.string.warning_sdmessage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        DialogoSeleccionBD list = open(DialogoSeleccionBD.class, new Intent());
        menu(list, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.frase_SdCardNo01), toast());
        click(list, R.id.botonEjemplo01);
        assertEquals(list.getString(R.string.frase_SdCardNo01), toast());
        assertEquals(0, list.getListAdapter().getCount());
        // A read-only card gives the example button frase_SdCardNo02 instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        click(list, R.id.botonEjemplo01);
        assertEquals(list.getString(R.string.frase_SdCardNo02), toast());
        assertNotNull(list);
    }
}
