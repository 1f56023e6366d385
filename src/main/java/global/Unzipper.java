package global;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Descomprime un fichero zip dejando todas las entradas en un mismo directorio
 */
public final class Unzipper {

    private String archivePath = "";

    public Unzipper(String zipFile) {
        archivePath = zipFile;
    }

    /**
     * Returns true only when every entry was extracted without an exception; directories inside
     * the archive are dropped.
     */
    public final boolean unzip(String path) {
        boolean resultOK = false;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        try {
            fis = new FileInputStream(archivePath);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                Log.v("UNZIPPING", ze.toString());
                byte[] buffer = new byte[2048];
                // Solo se conserva el nombre del fichero, sin los directorios de la entrada
                String fileSave = path + "/" + ze.getName().split("/")[ze.getName().split("/").length - 1];
                FileOutputStream fos = new FileOutputStream(fileSave);
                bos = new BufferedOutputStream(fos, buffer.length);
                int size;
                // read returns -1 at the end of the current entry, not of the whole archive.
                while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, size);
                }
                bos.flush();
                bos.close();
            }
            zis.close();
            resultOK = true;
        } catch (Exception e) {
            Log.e("UNZIPPING", e.getStackTrace().toString());
        } finally {
            // Each stream is closed on its own: a failed flush of bos must not leave the archive open.
            try {
                if (bos != null) bos.close();
            } catch (Exception e) {
                Log.e("UNZIPPING", e.getStackTrace().toString());
            }
            try {
                if (zis != null) zis.close();
                if (fis != null) fis.close();
            } catch (Exception e) {
                Log.e("UNZIPPING", e.getStackTrace().toString());
            }
        }
        return resultOK;
    }
}
