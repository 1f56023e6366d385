/*
 * Rebuilds the team data from a semicolon-separated text file. load walks the rows once: lines
 * starting with '@' carry tagged settings, catalog entries and selections, other non-blank lines
 * not starting with '#' are player rows, and PAGO lines are held back. verifyData then drops
 * players whose level or position is not in the catalogs, gives codes to players without one, and
 * only then replays the held lines through parseLine, which looks players up by name. Finally the
 * incompatible names collected during the pass become ids, and problems are logged and gathered in
 * warnings instead of being thrown.
 */
package app.club;

import android.app.Activity;

import global.GlobalFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** Reads a text file with CSV format that was previously saved by the application */
public final class CsvLoader {

    private TeamSettings settings;
    private Standings players;
    private PositionList positions;
    private PositionList levels;
    private AnnotationList annotations;
    private Activity activity;
    private ArrayList pendingPayments;
    /**
     * Messages for rows that failed or players that were dropped, added alongside the log entries.
     */
    private ArrayList warnings;
    private ArrayList results;

    public CsvLoader(Activity currentActivity) {
        super();
        this.activity = currentActivity;
        this.settings = new TeamSettings();
        this.players = new Standings();
        this.levels = new PositionList();
        this.positions = new PositionList();
        this.annotations = new AnnotationList();
        this.results = new ArrayList();
        this.warnings = new ArrayList();
        this.pendingPayments = new ArrayList();
    }

    public final Standings getPlayers() {
        return this.players;
    }

