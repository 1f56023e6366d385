/*
 * SAX handler that turns a club export document into objects held by its XmlImporter. Settings
 * under the control element go to owner.club, and each record element directly under the root
 * builds a Player, CatalogItem, Message2 or MatchResult. startElement pushes each element name
 * onto path and, at depth 2, creates a fresh record and resets the buffers and the discarded flag.
 * characters routes text at depth 3 to a setter chosen by path[1] (record kind) and path[2]
 * (field). endElement adds the record to the owner when depth returns to 1, unless a parse error
 * discarded it. endDocument then fills defaults; all callbacks share this state, so they rely on
 * SAX call order.
 */
package app.club;

import com.dranotec.sportsclublite.R;

import global.Formats;
import global.GlobalFunctions;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ClubXmlHandler extends DefaultHandler {
    /**
     * Stack of the names of open elements: index 0 is the root, 1 the record kind and 2 the field
     * name.
     */
    private ArrayList path;
    /**
     * depth counts open elements. The per-kind counters number the records for error messages
     * only, starting at 1.
     */
    private int depth, playerCount, positionCount, levelCount,
        annotationCount, resultCount;
    /**
     * Holds both posicion and nivel records, since both are built as CatalogItem.
     */
    private CatalogItem position;
    private Player player;
    private Message2 annotation;
    private MatchResult result;
    /**
     * Set when any field of the current record fails to parse and checked when that record ends;
     * it is reset only when the next record starts.
     */
    private boolean discarded;
    /**
     * Collect text that SAX may split across several characters calls: dateBuffer for date fields,
     * amountBuffer for the annotation amount.
     */
    private String dateBuffer, amountBuffer;
    /**
     * Target of every parsed value: club settings, the players, positions, levels, annotations and
     * results lists, and the activity used for logging and string resources.
     */
    final XmlImporter owner;
    
    /**
     * Creates a handler that fills the given importer.
     */
    ClubXmlHandler(XmlImporter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so string fields are appended or
        // concatenated; numeric and boolean fields are parsed from each chunk on its own, with the
        // last one setting the value.
        try {
            String value = new String(ch, start, length);
            // Only text inside field elements (root, record, field) is used; whitespace between
            // records arrives at depth 1 or 2 and is ignored.
            if (depth == 3) {
                if (((String)path.get(1)).equals("control")) {
                    if (((String)path.get(2)).equals("nombreClub")) {
                        owner.club.appendName(value);
                    } else if (((String)path.get(2)).equals("nombreBD")) {
                        owner.club.appendDescription(value);
                    } else if (((String)path.get(2)).equals("tipoSorteo")) {
                        owner.club.setMode(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("repartoNiveles")) {
                        owner.club.setAllowSwaps(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("repartoPosiciones")) {
                        owner.club.setAllowTransfers(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("repartoDebutantes")) {
                        owner.club.setAllowLoans(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("considerarIncompatibilidades")) {
                        owner.club.setAllowRetire(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("sorteoRapido")) {
                        // A false sorteoRapido forces mode 4, while true leaves the mode alone; if
                        // tipoSorteo appears later in the document, it sets the mode again.
                        if (!Boolean.parseBoolean(value)) {
                            owner.club.setMode(4);
                        }
                    } else if (((String)path.get(2)).equals("ignorarExtras")) {
                        // ignorarExtras and repartoExtras both set autoSubs, with opposite sense,
                        // so whichever comes later in the document decides.
                        owner.club.setAutoSubs(!Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("repartoExtras")) {
                        owner.club.setAutoSubs(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("cuotaMiembro")) {
                        // Commas become dots because Float.parseFloat only accepts a dot as the
                        // decimal separator; for example, "12,5" parses as 12.5.
                        owner.club.setBonus(Float.parseFloat(
                            value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("moneda")) {
                        owner.club.setTotal(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("deudaClub")) {
                        owner.club.setPenalty(Float.parseFloat(
                            value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("gastoClub")) {
                        owner.club.setThreshold(Float.parseFloat(
                            value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("ingresoClub")) {
                        owner.club.setLimit(Float.parseFloat(
                            value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("puntosVictoria")) {
                        owner.club.setSlots(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("puntosEmpate")) {
                        owner.club.setSubstitutes(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("puntosDerrota")) {
                        owner.club.setExtraCount(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("ayudaTips")) {
                        owner.club.setConfirmed(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("opcionesClubAlEstrenarBd")) {
                        owner.club.setNotify(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionMvp")) {
                        owner.club.setAutoSave(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionCuentas")) {
                        owner.club.setAutoFill(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionResultados")) {
                        owner.club.setUseRandom(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionEditaClub")) {
                        owner.club.setShowHints(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionEditaJugador")) {
                        owner.club.setAutoLoad(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("introduccionQueHago")) {
                        owner.club.setVerbose(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("numeroEquiposSortear")) {
                        owner.club.setTeamSize(Integer.parseInt(value));
                    } else {
                        // Numbered names 1 to 5 map to indexes 0 to 4; for example, nombreExtra3
                        // appends to extra name 2. A field name that matches nothing here is
                        // ignored.
                        for (int i = 0; i < 5; i++) {
                            if (((String)path.get(2)).equals("nombreExtra" + (i + 1))) {
                                owner.club.appendExtraName(i, value);
                            }
                        }
                        // Same numbering for team labels, weights, caps and boosts; for example,
                        // empatesEquipo1 sets cap 0.
                        for (int i = 0; i < 5; i++) {
                            if (((String)path.get(2)).equals("nombreEquipo" + (i + 1))) {
                                owner.club.appendLabel(i, value);
                            }
                            if (((String)path.get(2)).equals("victoriasEquipo" + (i + 1))) {
                                owner.club.setWeight(i, Integer.parseInt(value));
                            }
                            if (((String)path.get(2)).equals("empatesEquipo" + (i + 1))) {
                                owner.club.setCap(i, Integer.parseInt(value));
                            }
                            if (((String)path.get(2)).equals("derrotasEquipo" + (i + 1))) {
                                owner.club.setBoost(i, Integer.parseInt(value));
                            }
                        }
                    }
                } else if (((String)path.get(1)).equals("jugador")) {
                    if (((String)path.get(2)).equals("nombre")) {
                        player.appendName(value);
                    } else if (((String)path.get(2)).equals("codigo")) {
                        player.setCode(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("descripcion")) {
                        player.appendSurname(value);
                    } else if (((String)path.get(2)).equals("email")) {
                        player.appendPosition(value);
                    } else if (((String)path.get(2)).equals("rutaImagen")) {
                        player.appendNotes(value);
                    } else if (((String)path.get(2)).equals("nivel")) {
                        // Concatenates the chunk onto the current value, so text split across
                        // calls still ends up whole.
                        player.setTeam(player.getTeam() + value);
                    } else if (((String)path.get(2)).equals("posicion")) {
                        player.setCountry(player.getCountry() + value);
                    } else if (((String)path.get(2)).equals("jugadorIncompatible")) {
                        player.setIncompatibleId(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("partidosGanados")) {
                        player.setWins(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("partidosEmpatados")) {
                        player.setDraws(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("partidosPerdidos")) {
                        player.setLosses(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("tanteo")) {
                        player.setLevel(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("deuda")) {
                        player.setMinRating(Float.parseFloat(value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("pagos")) {
                        player.setMaxRating(Float.parseFloat(value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("valoracion")) {
                        player.setRating(Float.parseFloat(value.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("esMiembro")) {
                        player.setInjured(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("estaSeleccionado")) {
                        player.setSelected(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("equipo")) {
                        player.setAge(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("ultimoResultado")) {
                        player.setYellowCards(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("clasificacionAnterior")) {
                        player.setRedCards(Integer.parseInt(value));
                     } else if (((String)path.get(2)).equals("clasificacionActual")) {
                        player.setMinutes(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("borrado")) {
                        player.setCaptain(Boolean.parseBoolean(value));
                    } else if (((String)path.get(2)).equals("fechaUltimoPartido")) {
                        // A chunk shorter than 19 characters is added to dateBuffer, and the
                        // buffer is parsed only once its length is exactly 19; a chunk of 19 or
                        // more is parsed on its own. For example, chunks of 10 and 9 characters
                        // are parsed together after the second arrives.
                        if (value.length() < 19) {
                            dateBuffer += value;
                            if (dateBuffer.length() == 19) {
                                player.setBirthDate(Formats.dateTimeFormat.parse(dateBuffer));
                            }
                        } else {
                            player.setBirthDate(Formats.dateTimeFormat.parse(value));
                        }
                    } else {
                        // atributoextra1 to atributoextra5 set extras 0 to 4; each value is parsed
                        // as a boolean, where anything other than "true" (ignoring case) gives
                        // false.
                        for (int i = 0; i < 5; i++) {
                            if (((String)path.get(2)).equals("atributoextra" + (i + 1))) {
                                player.setExtra(i, Boolean.parseBoolean(value));
                            }
                        }
                    }
                } else if (((String)path.get(1)).equals("posicion") ||
                ((String)path.get(1)).equals("nivel")) {
                    if (((String)path.get(2)).equals("nombre")) {
                        position.setName(position.getName() + value);
                    } else if (((String)path.get(2)).equals("descripcion")) {
                        position.setDescription(position.getDescription() + value);
                    } else if (((String)path.get(2)).equals("prioridad")) {
                        position.setPriority(Integer.parseInt(value));
                    }
                } else if (((String)path.get(1)).equals("anotacion")) {
                    if (((String)path.get(2)).equals("tipo")) {
                        annotation.setCode(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("concepto")) {
                        annotation.appendText(value);
                    } else if (((String)path.get(2)).equals("autor")) {
                        annotation.setRank(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("cantidad")) {
                        // The amount is parsed again from the whole buffer after each chunk, so
                        // text split as "12" and ",5" ends as 12.5. A chunk that leaves the buffer
                        // unparsable throws, which discards the annotation.
                        amountBuffer += value;
                        annotation.setScore(Float.parseFloat(amountBuffer.replace(',', '.')));
                    } else if (((String)path.get(2)).equals("fecha")) {
                        // Same 19-character buffering as the player date field; dateBuffer is
                        // reset when each annotation starts.
                        if (value.length() < 19) {
                            dateBuffer += value;
                            if (dateBuffer.length() == 19) {
                                annotation.setSentDate(Formats.dateTimeFormat.parse(dateBuffer));
                            }
                        } else {
                            annotation.setSentDate(Formats.dateTimeFormat.parse(value));
                        }
                    }
                } else if (((String)path.get(1)).equals("resultado")) {
                    if (((String)path.get(2)).equals("tipo")) {
                        result.setType(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("equipo1")) {
                        result.setTeam1(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("equipo2")) {
                        result.setTeam2(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("tanteo1")) {
                        result.setPoints1(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("tanteo2")) {
                        result.setPoints2(Integer.parseInt(value));
                    } else if (((String)path.get(2)).equals("jugadores1")) {
                        result.appendPlayers1(value);
                    } else if (((String)path.get(2)).equals("jugadores2")) {
                        result.appendPlayers2(value);
                    } else if (((String)path.get(2)).equals("listaTantos1")) {
                        result.appendScoreList1(value);
                    } else if (((String)path.get(2)).equals("listaTantos2")) {
                        result.appendScoreList2(value);
                    } else if (((String)path.get(2)).equals("fecha")) {
                        // Same date buffering again, for the result date.
                        if (value.length() < 19) {
                            dateBuffer += value;
                            if (dateBuffer.length() == 19) {
                                result.setDate(Formats.dateTimeFormat.parse(dateBuffer));
                            }
                        } else {
                            result.setDate(Formats.dateTimeFormat.parse(value));
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Any exception while parsing marks the current record discarded, so endElement drops
            // it. The logged message names the record kind, its ordinal and the failing field. A
            // control error sets the flag too, but control is never added, so the flag only lasts
            // until the next record starts.
            discarded = true;
            String debugMessage = "";
            if (((String)path.get(1)).equals("control")) {
                debugMessage = "Error leyendo dato de control \"" +
                    ((String)path.get(2)) + "\".";
            } else if (((String)path.get(1)).equals("jugador")) {
                String playerName = player.getName() == "" ? "" : 
                    " (" + player.getName() + ")";
                debugMessage = "Error leyendo jugador número " + playerCount +
                    playerName + ", en el atributo " + 
                    ((String)path.get(2)) + ".";
            } else if (((String)path.get(1)).equals("posicion")) {
                String positionName = position.getName() == "" ? "" : 
                    " (" + position.getName() + ")";
                debugMessage = "Error leyendo posicion número " + positionCount +
                    positionName + ", en el atributo " + 
                    ((String)path.get(2)) + ".";
            } else if (((String)path.get(1)).equals("nivel")) {
                String positionName = position.getName() == "" ? "" : 
                    " (" + position.getName() + ")";
                debugMessage = "Error leyendo nivel número " + levelCount +
                    positionName + ", en el atributo " + 
                    ((String)path.get(2)) + ".";
            } else if (((String)path.get(1)).equals("anotacion")) {
                debugMessage = "Error leyendo anotación número " +
                    annotationCount + ", en el atributo " + 
                    ((String)path.get(2)) + ".";
            } else if (((String)path.get(1)).equals("resultado")) {
                debugMessage = "Error leyendo resultado número " +
                    resultCount + ", en el atributo " + 
                    ((String)path.get(2)) + ".";
            }
            GlobalFunctions.logError(owner.activity, "LecturaCaracteres", debugMessage);
        }
    }
    
    @Override
    public final void endDocument() {
        // Runs once after the last element. It lets the owner verify the players, then gives the
        // club name and description the word_SinNombre string resource when they are empty.
        owner.verifyPlayers();
        for (int i = 0; i < 5; i++) {
            if (owner.club.getExtraName(i).equals("")) {
                owner.club.setExtraName(i, "");
            }
        }
        for (int i = 0; i < 5; i++) {
            if (owner.club.getLabel(i).equals("")) {
                owner.club.setLabel(i, "");
            }
        }
        if (owner.club.getName().equals("")) {
            owner.club.setName(owner.activity.getString(R.string.word_SinNombre));
        }
        if (owner.club.getDescription().equals("")) {
            owner.club.setDescription(owner.activity.getString(R.string.word_SinNombre));
        }
        // A score list that is null or the literal text "null" becomes an empty string for every
        // stored result.
        for (int i = 0; i < owner.results.size(); i++) {
            if (((MatchResult)owner.results.get(i)).getScoreList1() == null ||
                ((MatchResult)owner.results.get(i)).getScoreList1().equals("null")) {
                ((MatchResult)owner.results.get(i)).setScoreList1("");
            }
            if (((MatchResult)owner.results.get(i)).getScoreList2() == null ||
                ((MatchResult)owner.results.get(i)).getScoreList2().equals("null")) {
                ((MatchResult)owner.results.get(i)).setScoreList2("");
            }
        }
    }
    
    @Override
    public final void endElement(String uri, String localName, String qName) {
        // depth is decremented before the check, so depth 1 here means the element being closed
        // sits directly under the root, that is, a whole record.
        depth--;
        try {
            if (depth == 1) {
                if (((String)path.get(1)).equals("control")) {
                    for (int i = 0; i < 5; i++) {
                        // After control closes, each extra name that is blank after trimming gets
                        // a default; for example, index 0 becomes "Extra 1".
                        if (owner.club.getExtraName(i).trim().equals("")) {
                            owner.club.setExtraName(i, "Extra " + (i + 1));
                        }
                    }
                } else if (((String)path.get(1)).equals("jugador")) {
                    if (!discarded) {
                        // A discarded record is never added; only a log line records that it was
                        // dropped.
                        owner.players.addEntry(player);
                    } else {
                        GlobalFunctions.logError(owner.activity, "EndElement",
                            "Descartamos jugador");
                    }
                } else if (((String)path.get(1)).equals("posicion")) {
                    if (!discarded) {
                        // addPosition can still refuse the item for a duplicate name or priority,
                        // or a priority of zero or less; its return value is ignored here.
                        owner.positions.addPosition(position);
                    } else {
                        GlobalFunctions.logError(owner.activity, "EndElement",
                            "Descartamos posici\ufffdn");
                    }
                } else if (((String)path.get(1)).equals("nivel")) {
                    if (!discarded) {
                        owner.levels.addPosition(position);
                    } else {
                        GlobalFunctions.logError(owner.activity, "EndElement",
                            "Descartamos nivel");
                    }
                } else if (((String)path.get(1)).equals("anotacion")) {
                    if (!discarded) {
                        owner.annotations.addAnnotation(annotation);
                    } else {
                        GlobalFunctions.logError(owner.activity, "EndElement",
                            "Descartamos anotación");
                    }
                } else if (((String)path.get(1)).equals("resultado")) {
                    if (!discarded) {
                        owner.results.add(result);
                    } else {
                        GlobalFunctions.logError(owner.activity, "EndElement",
                            "Descartamos resultado");
                    }
                }
            }
            // Pops the closing element's name so that path again lists only the open elements.
            path.remove(path.size() - 1);
        } catch (Exception e) {
            GlobalFunctions.logError(owner.activity, "EndElement", e.getMessage());
        } 
    }
    
    @Override
    public final void startDocument() {
        // Resets every counter, the path and the flag, so each parse starts from empty state.
        path = new ArrayList();
        depth = 0;
        playerCount = 0;
        positionCount = 0;
        levelCount = 0;
        annotationCount = 0;
        resultCount = 0;
        discarded = false;
    }

    @Override
    public final void startElement(String uri, String localName,
    String qName, Attributes attributes) {
        // The name is pushed before depth is raised, so at depth 2 path.get(1) is the record that
        // is just starting.
        path.add(qName);
        depth++;
        try {
            // Each record kind clears the discarded flag, creates a new target object and bumps
            // its counter. Only kinds that read dates reset dateBuffer, and only annotations reset
            // amountBuffer.
            if (depth == 2) {
                if (((String)path.get(1)).equals("jugador")) {
                    discarded = false;
                    player = new Player();
                    dateBuffer = "";
                    playerCount++;
                } else if (((String)path.get(1)).equals("posicion")) {
                    discarded = false;
                    position = new CatalogItem();
                    positionCount++;
                } else if (((String)path.get(1)).equals("nivel")) {
                    discarded = false;
                    position = new CatalogItem();
                    levelCount++;
                } else if (((String)path.get(1)).equals("anotacion")) {
                    discarded = false;
                    annotation = new Message2();
                    dateBuffer = "";
                    amountBuffer = "";
                    annotationCount++;
                } else if (((String)path.get(1)).equals("resultado")) {
                    discarded = false;
                    result = new MatchResult();
                    dateBuffer = "";
                    resultCount++;
                }
            }
        } catch (Exception e) {
            GlobalFunctions.logError(owner.activity, "StartElement", e.getMessage());
        }
    }
}
