/*
 * Packs the files named in a list into one zip archive at destinationPath, each stored under its
 * bare file name. zip copies the files in list order through a 2048-byte buffer, one entry per
 * file, and returns true only once every entry is written and the archive closed; any failure is
 * logged and gives false.
 */
package global;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Comprime una lista de ficheros en un unico zip
 */
public final class Zipper {

    /**
     * Holds raw elements that zip casts to String, so an element of any other type throws
     * ClassCastException and zip returns false.
     */
    private ArrayList files;
    private String destinationPath;

    public Zipper(ArrayList files, String destinationPath) {
        this.files = files;
        this.destinationPath = destinationPath;
    }

    public final boolean zip() {
        boolean resultOk;
        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        try {
            dest = new FileOutputStream(destinationPath);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte[] data = new byte[2048];

            for (int i = 0; i < files.size(); i++) {
                Log.v("ZIPPING", "Adding: " + (String) files.get(i));
                FileInputStream fi = new FileInputStream((String) files.get(i));
                origin = new BufferedInputStream(fi, 2048);
                // Se le quita el path original
                ZipEntry entry = new ZipEntry(((String) files.get(i)).substring(((String) files.get(i)).lastIndexOf("/") + 1));
                // The entry name is the text after the last slash, so /sdcard/club/datos.db
                // becomes datos.db; with no slash lastIndexOf gives -1, plus one is 0, and the
                // whole path is kept. Two paths with the same file name give a duplicate entry,
                // which ZipOutputStream rejects with an exception.
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            out.close();
            resultOk = true;
        } catch (Exception e) {
            Log.e("ZIPPING", e.getStackTrace().toString());
            resultOk = false;
        } finally {
            // Each stream is closed on its own: closing out can throw, e.g. with no entry written.
            try {
                if (origin != null) origin.close();
            } catch (Exception e) {
                Log.e("ZIPPING", e.getStackTrace().toString());
            }
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                Log.e("ZIPPING", e.getStackTrace().toString());
            }
            try {
                if (dest != null) dest.close();
            } catch (Exception e) {
                Log.e("ZIPPING", e.getStackTrace().toString());
            }
        }
        return resultOk;
    }
}