    private void parseLine(String line) {
        boolean lineReadable = false;
        if (line.charAt(0) == '@') {
            lineReadable = true;
        }
        try {
            if (lineReadable) { // only lines starting with '@' are processed
                // data[1] holds the timestamp and the message, separated by '>'; further ';'
                // fields are ignored, and the ';;' replacement done in load does not apply to this
                // raw line.
                String[] data = line.split(";");            
                String[] dataAnnotation = data[1].split(">");
                Date annotationDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dataAnnotation[0].trim());
                String message = dataAnnotation[1];
                if (message.contains("Todas las cuentas puestas a 0")) {
                    // Team-wide entries pass 0 as the last argument, while entries tied to one
                    // player pass the code looked up by name.
                    this.annotations.addAnnotation(new Message2(3, "", annotationDate, 0, 0));
                } else if (message.contains("Anotada deuda")) {
                    // For "... concepto de Balones por valor de 12.5€" the concept is "Balones"
                    // and the amount is 12.5; a decimal comma such as "12,5" makes parseFloat
                    // throw, and the line is discarded.
                    String nameConcept = message.split("concepto de ")[1].split(" por valor")[0];
                    float amountPayment = Float.parseFloat(message.split("valor de ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(1, nameConcept, annotationDate, amountPayment, 0));
                } else if (message.contains("Anotado pago")) {
                    String nameConcept = message.split("concepto de ")[1].split(" por valor")[0];
                    float amountPayment = Float.parseFloat(message.split("valor de ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(0, nameConcept, annotationDate, amountPayment, 0));
                } else if (message.contains("ingreso INICIAL")) {                    
                    float amountPayment = Float.parseFloat(message.split("por valor de ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(1, "ACUMULADO", annotationDate, amountPayment, 0));
                } else if (message.contains("Cambiamos la deuda")) { // debt change
                    // For "Cambiamos la deuda de Ana, de 10€ a 25€" the name is "Ana", the new
                    // amount 25 and the old amount 10, so the stored amount is the difference, 15.
                    String playerName = message.split(",")[0].split("deuda de ")[1].trim();
                    int playerCode =  this.players.getAt(this.players.indexOfName(playerName)).getCode();                    
                    float newAmount = Float.parseFloat(message.split("\u20ac a ")[1].split("\u20ac")[0]);                    
                    float oldAmount = Float.parseFloat(message.split(", de ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(1, "CAMBIO", annotationDate, newAmount - oldAmount, playerCode));
                } else if (message.contains("paga cuota")) { // a player pays the fee
                    // For "Ana paga cuota (30€)" the name is "Ana" and the amount is 30.
                    String playerName = message.split(" paga cuota")[0].trim();
                    int playerCode =  this.players.getAt(this.players.indexOfName(playerName)).getCode();                    
                    float amountPayment = Float.parseFloat(message.split("cuota \\(")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(2, "CUOTA", annotationDate, amountPayment, playerCode)); 
                } else if (message.contains("a todos los miembros actuales")) { // subscription split among all players
                    float amountPayment = Float.parseFloat(message.split("\\(")[1].split("\u20ac")[0]);
                    String[] playerNames = message.split("\\(")[2].split("\\)")[0].split(",");
                    for (int n = 0; n < playerNames.length; n++) {
                        String playerName = playerNames[n].trim();
                        int playerCode =  this.players.getAt(this.players.indexOfName(playerName)).getCode();
                        this.annotations.addAnnotation(new Message2(1, "CUOTA", annotationDate, amountPayment, playerCode));    
                    }                
                } else if (message.contains("cantidad de dinero ingresada")) { // change of the amount paid in by a player
                    // For "... ingresada por Ana, aumentado de 5€ a 8€" the name is "Ana" and the
                    // stored amount is 8 minus 5, which is 3.
                    String playerName = message.split("ingresada por ")[1].split(",")[0].trim();
                    int playerCode =  this.players.getAt(this.players.indexOfName(playerName)).getCode();                    
                    float newAmount = Float.parseFloat(message.split("\u20ac a ")[1].split("\u20ac")[0]);                    
                    float oldAmount = Float.parseFloat(message.split("aumentado de ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(1, "CAMBIO", annotationDate, newAmount - oldAmount, playerCode));
                } else if (message.contains("cuota de peña se ha fijado")) { // subscription value change
                    float amountPayment = Float.parseFloat(message.split("fijado en ")[1].split("\u20ac")[0]);
                    this.annotations.addAnnotation(new Message2(4, "", annotationDate, amountPayment, 0));
                } else {
                    // A message matching none of the phrases only produces a log entry and no
                    // annotation.
                    String error = "Se ignora la linea \"" + line + "\"";
                    GlobalFunctions.logError(this.activity, "ParsearLinea", error);
                }
            }
        } catch (Exception e) {
            String error = "Se descarta la linea \"" + line + "\" (" + e.getMessage() + ")";
            GlobalFunctions.logError(this.activity, "ParsearLinea", error);
        }
    }

    /**
     * Must run after every row is read, because it filters against the complete level and position
     * catalogs before the held payment lines are parsed.
     */
    private void verifyData() { // verifies consistency in the data read
        for (int i = 0; i < this.players.count(); i++) {
            Player player = this.players.getAt(i);
            String level = player.getTeam();
            String position = player.getCountry();
            // An undefined level is reported only through warnings, while an undefined position
            // below is reported only through the log.
            if (this.levels.findNameIndex(level) == -1) { // level not defined: the player is discarded
                String error = "Se descarta al jugador " + player.getName() + " ya que el nivel " + player.getTeam() + " no esta definido";
                this.warnings.add(error);
                this.players.removeEntry(player);
                // The index steps back after each removal, so the player that moves into slot i is
                // still checked.
                i--;
            } else if (this.positions.findNameIndex(position) == -1) { // position not defined: the player is discarded
                String error = "Se descarta al jugador " + player.getName() + " ya que la posición " + player.getCountry() + " no esta definida";
                GlobalFunctions.logError(this.activity, "VerificarDatos", error);
                this.players.removeEntry(player);
                i--;
            } else if (player.getCode() <= 0) { // a player without code gets a free one
                // Only players that kept both their level and their position reach this branch, so
                // dropped players never get a code.
                int code = this.players.nextFreeId();
                String error = "Asignamos al jugador " + player.getName() + " el codigo " + code + ".";
                GlobalFunctions.logError(this.activity, "VerificarDatos", error);
                player.setCode(code);
            }
        }
        // payment lines are parsed once the players are known
        for (int i = 0; i < this.pendingPayments.size(); i++) {
            this.parseLine((String) this.pendingPayments.get(i));
        }
    }

    /**
     * Each row is handled in its own try, so one bad row is logged and recorded in warnings, and
     * the rest of the file still loads.
     */
    public final void load(String fileName) { // loads the data from the read file
        String errorMsg = "", currentLine = "", currentTag = "";
        HashMap incompatibleNames = new HashMap(); // incompatible name by player name: verifyData may drop players
        ArrayList rows = GlobalFunctions.readLinesFromFile(fileName);
        // A file that cannot be read is treated as empty: verifyData still runs, and the loader
        // keeps its empty defaults.
        if (rows == null) {
            rows = new ArrayList();
        }
        for (int i = 0; i < rows.size(); i++) {
            currentLine = ((String) rows.get(i)).trim(); // current row read
            if (currentLine != null) {
                try {
                if (!currentLine.equals("")) { // if it is not blank
                    if (currentLine.charAt(0) != '#') { // if it is not a comment
                    if (currentLine.charAt(0) == '@') { // settings and annotation lines
                        // Inserting a space keeps empty fields as " " columns; replace does not
                        // overlap, so "a;;;b" becomes "a; ;;b", which still splits into "a", " ",
                        // "" and "b".
                        String[] columns = currentLine.substring(1).replace(";;", "; ;").split(";"); // splits the row into columns
                        // A tag with no value, such as a bare "@NOMBRE", is skipped.
                        if (columns.length > 1) {
                            // currentTag keeps the last tag seen, so a later failing row is
                            // reported under that tag.
                            currentTag = columns[0];
                            if (currentTag.equals("NOMBRE")) { // team name
                                this.settings.setName(columns[1]);
                                this.settings.setDescription(columns[1]);
                            } else if (columns[0].equals("POSICION")) { // position
                                // POSICION and NIVEL need columns 1 to 3 with an integer in column
                                // 3; a shorter or non-numeric row throws and is recorded as a
                                // failed line.
                                this.positions.addPosition(new CatalogItem(columns[1], columns[2], Integer.parseInt(columns[3])));
                            } else if (columns[0].equals("NIVEL")) { // level
                                this.levels.addPosition(new CatalogItem(columns[1], columns[2], Integer.parseInt(columns[3])));
                            } else if (columns[0].equals("REPARTO_POSICIONES")) { // split among positions
                                this.settings.setAllowTransfers(columns[1].equals("SI"));
                            } else if (columns[0].equals("CUOTA_MIEMBRO")) { // standard subscription
                                // Decimal commas are accepted here: "12,5" becomes 12.5 before
                                // parsing.
                                this.settings.setBonus(Float.parseFloat(columns[1].replace(",", ".")));
                            } else if (columns[0].equals("DEUDA")) { // total debt
                                this.settings.setPenalty(Float.parseFloat(columns[1].replace(",", ".")));
                            } else if (columns[0].equals("GASTO")) { // expenses
                                this.settings.setThreshold(Float.parseFloat(columns[1].replace(",", ".")));
                            } else if (columns[0].equals("INGRESO")) { // gains
                                this.settings.setLimit(Float.parseFloat(columns[1].replace(",", ".")));
                            } else if (columns[0].equals("PVICTORIA")) { // points per victory
                                this.settings.setSlots(Integer.parseInt(columns[1]));
                            } else if (columns[0].equals("PEMPATE")) { // points per draw
                                this.settings.setSubstitutes(Integer.parseInt(columns[1]));
                            } else if (columns[0].equals("PDERROTA")) { // points per loss
                                this.settings.setExtraCount(Integer.parseInt(columns[1]));
                            } else if (columns[0].equals("EQUIPO1")) { // team 1 name
                                // EQUIPO1 to EQUIPO5 map to zero-based label slots 0 to 4.
                                this.settings.setLabel(0, columns[1]);
                            } else if (columns[0].equals("EQUIPO2")) { // team 2 name
                                this.settings.setLabel(1, columns[1]);
                            } else if (columns[0].equals("EQUIPO3")) { // team 3 name
                                this.settings.setLabel(2, columns[1]);
                            } else if (columns[0].equals("EQUIPO4")) { // team 4 name
                                this.settings.setLabel(3, columns[1]);
                            } else if (columns[0].equals("EQUIPO5")) { // team 5 name
                                this.settings.setLabel(4, columns[1]);
                            } else if (columns[0].equals("EXTRA1")) { // extra name 1
                                this.settings.setExtraName(0, columns[1]);
                            } else if (columns[0].equals("EXTRA2")) { // extra name 2
                                this.settings.setExtraName(1, columns[1]);
                            } else if (columns[0].equals("EXTRA3")) { // extra name 3
                                this.settings.setExtraName(2, columns[1]);
                            } else if (columns[0].equals("EXTRA4")) { // extra name 4
                                this.settings.setExtraName(3, columns[1]);
                            } else if (columns[0].equals("PAGO")) { // payments, parsed after the players
                                // The trimmed line is stored with its '@' still in place, because
                                // parseLine checks for that prefix.
                                this.pendingPayments.add(currentLine);
                            } else if (columns[0].equals("LISTASEL")) { // selected players
                                // Only players already added can be found, so the player's row
                                // must come before this line in the file.
                                this.players.getAt(this.players.indexOfName(columns[1])).select();
                            }
                        }
                    } else {
                        // reads the main body
                        boolean playerAdded = false;
                        try {
                            // split drops trailing empty strings, so ";FINAL" is appended to keep
                            // empty last fields; it also adds one column, so a row of 15 fields
                            // gives numColumns 16.
                            String[] columns = (currentLine + ";FINAL").replace(";;", "; ;").split(";"); // splits the row into columns
                            int numColumns = columns.length;
                            // With more than 15 columns, column 13 is the third argument and
                            // column 12 is parsed as a float; otherwise column 12 is the third
                            // argument and that float is 0. Booleans are false unless the text is
                            // "true" in any case, and a column-10 value of "Invitado" passes
                            // false.
                            this.players.addEntry(numColumns == 0 ? null : new Player(
                                    -1,
                                    columns[0].trim(),
                                    numColumns > 15 ? columns[13].trim() : columns[12].trim(),
                                    "",
                                    columns[1],
                                    columns[8],
                                    Boolean.parseBoolean(columns[5]),
                                    Boolean.parseBoolean(columns[6]),
                                    Boolean.parseBoolean(columns[7]),
                                    false,
                                    false,
                                    -1,
                                    Integer.parseInt(columns[2]),
                                    Integer.parseInt(columns[3]),
                                    Integer.parseInt(columns[4]),
                                    Float.parseFloat(columns[11]),
                                    numColumns > 15 ? Float.parseFloat(columns[12]) : 0.0f,
                                    0.0f,
                                    !columns[10].equals("Invitado"),
                                    false, -1, 0, -1, -1, "", false, null, 0));
                            playerAdded = true;
                        }
                        catch (Exception e) {
                            String error = "Ha fallado la linea " + (i + 1) + " (JUGADOR): \"" + currentLine + "\"\n" + e.getMessage();
                            GlobalFunctions.logError(this.activity, "LECTORCSV-LEE-LeeDatosControl", error);
                            this.warnings.add(error);
                        }
                        // Only rows that produced a player record an incompatible name, so a
                        // failed row leaves no map entry.
                        if (playerAdded) {
                            try {
                                String[] columns = (currentLine + ";FINAL").replace(";;", "; ;").split(";");
                                // The incompatible name sits one column after the third-argument
                                // column chosen above: column 14 for long rows and column 13 for
                                // short ones.
                                String nameIncompatible = columns[columns.length >  15 ? 14 : 13].trim();
                                // A blank field (the " " inserted for ";;" trims to "") and
                                // "<NADIE>" both mean none, and both are stored as "".
                                if (nameIncompatible.equals(null) || nameIncompatible.equals("") || nameIncompatible.equals("<NADIE>")){
                                    nameIncompatible = "";
                                }
                                // Keyed by the trimmed player name, so a later row with the same
                                // name overwrites the earlier entry.
                                incompatibleNames.put(columns[0].trim(), nameIncompatible);
                            }
                            catch (Exception e) {
                                String error = "Ha fallado la linea " + (i + 1) + " (JUGADOR ENEMIGO): \"" + currentLine + "\"\n" + e.getMessage();
                                GlobalFunctions.logError(this.activity, "LECTORCSV-LEE-LeeDatosControl", error);
                                this.warnings.add(error);
                            }
                        }
                    }
                    }
                }
                } catch (Exception e) {
                    // The message names the last tag seen, which for a player row may come from an
                    // earlier '@' line.
                    errorMsg = "Ha fallado la linea " + (i + 1) + " (" + currentTag + "): \"" + currentLine + "\"\n" + e.getMessage();
                    GlobalFunctions.logError(this.activity, "LECTORCSV-LEE-LeeDatosControl", errorMsg);
                    this.warnings.add(errorMsg);
                }
            }    
        }
        // Must run before the incompatible lookup, so names resolve against the filtered players
        // and their assigned codes.
        this.verifyData(); // detect errors in the data
        for (int i = 0; i < this.players.count(); i++) {
            try {
                // A player with no map entry makes get return null, so the cast-and-compare
                // throws; that case lands in the catch and is recorded as a warning.
                if (! ((String) incompatibleNames.get(this.players.getAt(i).getName())).equals("")) {
                    int idIncompatible = this.players.idByName((String) incompatibleNames.get(this.players.getAt(i).getName()));
                    this.players.getAt(i).setIncompatibleId(idIncompatible);
                }
            }
            catch (Exception e) {
                errorMsg = "Ha fallado la búsqueda de jugador incompatible de " + this.players.getAt(i).getName() + " (" + incompatibleNames.get(this.players.getAt(i).getName()) + ")";
                GlobalFunctions.logError(this.activity, "LECTORCSV-LEE-VerificaIncompatibles", errorMsg);
                this.warnings.add(errorMsg);
            }
        }
    }

    public final PositionList getPositions() {
        return this.positions;
    }

    public final PositionList getLevels() {
        return this.levels;
    }

    public final AnnotationList getAnnotations() {
        return this.annotations;
    }

    public final TeamSettings getSettings() {
        return this.settings;
    }

    public final ArrayList getResults() {
        return this.results;
    }
}
