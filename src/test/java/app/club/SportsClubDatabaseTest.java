/*
 * Robolectric tests that drive SportsClubDatabase the way the club-list screens do: creating an
 * empty club, importing element-format XML, attribute-format XML, CSV and .db files, and reading
 * rows back through Screens.rows. setUp gives each test an Activity for context and makes sure the
 * info table in SC_info.db exists before any club database is made. importFile repeats the import
 * task's order: open the file, assert it has levels and positions, export to a new database, then
 * record that name in info. One test runs the whole UI path instead, from the club list's menu
 * through the file browser to the import's toast.
 */
package app.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import com.dranotec.sportsclublite.principal.DialogoAbrirArchivo;
import com.dranotec.sportsclublite.principal.DialogoSeleccionBD;
import com.dranotec.sportsclublite.principal.Screens;

import global.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The club file jobs of the club list, through SportsClubDatabase as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class SportsClubDatabaseTest {

    /**
     * Context for every call: database paths, the cache directory and openOrCreateDatabase.
     */
    private Activity activity;

    /** A club in the element format that toXml() writes. */
    static final String ELEMENT_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SportsClub>\n<control>\n"
            + "\t<nombreClub>Los Rápidos</nombreClub>\n\t<nombreBD>Rápidos &amp; Co</nombreBD>\n"
            + "\t<fechaUltimaActualizacion>01/02/2026 10:00:00</fechaUltimaActualizacion>\n"
            + "\t<fechaImportacion>01/02/2026 10:00:00</fechaImportacion>\n"
            + "\t<tipoSorteo>2</tipoSorteo>\n\t<repartoNiveles>true</repartoNiveles>\n"
            + "\t<repartoPosiciones>false</repartoPosiciones>\n\t<repartoDebutantes>true</repartoDebutantes>\n"
            + "\t<considerarIncompatibilidades>false</considerarIncompatibilidades>\n\t<repartoExtras>true</repartoExtras>\n"
            + "\t<cuotaMiembro>12.5</cuotaMiembro>\n\t<moneda>1</moneda>\n\t<deudaClub>40.0</deudaClub>\n"
            + "\t<puntosVictoria>3</puntosVictoria>\n\t<puntosEmpate>1</puntosEmpate>\n\t<puntosDerrota>0</puntosDerrota>\n"
            + "\t<nombreExtra1>Zurdo</nombreExtra1>\n\t<nombreEquipo1>Rojos</nombreEquipo1>\n\t<nombreEquipo2>Azules</nombreEquipo2>\n"
            + "\t<victoriasEquipo1>2</victoriasEquipo1>\n\t<introduccionEditaJugador>false</introduccionEditaJugador>\n"
            + "\t<numeroEquiposSortear>2</numeroEquiposSortear>\n</control>\n"
            + "<posicion>\n\t<nombre>Base</nombre>\n\t<descripcion>B</descripcion>\n\t<prioridad>1</prioridad>\n</posicion>\n"
            + "<posicion>\n\t<nombre>Pívot</nombre>\n\t<descripcion>P</descripcion>\n\t<prioridad>2</prioridad>\n</posicion>\n"
            + "<nivel>\n\t<nombre>Bueno</nombre>\n\t<descripcion>B</descripcion>\n\t<prioridad>1</prioridad>\n</nivel>\n"
            + "<nivel>\n\t<nombre>Malo</nombre>\n\t<descripcion>M</descripcion>\n\t<prioridad>2</prioridad>\n</nivel>\n"
            + player(1, "Ana", "Malo", "Pívot", "true", 1) + player(2, "Luis", "Bueno", "Base", "false", 0)
            + player(3, "Sin nivel", "Ninguno", "Base", "false", 0)
            + "<anotacion>\n\t<fecha>03/02/2026 11:30:00</fecha>\n\t<tipo>4</tipo>\n\t<concepto>Cuota</concepto>\n"
            + "\t<cantidad>12.5</cantidad>\n\t<autor>0</autor>\n</anotacion>\n"
            + "<resultado>\n\t<fecha>04/02/2026 18:00:00</fecha>\n\t<tipo>0</tipo>\n\t<equipo1>0</equipo1>\n\t<equipo2>1</equipo2>\n"
            + "\t<jugadores1>;1;</jugadores1>\n\t<jugadores2>;2;</jugadores2>\n\t<tanteo1>21</tanteo1>\n\t<tanteo2>15</tanteo2>\n"
            + "\t<listaTantos1>;21;</listaTantos1>\n\t<listaTantos2>;15;</listaTantos2>\n</resultado>\n</SportsClub>\n";

    /**
     * Builds one jugador element in which only code, name, level, position, membership and team
     * vary. The rest is fixed, so partidosGanados 1, partidosPerdidos 2, tanteo 7, pagos 5.0 and
     * deuda 1.5 reappear as "1|2|7|5|1.5" in every imported row.
     */
    private static String player(int code, String name, String level, String position, String member, int team) {
        return "<jugador>\n\t<nombre>" + name + "</nombre>\n\t<codigo>" + code + "</codigo>\n\t<descripcion>Desc " + name
                + "</descripcion>\n\t<email>" + name + "@club.es</email>\n\t<nivel>" + level + "</nivel>\n\t<posicion>" + position
                + "</posicion>\n\t<atributoextra1>true</atributoextra1>\n\t<jugadorIncompatible>-1</jugadorIncompatible>\n"
                + "\t<partidosGanados>1</partidosGanados>\n\t<partidosEmpatados>0</partidosEmpatados>\n"
                + "\t<partidosPerdidos>2</partidosPerdidos>\n\t<tanteo>7</tanteo>\n\t<pagos>5.0</pagos>\n\t<deuda>1.5</deuda>\n"
                + "\t<valoracion>0.0</valoracion>\n\t<esMiembro>" + member + "</esMiembro>\n\t<estaSeleccionado>true</estaSeleccionado>\n"
                + "\t<equipo>" + team + "</equipo>\n\t<ultimoResultado>1</ultimoResultado>\n"
                + "\t<clasificacionAnterior>2</clasificacionAnterior>\n\t<clasificacionActual>1</clasificacionActual>\n"
                + "\t<rutaImagen></rutaImagen>\n\t<borrado>false</borrado>\n"
                + "\t<fechaUltimoPartido>04/02/2026 18:00:00</fechaUltimoPartido>\n</jugador>\n";
    }

    @Before
    public void setUp() {
        // A plain Activity is enough because the tests call SportsClubDatabase directly rather
        // than through a club screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        createInfoTable(activity);
    }

    /** The club list keeps the file names in use in SC_info.db; createSchema looks there first. */
    static void createInfoTable(Activity activity) {
        // Mode 0 is Context.MODE_PRIVATE.
        SQLiteDatabase info = activity.openOrCreateDatabase("SC_info.db", 0, null);
        // IF NOT EXISTS keeps this harmless when the table is already there. nombreBD is the only
        // column that may be null.
        info.execSQL("CREATE TABLE IF NOT EXISTS info(_id INTEGER PRIMARY KEY, fecha DATE NOT NULL,"
                + " infoclub TEXT NOT NULL, nombrearchivo TEXT NOT NULL, nombreBD TEXT)");
        info.close();
    }

    /** What the club list does once a new database exists: it records its name in info. */
    private void register(String dbName) {
        SQLiteDatabase info = activity.openOrCreateDatabase("SC_info.db", 0, null);
        // fecha and infoclub are NOT NULL, so empty strings fill them. Only nombrearchivo carries
        // the name, passed as a bound argument.
        info.execSQL("INSERT INTO info(fecha, infoclub, nombrearchivo) VALUES ('', '', ?)", new Object[] {dbName});
        info.close();
    }

    private String write(String name, String text) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes UTF-8 bytes so that accented names such as "Rápidos" and "Pívot" reach the
            // parser intact. The try-with-resources block closes the file before its path is
            // returned.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    /** Imports a file as the import task does: check, then export to a new club database. */
    private String importFile(String path) {
        // Opening a path reads that file. The assertion below makes a test fail early if the file
        // yields no levels or positions, which the import task checks before exporting.
        SportsClubDatabase club = new SportsClubDatabase(path, activity);
        assertTrue(club.hasLevelsAndPositions());
        // Returns the new database's name. The error-marker test shows it can be null.
        String dbName = club.exportToDatabase();
        register(dbName);
        return dbName;
    }

    private List<String> rows(String dbName, String sql) {
        // Each row comes back as one string with its columns joined by "|", which is how every
        // expected value below is written.
        return Screens.rows(activity, dbName, sql);
    }

    private static void idle() {
        // Runs the main looper's pending work, such as handler messages posted by clicks and menu
        // items.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a file of the SportsClub folder in the file browser that the club list's import opens,
     * waits for the import's toast and gives its text.
     */
    private static String importThroughClubList(DialogoSeleccionBD list, String fileName) throws InterruptedException {
        // Menu item 1 is the club list's import, which starts the file browser for a result.
        // Idling lets any posted message run before the started intent is read.
        shadowOf(list).clickMenuItem(1);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The browser is built with the exact intent the list started, so it sees the same extras.
        ListActivity browser = Robolectric.buildActivity(DialogoAbrirArchivo.class, started.intent).setup().get();
        idle();
        ListAdapter files = browser.getListAdapter();
        for (int i = 0; i < files.getCount(); i++) {
            if (files.getItem(i).equals(fileName)) {
                // Position and id are both i. A null view is enough for the browser's item handler
                // here.
                browser.getListView().performItemClick(null, i, i);
            }
        }
        idle();
        // The count before the result is handed back lets the loop below notice the import's new
        // toast.
        int toasts = ShadowToast.shownToastCount();
        // Hands the browser's result code and intent to the list as its activity result, which
        // starts the import.
        shadowOf(list).receiveResult(started.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // Polls at most 200 × 50 ms, about 10 s, and stops as soon as a new toast appears. The
        // short sleep and idle after it let work posted with the toast finish.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle();
        // The toast has a custom view, so its text is read from the textoToast TextView inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textoToast)).getText().toString();
    }

    @Test
    public void createsAnEmptyClubDatabase() {
        new SportsClubDatabase(activity).createEmptyDatabase("Mi club");
        // With no names recorded in info, the first database is SC000000.db. A new club gets
        // "Equipo 1", two teams to draw, introduccionQueHago 1 and no players.
        assertEquals(List.of("Mi club|Mi club|Equipo 1|2|1"),
                rows("SC000000.db", "select nombreClub, nombreBD, nombreEquipo1, numeroEquiposSortear, introduccionQueHago from control"));
        assertEquals(List.of(), rows("SC000000.db", "select * from personas"));
    }

    @Test
    public void importsTheElementFormatThatToXmlWrites() throws IOException {
        String db = importFile(write("club.xml", ELEMENT_XML));
        // Booleans are stored as 1/0 (for example, repartoNiveles true gives 1), deudaClub 40.0
        // reads back as 40, and "&amp;" is decoded to "&" in nombreBD.
        assertEquals(List.of("Los Rápidos|Rápidos & Co|2|1|0|1|0|1|12.5|1|40|Zurdo|Rojos|Azules|2|0"), rows(db,
                "select nombreClub, nombreBD, tipoSorteo, repartoNiveles, repartoPosiciones, repartoDebutantes,"
                + " considerarIncompatibilidades, repartoExtras, cuotaMiembro, moneda, deudaClub, nombreExtra1,"
                + " nombreEquipo1, nombreEquipo2, victoriasEquipo1, introduccionEditaJugador from control"));
        // The player whose level is not defined is dropped.
        assertEquals(List.of("1|Ana|Desc Ana|Ana@club.es|Malo|Pívot|1|1|2|7|5|1.5|1|1|1|2|1|0|2026-02-04 18:00:00",
                        "2|Luis|Desc Luis|Luis@club.es|Bueno|Base|1|1|2|7|5|1.5|0|0|1|2|1|0|2026-02-04 18:00:00"),
                rows(db, "select p.codigo, p.nombre, p.descripcion, p.email, n.nombre, o.nombre, atributoextra1,"
                + " partidosGanados, partidosPerdidos, tanteo, pagos, deuda, esMiembro, equipo, ultimoResultado,"
                + " clasificacionAnterior, clasificacionActual, borrado, fechaUltimoPartido"
                + " from personas p, niveles n, posiciones o where p.nivel = n.codigo and p.posicion = o.codigo order by p.codigo"));
        // Dates in the day/month/year form come back as year-month-day with time, as in this
        // annotation's tipo 4, concept, date, amount 12.5 and author 0.
        assertEquals(List.of("4|Cuota|2026-02-03 11:30:00|12.5|0"), rows(db, "select * from anotaciones"));
        assertEquals(List.of("2026-02-04 18:00:00|0|0|1|21|15|;1;|;2;|;21;|;15;"), rows(db, "select * from resultados"));
    }

    @Test
    public void importsTheAttributeFormat() throws IOException {
        // The expected row below traces the short attributes: c 7 becomes codigo, s becomes
        // descripcion, w/d/o become 4/1/2 won, drawn and lost, pg gives pagos 3.5, m gives
        // esMiembro 1 and t gives tanteo 9. f gains ":00" seconds.
        String persona = " c='7' n='Eva' s='Ruiz' e='eva@club.es' l='Bueno' p='Base' x1='1' x2='0' x3='0' x4='0' x5='0'"
                + " i='-1' w='4' d='1' o='2' pg='3.5' dt='0' v='0' m='1' sel='1' eq='0' ur='0' ca='0' cc='0' ri='' b='0'"
                + " f='2026-01-05 20:15' t='9' r1='' r2='' r3='' r4='' r5='' r6=''";
        // CfgOpcion's a through k fill the control columns in the order queried below
        // (3|1|1|0|1|0|2|1|0|10|2). The two CfgEtiquetaEquipo names become teams 1 and 2, and
        // CfgPesoEquipo's n becomes victoriasEquipo1 5.
        String xml = "<?xml version='1.0' encoding='UTF-8'?>\n<Club>\n<LREI v='0'/>\n"
                + "<CfgOpcion a='3' b='1' c='1' d='0' e='1' f='0' g='2' h='1' i='0' j='10' k='2'/>\n"
                + "<CfgEtiquetaEquipo n='Blancos'/>\n<CfgEtiquetaEquipo n='Negros'/>\n<CfgPesoEquipo n='5'/>\n"
                + "<Nivel n='Bueno' d='B' p='1'/>\n<Posicion n='Base' d='B' p='1'/>\n<Persona" + persona + "/>\n"
                + "<Mensaje t='2' c='Cuota' f='2026-01-06 09:00' a='10' u='7'/>\n</Club>\n";
        String db = importFile(write("old.xml", xml));
        assertEquals(List.of("3|1|1|0|1|0|2|1|0|10|2|Blancos|Negros|5"), rows(db, "select tipoSorteo, repartoNiveles,"
                + " repartoPosiciones, repartoDebutantes, considerarIncompatibilidades, repartoExtras, puntosVictoria,"
                + " puntosEmpate, puntosDerrota, cuotaMiembro, moneda, nombreEquipo1, nombreEquipo2, victoriasEquipo1 from control"));
        assertEquals(List.of("7|Eva|Ruiz|1|1|4|1|2|3.5|1|9|2026-01-05 20:15:00"), rows(db, "select codigo, nombre,"
                + " descripcion, nivel, posicion, partidosGanados, partidosEmpatados, partidosPerdidos, pagos, esMiembro,"
                + " tanteo, fechaUltimoPartido from personas"));
        // Mensaje's t, c, a and u become tipo, concepto, cantidad and autor.
        assertEquals(List.of("2|Cuota|10|7"), rows(db, "select tipo, concepto, cantidad, autor from anotaciones"));
    }

    @Test
    public void importsACsvFile() throws IOException {
        // Pepe's level is not defined, so he is dropped; the incompatible players named after him keep to their own.
        String csv = "# Club\n@NOMBRE;Peña\n@POSICION;Base;B;1\n@NIVEL;Bueno;B;1\n@NIVEL;Malo;M;2\n@PVICTORIA;2\n"
                + "@EQUIPO1;Claros\nPepe;Regular;0;0;0;false;false;false;Base;0;Socio;0;0;Pérez;Luis\n"
                + "Ana;Bueno;3;1;0;true;false;false;Base;0;Socio;10.5;2.0;García;<NADIE>\n"
                + "Luis;Malo;0;0;1;false;false;false;Base;0;Invitado;0;0;López;Ana\n";
        String db = importFile(write("club.csv", csv));
        // @NOMBRE fills both nombreClub and nombreBD, @PVICTORIA sets puntosVictoria and @EQUIPO1
        // names team 1.
        assertEquals(List.of("Peña|Peña|2|Claros"), rows(db, "select nombreClub, nombreBD, puntosVictoria, nombreEquipo1 from control"));
        // Codes are numbered from 1 in file order among the kept rows. Ana's "<NADIE>" gives -1,
        // Luis's "Ana" becomes her code 1, "Socio" gives esMiembro 1 and "Invitado" gives 0.
        assertEquals(List.of("1|Ana|García|1|3|1|10.5|2|1|-1", "2|Luis|López|2|0|0|0|0|0|1"), rows(db,
                "select codigo, nombre, descripcion, nivel, partidosGanados, partidosEmpatados, pagos, deuda, esMiembro,"
                + " jugadorIncompatible from personas order by codigo"));
    }

    @Test
    public void anXmlFileDeclaringAnExternalEntityImportsWithoutReadingTheFileItNames() throws IOException {
        File other = new File(activity.getCacheDir(), "nombre.txt");
        Files.writeString(other.toPath(), "texto de otro archivo");
        // The DOCTYPE declares an external entity pointing at another file, and the club name uses
        // it.
        String xml = ELEMENT_XML.replace("<SportsClub>\n",
                        "<!DOCTYPE SportsClub [<!ENTITY otro SYSTEM \"" + other.toURI() + "\">]>\n<SportsClub>\n")
                .replace("<nombreClub>Los Rápidos</nombreClub>", "<nombreClub>Los Rápidos &otro;</nombreClub>");
        String db = importFile(write("entidad.xml", xml));
        // The entity expands to nothing, leaving "Los Rápidos " with its trailing space and none
        // of the other file's text. The two players with defined levels still import.
        assertEquals(List.of("Los Rápidos |2"), rows(db, "select nombreClub, (select count(*) from personas) from control"));
    }

    @Test
    public void withoutTheListOfFilesInUseNoClubIsWrittenUnderTheErrorMarker() throws IOException {
        SQLiteDatabase info = activity.openOrCreateDatabase("SC_info.db", 0, null);
        // With info gone, no names in use can be looked up.
        info.execSQL("DROP TABLE info");
        info.close();
        // Both paths fail without creating a database: createEmptyDatabase returns "#error#",
        // exportToDatabase returns null, and no database named "#error#" appears.
        assertEquals("#error#", new SportsClubDatabase(activity).createEmptyDatabase("Mi club"));
        assertFalse(List.of(activity.databaseList()).contains("#error#"));
        assertNull(new SportsClubDatabase(write("club.xml", ELEMENT_XML), activity).exportToDatabase());
        assertFalse(List.of(activity.databaseList()).contains("#error#"));
    }

    @Test
    public void aRenamedSceWhoseClubFileIsNotFoundImportsNoClub() throws Exception {
        // External storage is reported mounted before the list is built, because the .sce file
        // below is written under FilePaths.getAppDir() for the browser to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DialogoSeleccionBD list = Robolectric.buildActivity(DialogoSeleccionBD.class, new Intent()).setup().get();
        idle();
        // An export renamed as a browser names a second copy: the XML inside keeps the export's name.
        new File(FilePaths.getAppDir()).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(FilePaths.getAppDir(), "Club (1).sce")))) {
            // The entry name differs from the archive's renamed name, so the club file is not
            // found inside it.
            zip.putNextEntry(new ZipEntry("20260201-100000_Club.xml"));
            zip.write(ELEMENT_XML.getBytes(StandardCharsets.UTF_8));
        }
        // The import reports "Error", and the list stays empty.
        assertEquals("Error", importThroughClubList(list, "Club (1).sce"));
        assertEquals(0, list.getListAdapter().getCount());
    }

    @Test
    public void exportedXmlAndDbReadBackTheSameClub() throws IOException {
        // Round trip: XML to database, then a copy of that SQLite file, then the copy's toXml()
        // imported again. All three must hold the same rows.
        String first = importFile(write("club.xml", ELEMENT_XML));
        // .db import: a copy of the club's SQLite file, as the file browser hands it over.
        File copy = new File(activity.getCacheDir(), "copia.db");
        // Files.copy stands in for the browser handing over a .db file from elsewhere.
        Files.copy(activity.getDatabasePath(first).toPath(), copy.toPath());
        String fromDb = importFile(copy.getAbsolutePath());
        // .sce export writes toXml() of the database; importing it gives the same club again.
        String xml = new SportsClubDatabase(fromDb, activity).toXml();
        String second = importFile(write("export.xml", xml));
        for (String sql : new String[] {"select * from personas order by codigo", "select * from niveles",
                "select * from posiciones", "select * from anotaciones", "select * from resultados",
                "select nombreClub, nombreBD, tipoSorteo, repartoNiveles, repartoPosiciones, repartoDebutantes,"
                + " considerarIncompatibilidades, repartoExtras, cuotaMiembro, moneda, deudaClub, puntosVictoria,"
                + " nombreExtra1, nombreEquipo2, victoriasEquipo1, introduccionEditaJugador, introduccionQueHago from control"}) {
            // The SQL text is the assertion message, so a failure names the table that differs.
            assertEquals(sql, rows(first, sql), rows(fromDb, sql));
            assertEquals(sql, rows(first, sql), rows(second, sql));
        }
        // Only the two players with defined levels remain after both trips.
        assertEquals(2, rows(second, "select * from personas").size());
    }
}
