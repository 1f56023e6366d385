/*
 * Lets the user pick a file by browsing folders, starting in FilePaths.getAppDir(). loadDirectory
 * fills four parallel lists, one entry per row in each, with folders and with files whose names
 * end in one of the extensions from the ExtensionesAdmitidas extra; ArchivoAdapter then shows
 * them. Clicking a folder loads it; clicking a file returns its full path as the pathEscogido
 * extra with RESULT_OK. The back key finishes with RESULT_CANCELED. The chosen path is read back
 * from the path label's text, so that label must always show the current folder.
 */
package com.dranotec.sportsclublite.principal;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import global.FilePaths;
import global.GlobalFunctions;

/**
 * File open dialog.
 */
public class DialogoAbrirArchivo extends ListActivity {
    /**
     * Null when the intent has no extras; loadDirectory reads it for every plain file, so a folder
     * that holds files needs it set.
     */
    private String[] extensions;
    /**
     * displayNames, filePaths, details and subtitles are filled together, so one index means the
     * same row in all four; a click reads filePaths.
     */
    private List displayNames = null;
    private List filePaths = null;
    private List details = null;
    private List subtitles = null;
    private TextView pathView;
    private SimpleDateFormat dateFormat;
    private String rootPath = "/";
    private String currentPath = "";
    int redColor = Color.argb(255, 255, 0, 0);
    int blackColor = Color.argb(255, 0, 0, 0);

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        try {
            super.onConfigurationChanged(newConfiguration);

            // A new layout brings a new path view, which must be found and refilled because a file
            // click parses the current folder from that view's text.
            this.setContentView(R.layout.fileopen_list);
            this.pathView = (TextView)this.findViewById(R.id.path);
            this.pathView.setText(this.getString(R.string.word_Rutaactual) + ": " + this.currentPath);
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "OnConfigurationChanged", ex.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Pattern comes from a string resource and formats each file's last-modified time.
            this.dateFormat = new SimpleDateFormat(this.getString(R.string.format_datetime_medium));

            Bundle extras = this.getIntent().getExtras();

            this.extensions = extras != null ? extras.getStringArray("ExtensionesAdmitidas") : null;
            this.setContentView(R.layout.fileopen_list);
            this.pathView = (TextView)this.findViewById(R.id.path);
            this.loadDirectory(FilePaths.getAppDir());
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "OnCreate", ex.getMessage());
        }
    }

    /**
     * All four lists are replaced at the start, so rows from the previous folder never carry over.
     */
    private void loadDirectory(String dirPath) {
        try {
            this.currentPath = dirPath;
            this.pathView.setText(this.getString(R.string.word_Rutaactual) + ": " + this.currentPath);

            this.displayNames = new ArrayList();
            this.filePaths = new ArrayList();
            this.details = new ArrayList();
            this.subtitles = new ArrayList();

            File directory = new File(dirPath);
            // listFiles returns null for a path that is not a readable directory. files.length
            // then throws, the catch logs it, and the old adapter stays although the label already
            // shows the new path.
            File[] files = directory.listFiles();

            // Outside the root, two navigation rows come first: the root itself and the parent
            // folder given by getParent.
            if (!dirPath.equals(this.rootPath)) {
                this.displayNames.add(this.rootPath);
                this.details.add(this.getString(R.string.word_Carpetaraiz));
                this.subtitles.add(" ");
                this.filePaths.add(this.rootPath);

                this.displayNames.add("../");
                this.details.add(this.getString(R.string.word_Carpetasuperior));
                this.subtitles.add(" ");
                this.filePaths.add(directory.getParent());
            }

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                if (file.isDirectory()) {
                    this.filePaths.add(file.getPath());
                    this.displayNames.add(file.getName() + "/");

                    this.details.add(this.getString(R.string.word_Carpeta));

                    String subTitle = "";

                    try {
                        // Counts the folder's entries. An unreadable folder makes listFiles return
                        // null, and the resulting exception puts the "could not be read" text in
                        // place of the count.
                        subTitle = "" + file.listFiles().length;
                    }
                    catch (Exception ex) {
                        subTitle = this.getString(R.string.frase_filecouldnotberead);
                    }

                    this.subtitles.add(this.getString(R.string.word_Archivos) + ": " + subTitle);
                }
                else {
                    boolean found = false;

                    // Plain suffix test that stops at the first match; an extension "db" accepts
                    // both "a.db" and "adb".
                    for (int j = 0; (j < this.extensions.length) && !found; j++) {
                        found = file.getName().endsWith(this.extensions[j]);
                    }

                    if (found) {
                        this.filePaths.add(file.getPath());
                        this.displayNames.add(file.getName());

                        this.details.add(this.getString(R.string.word_Modificado) + ": " + this.dateFormat.format(new Date(file.lastModified())));
                        this.subtitles.add(this.getString(R.string.word_Tamanio) + ": " + file.length() + " bytes");
                    }
                }
            }

            // The adapter gets names, details, subtitles and extensions but not the paths, which
            // stay here for clicks.
            ArchivoAdapter fileList =
                new ArchivoAdapter(this, this, this.displayNames, this.details,
                    this.subtitles, this.extensions);

            this.setListAdapter(fileList);
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "GetDir", ex.getMessage());
        }
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int index, long id) {
        // index is valid for filePaths because every row added all four entries at once.
        File file = new File((String)this.filePaths.get(index));

        if (file.isDirectory()) {
            if (file.canRead()) {
                this.loadDirectory((String)this.filePaths.get(index));
            }
            else {
                // An unreadable folder only gets an alert with an OK button, and the listing stays
                // where it was.
                new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(this.getString(R.string.frase_Icantopen) + " " + file.getName()).setPositiveButton(this.getString(R.string.button_OK), new ArchivoNoOpClickListener(this)).show();
            }
        }
        else {
            // Takes the text after the first ": " in the "label: path" string, so a path that
            // itself contains ": " would be cut at that point.
            String path = this.pathView.getText().toString().split(": ")[1];

            // Adds "/" only when the folder does not already end in one: "/" and "a.db" give
            // "/a.db", while "/x" and "a.db" give "/x/a.db".
            path = path + (path.charAt(path.length() - 1) == '/' ? "" : "/") + file.getName();

            Intent intentData = new Intent();

            intentData.putExtra("pathEscogido", path);
            this.setResult(RESULT_OK, intentData);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets an empty cancel result before finishing, so the caller always receives a result
            // from the back key.
            this.setResult(RESULT_CANCELED, new Intent());
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
