/*
 * Imports a club from an XML file into the same kinds of containers the database reader fills:
 * settings, player standings, level and position catalogs, annotations and results. importFile
 * first reads the root element name with a pull parser. It then runs a SAX parse using
 * ClubXmlHandler for a SportsClub root and the inner AttributeXmlHandler otherwise. The attribute
 * handler builds an object as each start tag arrives. At end of document, verifyPlayers drops
 * players whose level or position is missing from the catalogs and gives codes to those without
 * one, also recording these messages in errors.
 */
package app.club;

import android.app.Activity;
import android.util.Xml;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;

import global.GlobalFunctions;

/**
 * Objeto encargado de realizar la importación de la información desde ficheros xml. El objeto
 * usa, en el proceso, la clase interior AttributeXmlHandler.
 * **/

public final class XmlImporter{
	Activity activity;
	/**
	 * Collects only the messages from verifyPlayers about discarded players and assigned codes.
	 * Parse errors are logged but not added here.
	 */
	ArrayList errors;
	TeamSettings club;
	Standings players;
	PositionList positions;
	PositionList levels;
	AnnotationList annotations;
	ArrayList results;

	public XmlImporter(Activity callerActivity) {
		activity = callerActivity;
		players = new Standings();
		levels = new PositionList();
		positions = new PositionList();
		annotations = new AnnotationList();
		results = new ArrayList();
		errors = new ArrayList();
		club = new TeamSettings();
		// Extra names and team labels are cleared here because the attribute handler appends them
		// one element at a time, in file order.
		club.clearExtraNames();
		club.clearLabels();
	}
	// Descarta los jugadores con nivel o posición no definidos y asigna código a los que no lo tienen.
	void verifyPlayers() {
		for (int i = 0; i < players.count(); i++) {
			Player player = players.getAt(i);
			if (levels.indexOfName(player.getTeam()) == -1) {
				String message = "Se descarta al jugador " + player.getName() + " ya que el nivel " + player.getTeam() + " no esta definido";
				GlobalFunctions.logError(activity, "VerificarDatos", message);
				errors.add(message);
				players.removeEntry(player);
				i--;
			} else if (positions.indexOfName(player.getCountry()) == -1) {
				String message = "Se descarta al jugador " + player.getName() + " ya que la posicion " + player.getCountry() + " no esta definida";
				GlobalFunctions.logError(activity, "VerificarDatos", message);
				errors.add(message);
				players.removeEntry(player);
				i--;
			} else if (player.getCode() <= 0) {
				int code = players.nextFreeId();
				String message = "Asignamos al jugador " + player.getName() + " el codigo " + code + ".";
				GlobalFunctions.logError(activity, "VerificarDatos", message);
				errors.add(message);
				player.setCode(code);
			}
		}
	}
	public Standings getPlayers() {
		return players;
	}
	/**
	 * Configuration, SAX and I/O errors are logged and end the import, keeping whatever the
	 * handler had already stored. Errors inside the attribute handler are caught per element and
	 * do not stop the parse.
	 */
	public void importFile(String filePath)
	{
		try {
			// An unreadable or missing file makes rootElement return "", which selects the
			// attribute handler. parse then fails and the failure is logged under the E/S or SAX
			// message.
			SAXParserFactory fabrica = SAXParserFactory.newInstance();
			// sin entidades externas: los archivos del club no las declaran
			fabrica.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fabrica.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// creando el parseador
			SAXParser parser = fabrica.newSAXParser();
			// ahora el handler (o manejador): el formato de elementos que escribe
			// SportsClubDatabase.toXml() tiene la raíz SportsClub; el de atributos, otra.
			DefaultHandler handler = rootElement(filePath).equals("SportsClub")
					? new ClubXmlHandler(this) : new AttributeXmlHandler();
			// parseando el fichero.
			parser.parse(new File(filePath), handler);
		} catch (ParserConfigurationException e) {
			GlobalFunctions.logError(activity, "Lee", "Error de parseo: " + e.getMessage());
		} catch (SAXException e) {
			GlobalFunctions.logError(activity, "Lee", "Error de SAX : " + e.getMessage());
		} catch (IOException e) {
			GlobalFunctions.logError(activity, "Lee", "Error de E/S : " + e.getMessage());
		}
	}
	/** Nombre del elemento raíz del archivo, o "" si no se puede leer. */
	private static String rootElement(String filePath) {
		// nextTag skips the prolog and whitespace to the first start tag. Any exception, such as a
		// missing file or unexpected text before the root, yields "". try-with-resources closes
		// the reader in every case.
		try (FileReader reader = new FileReader(filePath)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			parser.nextTag();
			return parser.getName();
		} catch (Exception e) {
			return "";
		}
	}
	// *************************************
	// *  Clase interior: AttributeXmlHandler
	// *************************************
	private class AttributeXmlHandler extends DefaultHandler {
		// variables de formateo de imputs de datos.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		/**
		 * Holds the most recently built Persona player; it is assigned and used only within
		 * startElement.
		 */
		private Player player;
		// variable de control:
		private boolean lightLoad = false;
		/**
		 * Verification waits until the whole file is read, so a player listed before its level or
		 * position is still kept.
		 */
		public void endDocument ()
		{
			verifyPlayers();
		}
		/**
		 * Dispatches on qName and ignores unknown elements. Attributes are read by position, not
		 * by name, so their order in the file matters. Each branch has its own try, so a bad
		 * element is logged and parsing continues.
		 */
		public void startElement (String uri, String name, String qName, Attributes atts)
		{
			if (qName.equals("LREI"))
            {
				try
				{
					lightLoad = atts.getValue(0).equalsIgnoreCase("1")? true: false;
				}
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("Resultado"))
			try
			{
				// Attributes 0 to 8 supply the result; the date uses the handler's yyyy-MM-dd
				// HH:mm format, with minutes but no seconds. Both team numbers are fixed at 0.
				MatchResult res = new MatchResult(
					dateFormat.parse(atts.getValue(0)), // fecha
					Integer.parseInt(atts.getValue(1)), // Tipo (tm/tv)
					0, // equipo 1
					0, // equipo 2
					atts.getValue(2), // jugadores equipo 1
					atts.getValue(3), // jugadores equipo 2
					Integer.parseInt(atts.getValue(4)), // tanteos l/v
					Integer.parseInt(atts.getValue(5)), // tanteos v/l
					atts.getValue(6), // tantos local
					atts.getValue(7), // tantos visita
					atts.getValue(8) // nombre del desafio
				);
				results.add(res);
			}
			catch (Exception e){
				GlobalFunctions.logError(activity, "Lee", e.getMessage());
			}
			else if (qName.equals("CfgOpcion"))
			{
				try
				{
					// The element must carry exactly 11 attributes; with any other count it is
					// skipped silently and the settings keep their current values.
					if(atts.getLength() != 11) // atributos no compatibles.
						return;
					club.setMode(Integer.parseInt(atts.getValue(0))); // Modo de sorteo
					club.setAllowSwaps(atts.getValue(1).equalsIgnoreCase("1"));
					club.setAllowTransfers(atts.getValue(2).equalsIgnoreCase("1"));
					club.setAllowLoans(atts.getValue(3).equalsIgnoreCase("1"));
					club.setAllowRetire(atts.getValue(4).equalsIgnoreCase("1"));
					club.setAutoSubs(atts.getValue(5).equalsIgnoreCase("1"));
					club.setSlots(Integer.parseInt(atts.getValue(6))); // Tantos por victoria
					club.setSubstitutes(Integer.parseInt(atts.getValue(7))); // Tantos por empate
					club.setExtraCount(Integer.parseInt(atts.getValue(8))); // Tantos por derrota
					club.setBonus(Float.parseFloat(atts.getValue(9))); // Derramas
					club.setTotal(Integer.parseInt(atts.getValue(10))); // Simbolo de la moneda
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgEtiquetaExtra"))
			{
				try
				{
					// el orden de las etiquetas está respetado
					club.addExtraName(atts.getValue(0));
                }
				catch (Exception e){GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgEtiquetaEquipo"))
			{
				try
				{
					// el orden de las etiquetas está respetado
					club.addLabel(atts.getValue(0));
                }
				catch (Exception e){GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgPesoEquipo"))
			{
				// Weights, caps and boosts are parsed as integers. A non-numeric value is logged
				// and that one element adds nothing.
				try
				{
					// el orden de las etiquetas está respetado
					club.addWeight(Integer.parseInt(atts.getValue(0)));
                }
				catch (Exception e){GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgLimiteEquipo"))
			{
				try
				{
					// el orden de las etiquetas está respetado
					club.addCap(Integer.parseInt(atts.getValue(0)));
                }
				catch (Exception e){GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgVentajaEquipo"))
			{
				try
				{
					// el orden de las etiquetas está respetado
					club.addBoost(Integer.parseInt(atts.getValue(0)));
                }
				catch (Exception e){GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("CfgOpcionInicial"))
			{
				try
				{
					// Exactly 12 attributes are required, although only indexes 0 to 9 are read.
					if(atts.getLength() != 12) // atributos no compatibles.
						return;
					club.setAutoSave(atts.getValue(0).equalsIgnoreCase("1"));
					club.setAutoFill(atts.getValue(1).equalsIgnoreCase("1"));
					club.setUseRandom(atts.getValue(2).equalsIgnoreCase("1"));
					club.setShowHints(atts.getValue(3).equalsIgnoreCase("1"));
					club.setAutoLoad(atts.getValue(4).equalsIgnoreCase("1"));
					club.setNotify(atts.getValue(5).equalsIgnoreCase("1"));
					club.setVerbose(atts.getValue(6).equalsIgnoreCase("1"));
					club.setConfirmed(atts.getValue(7).equalsIgnoreCase("1"));
					club.setRoleLimit(Integer.parseInt(atts.getValue(8))); // Orden de la lista de jugadores
					club.setTempo(Integer.parseInt(atts.getValue(9))); // Vista de la lista de jugadores
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("Nivel"))
			{
				try
				{
					// Catalog attributes are read by position: 0 and 1 as text and 2 as an
					// integer, matching database catalog columns 1 to 3.
					levels.addPosition(new CatalogItem(atts.getValue(0), atts.getValue(1), Integer.parseInt(atts.getValue(2))));
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("Posicion"))
			{
				try
				{
					positions.addPosition(new CatalogItem(atts.getValue(0), atts.getValue(1), Integer.parseInt(atts.getValue(2))));
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("Mensaje"))
			{
				try
				{
					// The message date is parsed with the handler's yyyy-MM-dd HH:mm format, not
					// Formats.isoDateTimeFormat as in the database reader.
					annotations.addAnnotation(new Message2(
							Integer.parseInt(atts.getValue(0)), atts.getValue(1), dateFormat.parse(atts.getValue(2)), Float.parseFloat(atts.getValue(3)),
							Integer.parseInt(atts.getValue(4))));
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
			}
			else if (qName.equals("Persona"))
				try
                {
					// Requires exactly 34 attributes, of which indexes 0 to 27 are read. Flags are
					// false only for exactly "0", so "1" or "x" gives true, whereas the database
					// reader counts only 1 as true. An empty attribute 26 means no last-played
					// date.
					if(atts.getLength() != 34) // atributos no compatibles.
						return;
					player = new Player(Integer.parseInt(atts.getValue(0)),
						atts.getValue(1),atts.getValue(2),atts.getValue(3),atts.getValue(4),atts.getValue(5),
					(atts.getValue(6).equals("0")? false:true),(atts.getValue(7).equals("0")? false:true),(atts.getValue(8).equals("0")? false:true),
					(atts.getValue(9).equals("0")? false:true),(atts.getValue(10).equals("0")? false:true),
					Integer.parseInt(atts.getValue(11)),Integer.parseInt(atts.getValue(12)),
					Integer.parseInt(atts.getValue(13)),Integer.parseInt(atts.getValue(14)),Float.parseFloat(atts.getValue(15)),
					Float.parseFloat(atts.getValue(16)),Float.parseFloat(atts.getValue(17)),
					(atts.getValue(18).equals("0")? false:true),(atts.getValue(19).equals("0")? false:true),
					Integer.parseInt(atts.getValue(20)),Integer.parseInt(atts.getValue(21)),
					Integer.parseInt(atts.getValue(22)),Integer.parseInt(atts.getValue(23)),
					atts.getValue(24),(atts.getValue(25).equals("0")? false:true),
						atts.getValue(26).equals("")?null:dateFormat.parse(atts.getValue(26)), 
						Integer.parseInt(atts.getValue(27))
					);
					// No check is made here; endDocument's verifyPlayers validates the level,
					// position and code once all elements are in.
					players.addEntry(player);
                }
				catch (Exception e){
					GlobalFunctions.logError(activity, "Lee", e.getMessage());
				}
		}
	}
	/**
	 * Returns the live container rather than a copy, so callers see and share later changes; the
	 * same holds for the getters below.
	 */
	public PositionList getLevels() {
		return levels;
	}
	public PositionList getPositions() {
		return positions;
	}
	public AnnotationList getAnnotations() {
		return annotations;
	}
	public TeamSettings getClub() {
		return club;
	}
	public ArrayList getResults() {
		return results;
	}
}
