/*
 * Restores the team data saved with Java serialization: one settings object, then five
 * count-prefixed runs of objects, read in the fixed order positions, levels, players, annotations
 * and match results. The constructor gives every field an empty container, so the getters return
 * usable objects even when load fails or is never called. load reads through an ObjectInputStream
 * that only resolves java.* classes and classes in this class's own package, and appends each
 * object to its container.
 */
package app.club;

import android.app.Activity;

import global.GlobalFunctions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/** Reads a binary file that was previously saved by the application */
public final class BinaryLoader {

    /**
     * Replaced by the deserialized settings object; if that read fails, the cleared defaults built
     * in the constructor remain.
     */
    private TeamSettings settings;
    private Standings players;
    private PositionList positions;
    private PositionList levels;
    private AnnotationList annotations;
    private ArrayList results;
    private Activity activity;

    /**
     * An exception while building the defaults is logged rather than thrown, so fields assigned
     * after the failing step would stay null.
     */
    public BinaryLoader(Activity currentActivity) {
        super();
        try {
            this.activity = currentActivity;
            this.players = new Standings();
            this.levels = new PositionList();
            this.positions = new PositionList();
            this.annotations = new AnnotationList();
            this.results = new ArrayList();
            this.settings = new TeamSettings();
            this.settings.clearExtraNames();
            this.settings.clearLabels();
        }
        catch (Exception e) {
            GlobalFunctions.logException(
                    currentActivity, "Constructor LectorBin", e);
        }
    }

    public final Standings getPlayers() {
        return this.players;
    }

    /**
     * A count read with readInt is inside the outer try, so a failed count ends the whole load,
     * and everything read before it stays in the lists. A single object that fails to read or cast
     * is logged under its section tag, and the loop goes on to the next index.
     */
    public final void load(String fileName) {
        FileInputStream inputFile = null;
        ObjectInputStream inputObject = null;
        try {
            inputFile = new FileInputStream(fileName);
            inputObject = new ObjectInputStream(inputFile) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Array class names are reduced to their element type before the check:
                    // "[[Lapp.club.Player;" loses its leading brackets to give
                    // "Lapp.club.Player;", then the L and the trailing semicolon are cut, giving
                    // "app.club.Player".
                    if (name.startsWith("[")) {
                        String element = name.replaceFirst("^\\[+", "");
                        // Primitive arrays such as "[I" leave "I", which has no L prefix, so they
                        // go straight to the default resolution.
                        if (!element.startsWith("L")) {
                            return super.resolveClass(desc);
                        }
                        name = element.substring(1, element.length() - 1);
                    }
                    // Derives the package prefix from this class's own name, giving "app.club."
                    // with its trailing dot, so a package that only starts with the same letters
                    // does not match.
                    String ownPackage = BinaryLoader.class.getName();
                    ownPackage = ownPackage.substring(0, ownPackage.lastIndexOf('.') + 1);
                    if (name.startsWith("java.") || name.startsWith(ownPackage)) {
                        return super.resolveClass(desc);
                    }
                    // The catch around the current readObject logs this, and reading moves on to
                    // the next item or section.
                    throw new InvalidClassException(desc.getName(), "Unexpected class in file");
                }
            };
            // main settings
            try {
                this.settings = (TeamSettings) inputObject.readObject();
            }
            catch (Exception e) {
                GlobalFunctions.logError(this.activity, "LectorBin-Lee-Control", e.getMessage());
            }
            // positions
            int n = inputObject.readInt();
            // The count comes before its run; a count of zero or below reads nothing for that
            // section.
            for (int i = 0; i < n; i++) {
                try {
                    this.positions.addPosition((CatalogItem) inputObject.readObject());
                }
                catch (Exception e) {
                        GlobalFunctions.logError(this.activity, "LectorBin-Lee-Posiciones", e.getMessage());
                }
            }
            // levels
            n = inputObject.readInt();
            for (int i = 0; i < n; i++) {
                try {
                    this.levels.addPosition((CatalogItem) inputObject.readObject());
                }
                catch (Exception e) {
                    GlobalFunctions.logError(this.activity, "LectorBin-Lee-Niveles", e.getMessage());
                }
            }
            // load persons
            n = inputObject.readInt();
            for (int i = 0; i < n; i++) {
                try {
                    this.players.addEntry((Player) inputObject.readObject());
                }
                catch (Exception e) {
                    GlobalFunctions.logError(this.activity, "LectorBin-Lee-Personas", e.getMessage());
                }
            }
            // annotations
            n = inputObject.readInt();
            for (int i = 0; i < n; i++) {
                try {
                    this.annotations.addAnnotation(
                            (Message2) inputObject.readObject());
                }
                catch (Exception e) {
                    GlobalFunctions.logError(this.activity, "LectorBin-Lee-Anotaciones", e.getMessage());
                }
            }
            // match results
            n = inputObject.readInt();
            for (int i = 0; i < n; i++) {
                try {
                    this.results.add((MatchResult) inputObject.readObject());
                }
                catch (Exception e) {
                    GlobalFunctions.logError(this.activity, "LectorBin-Lee-Resultados", e.getMessage());
                }
            }
            inputObject.close();
            inputFile.close();
        }
        catch (Exception e) {
            GlobalFunctions.logException(this.activity, "LectorBin-Lee", e);
        }
        finally {
            // Closes both streams whatever happened above; a failure to close is only logged.
            try {
                if (inputObject != null) inputObject.close();
                if (inputFile != null) inputFile.close();
            }
            catch (IOException e) {
                GlobalFunctions.logError(this.activity, "LectorBin-Lee", e.getMessage());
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
