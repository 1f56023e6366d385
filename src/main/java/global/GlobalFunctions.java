package global;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotec.sportsclublite.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Static helpers for storage checks, file I/O, logging, toasts and dialogs. Most catch their own
 * exceptions and report through a return value or the log instead of throwing.
 */
public final class GlobalFunctions {

    /**
     * Truncates toward zero instead of rounding: 1.239 gives 1.23 and -1.239 gives -1.23. The int
     * cast saturates, so results cap near 21474836.47.
     */
    public static float roundTwoDecimals(float value) {
        float multiplier = (float) Math.pow(10, 2);
        return ((int) (value * multiplier)) / multiplier;
    }

    /**
     * Every state other than mounted or mounted read-only, for example unmounted, maps to -1.
     */
    public static int getExternalStorageStatus() {
        // returns: -1 -> no disponible
        // returns:  0 -> solo lectura
        // returns:  1 -> lectura/escritura
        int sdCardStatus;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {//lectura/escritura
            sdCardStatus = 1;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {//solo lectura
            sdCardStatus = 0;
        } else {//sin tarjeta
            sdCardStatus = -1;
        }
        return sdCardStatus;
    }

    /**
     * Wraps the value in double quotes and turns each inner double quote into two single quotes:
     * a"b gives "a''b". A null value throws.
     */
    public static String sqlQuote(String value) {
        return "\"" + value.replace("\"", "''") + "\"";
    }

    /**
     * Muestra un toast corto con una imagen específica, en el centro de la pantalla.
     *
     * @param activity desde donde se llama al toast
     * @param message  mensaje que muestra el toast
     */
    public static void showCustomToast(Activity activity, String message, int idDrawable) {
        // A failure is written to the log file only with writable storage and a Logs folder.
        // Logcat always gets it. checkLogStorage is not used here: its toasts would fail again.
        try {
            LayoutInflater inflater = activity.getLayoutInflater();

            View layout = inflater.inflate(R.layout.toast_personalizado, null);

            ImageView imageViewToast = layout.findViewById(R.id.imagenToast);
            imageViewToast.setImageResource(idDrawable);

            TextView textViewToast = layout.findViewById(R.id.textoToast);
            textViewToast.setText(message);

            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } catch (Exception iconExc) {
            String errorMessage = iconExc.getMessage() + " (Al intentar mostrar \"" + message + "\")";
            Log.e("CUSTOMTOAST", errorMessage);
            if (getExternalStorageStatus() == 1 && createFolder(FilePaths.getLogsDir())) {
                appendToLogFile("CUSTOMTOAST", errorMessage);
            }
        }
    }

    /**
     * Guarda el stractTrace y el mensaje ( si los hubiera ) de una excepción.
     * Escribe un archivo con texto acumulativo ( El primer mensaje escrito aparece en primer lugar y el último al final ).
     *
     * @param activity  desde donde se registra el error o mensaje de error
     * @param errorType breve descripción personalizada del error ("no hay saldo suficiente", "fallo de conexión"...)
     * @param ex        la excepción que contiene el mensaje o stractTrace a guardar
     */
    public static void logException(Activity activity, String errorType, Exception ex) {
        // Writes to the file without checking storage first. appendToLogFile swallows its own
        // errors, so a missing Logs folder loses only the file entry and Logcat still gets it.
        try {
            String message = ex.getMessage();
            String stackTrace = Arrays.toString(ex.getStackTrace());
            appendToLogFile(activity.getLocalClassName() + "-" + errorType, message + ":\n" + stackTrace);
            Log.e(activity.getLocalClassName() + "-" + errorType, message);
        } catch (Exception e) {
            Log.e("Fallo en \"LoggearFallos\" (" + errorType + ")", e.getMessage());
        }
    }

    /**
     * Guarda el mensaje pasado en un registro persistente ( para fallos o información de utilidad para el desarrollador ).
     * Escribe un archivo con texto acumulativo ( El primer mensaje escrito aparece en primer lugar y el último al final ).
     *
     * @param activity    desde donde se llama a la función (el error se etiqueta con el nombre de esta actividad)
     * @param messageType breve descripción personalizada del error ("no hay saldo suficiente", "fallo de conexión"...)
     * @param errorText   la descripción del error o mensaje
     */
    public static void logError(Activity activity, String messageType, String errorText) {
        // A null text is replaced, so both outputs always get a line. Like logException, this
        // skips checkLogStorage.
        try {
            if (errorText == null) {
                errorText = "No hay mensaje de error (null)";
            }
            appendToLogFile(activity.getLocalClassName() + "-" + messageType, errorText);
            Log.e(activity.getLocalClassName() + "-" + messageType, errorText);
        } catch (Exception e) {
            Log.e("Fallo en \"LoggearFallos\" (" + messageType + ")", e.getMessage());
        }
    }

    /**
     * Muestra un mensaje con dos botones de respuesta.
     * En ambos casos se envía un mensaje al Handler especificado y se cierra el mensaje.
     *
     * @param activity           desde donde se llama al mensaje
     * @param message            texto que muestra el mensaje
     * @param positiveCaption    texto mostrado en el botón de respuesta positiva
     * @param negativeCaption    texto mostrado en el botón de respuesta negativa
     * @param responseHandler    manejador de respuestas, al que se envía el código de la respuesta
     * @param positiveOptionCode constante que identifica la respuesta positiva
     * @param negativeOptionCode constante que identifica la respuesta negativa
     */
    public static void showTwoButtonDialog(Activity activity, String message, String positiveCaption, String negativeCaption, Handler responseHandler, int positiveOptionCode, int negativeOptionCode) {
        // The dialog stays cancelable, so Back or a touch outside closes it without sending either
        // code to the handler.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog alertDialog = builder.create();
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveCaption, new DismissSendClickListener(responseHandler, positiveOptionCode));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeCaption, new DismissSendClickListener(responseHandler, negativeOptionCode));
            alertDialog.show();
        } catch (Exception ex) {
            logError(activity, "FUNCIONESGLOBALES-Dialogo3eventos", ex.getMessage());
        }
    }

    /**
     * Muestra un mensaje con tres botones de respuesta.
     * En todos los casos se envía un mensaje al Handler especificado y se cierra el mensaje.
     *
     * @param activity           desde donde s llama al mensaje
     * @param message            texto mostrado en el mensaje
     * @param positiveCaption    texto de la opción positiva
     * @param negativeCaption    texto de la opción negativa
     * @param neutralCaption     texto de la opción neutral
     * @param responseHandler    manejador de respuestas, al que se envía el código de respuesta
     * @param positiveOptionCode código de la opción positiva
     * @param negativeOptionCode código de la opción negativa
     * @param neutralOptionCode  código de la opción neutral
     */
    public static void showThreeButtonDialog(Activity activity, String message, String positiveCaption, String negativeCaption, String neutralCaption, Handler responseHandler, int positiveOptionCode, int negativeOptionCode, int neutralOptionCode) {
        // Same pattern with a neutral button added. Cancelling the dialog sends no code.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog alertDialog = builder.create();
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveCaption, new DismissSendClickListener(responseHandler, positiveOptionCode));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeCaption, new DismissSendClickListener(responseHandler, negativeOptionCode));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralCaption, new DismissSendClickListener(responseHandler, neutralOptionCode));
            alertDialog.show();
        } catch (Exception ex) {
            logError(activity, "Pregunta3opciones", ex.getMessage());
        }
    }

    /**
     * Returns true only with read/write storage and a SportsClub folder that exists or was just
     * created. Every false result shows a toast. Unlike checkLogStorage, it does not check the
     * Logs folder.
     */
    public static boolean checkSdCardAvailable(Activity activity) {
        boolean sdCardAvailable = false;
        int externalStorageStatus = getExternalStorageStatus();
        if (externalStorageStatus == -1) {//sin SD
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo01), R.drawable.icon2);
        } else if (externalStorageStatus == 0) {//solo lectura
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo02), R.drawable.icon2);
        } else if (!fileExists(FilePaths.getAppDir())) {//sin carpeta de datos de SportsClub
            if (!createFolder(FilePaths.getAppDir())) {
                showCustomToast(activity, activity.getString(R.string.frase_SdCardNo03), R.drawable.icon2);
            } else {
                sdCardAvailable = true;
            }
        } else {
            sdCardAvailable = true;
        }
        return sdCardAvailable;
    }

    /**
     * An existing file at targetPath is overwritten.
     */
    public static boolean copyStreamToFile(InputStream inputStream, String targetPath) {
        //le pasas un stream y la ruta de destino donde guardarlo
        boolean fileCopied;
        try {
            byte[] bytes = new byte[2048];
            FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
            int size;
            while ((size = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, size);
            }
            inputStream.close();
            fileOutputStream.close();
            fileCopied = true;
        } catch (Exception e) {
            Log.e("COPIARARCHIVO", e.getMessage());
            appendToLogFile("COPIARARCHIVO", e.getMessage());
            fileCopied = false;
        }
        return fileCopied;
    }

    /**
     * Copia el archivo de origen al destino y luego lo elimina del origen.
     *
     * @param sourcePath ruta absoluta del archivo a mover ( en origen )
     * @param targetPath ruta absoluta deseada para el archivo ya movido ( en destino )
     * @return booleano confirmando ( true ) el éxito de la operación
     */
    public static boolean moveFile(String sourcePath, String targetPath) {
        boolean fileMoved;
        try {
            fileMoved = copyFileContent(sourcePath, targetPath);
            if (fileMoved) {
                deleteFile(sourcePath);
            }
        } catch (Exception e) {
            Log.e("COPIARARCHIVO", e.getMessage());
            appendToLogFile("COPIARARCHIVO", e.getMessage());
            fileMoved = false;
        }
        return fileMoved;
    }

    /**
     * Sustituye los caracteres no válidos en un nombre de archivo (y los espacios) por '_',
     * y las comillas dobles por dos comillas simples.
     */
    public static String sanitizeFileName(String fileName) {
        //Sustitución de caracteres erróneos para el nombre de un archivo en Windows:
        //< > : " / \ | ? *
        return fileName.replace("\"", "''")
                .replace("\\", "_")
                .replace("/", "_")
                .replace(">", "_")
                .replace("<", "_")
                .replace(":", "_")
                .replace("*", "_")
                .replace("?", "_")
                .replace("|", "_")
                .replace(" ", "_");
    }

    /**
     * Registra el mensaje en el log del sistema y, si el almacenamiento lo permite, en el archivo de registro.
     * Escribe un archivo con texto acumulativo ( El primer mensaje escrito aparece en primer lugar y el último al final ).
     */
    public static void logMessage(Activity activity, String messageType, String message) {
        // Unlike logError, checks storage first and may show a toast. The tag is not prefixed with
        // the activity name.
        try {
            if (message == null) {
                message = "No hay mensaje (\ufffdnull?)";
            }
            if (checkLogStorage(activity)) {
                appendToLogFile(messageType, message);
            }
            Log.e(messageType, message);
        } catch (Exception e) {
            Log.e("Fallo en \"Loggear\" (" + messageType + ")", e.getMessage());
        }
    }

    /**
     * Crea un archivo de texto y escribe el contenido de la variable en él.
     *
     * @param filePath    ruta absoluta del archivo a crear, incluyendo su nombre con extensión
     * @param fileContent texto a guardar en el archivo de texto
     */
    public static void writeTextFile(String filePath, String fileContent) {
        // Overwrites the file using the platform default charset. Only IOException is caught, so a
        // null path or null content throws to the caller.
        try {
            FileOutputStream fileOutput = new FileOutputStream(filePath);
            OutputStreamWriter streamWriter = new OutputStreamWriter(fileOutput);
            streamWriter.write(fileContent);
            streamWriter.flush();
            streamWriter.close();
        } catch (IOException ioEx) {
            Log.e("SALVARARCHIVOPLANO-String", ioEx.getMessage());
        }
    }

    /**
     * Checks in order and stops at the first problem: storage state, then the app folder, then the
     * Logs folder. Each problem shows a toast and returns false. Missing folders are created along
     * the way.
     */
    private static boolean checkLogStorage(Activity activity) {
        boolean canWriteLog = false;
        int externalStorageStatus = getExternalStorageStatus();
        if (externalStorageStatus == -1) {//no hay tarjeta SD
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo01), R.drawable.icon2);
        } else if (externalStorageStatus == 0) {//solo lectura
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo02), R.drawable.icon2);
        } else if (!fileExists(FilePaths.getAppDir()) && !createFolder(FilePaths.getAppDir())) {//no existe la carpeta del programa y no se puede crear
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo03), R.drawable.icon2);
        } else if (!fileExists(FilePaths.getLogsDir()) && !createFolder(FilePaths.getLogsDir())) {//no existe la carpeta de guardado y no se puede crear
            showCustomToast(activity, activity.getString(R.string.frase_SdCardNo03), R.drawable.icon2);
        } else {
            canWriteLog = true;
        }
        return canWriteLog;
    }

    /**
     * Same quote rule as sqlQuote but without the surrounding quotes: say "hi" gives say ''hi''.
     */
    public static String escapeQuotes(String text) {
        return text.replace("\"", "''");
    }

    /**
     * Reads and writes one byte per call, unbuffered. The target is overwritten. Returns false
     * after logging on any error.
     */
    private static boolean copyFileContent(String sourcePath, String targetPath) {
        //copia byte a byte el archivo de origen en el destino
        boolean fileCopied;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File inputFile = new File(sourcePath);
            File outputFile = new File(targetPath);
            fileInputStream = new FileInputStream(inputFile);
            fileOutputStream = new FileOutputStream(outputFile);
            int dataByte;
            while ((dataByte = fileInputStream.read()) != -1) {
                fileOutputStream.write(dataByte);
            }
            fileInputStream.close();
            fileOutputStream.close();
            fileCopied = true;
        } catch (Exception e) {
            Log.e("COPIARARCHIVO", e.getMessage());
            appendToLogFile("COPIARARCHIVO", e.getMessage());
            fileCopied = false;
        } finally {
            try {
                if (fileInputStream != null) fileInputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                Log.e("COPIARARCHIVO", e.getMessage());
            }
        }
        return fileCopied;
    }

    /**
     * Añade la línea al texto existente ( si lo hubiera ).
     * NOTA: la carpeta de registros debe existir antes de llamar a esta función.
     *
     * @param messageType cadena identificando el origen del error
     * @param messageText descripción del error
     */
    private static void appendToLogFile(String messageType, String messageText) {
        // Each entry is written as "[ HH:mm:ss ]    type:   text", then "\n" and newLine(), so
        // entries are separated by a blank line. Errors are swallowed and only go to Logcat.
        try {
            if (messageText == null) {
                messageText = "No hay mensaje de error (null)";
            }
            String lineLabel = "[ " + Formats.timeFormat.format(new Date()) + " ]    " + messageType + ":   " + messageText + "\n";
            String logPath = FilePaths.getLogFilePath();
            BufferedWriter logFileWriter = new BufferedWriter(new FileWriter(logPath, true));
            logFileWriter.write(lineLabel);
            logFileWriter.newLine();
            logFileWriter.flush();
            logFileWriter.close();
        } catch (Exception e) {
            Log.e("AÑADIRLINEALOG", "Error añadiendo línea al registro de sucesos (Log)");
        }
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String filePath) {
        boolean fileFound = false;//compruebo además si la ruta pasada está vacía o es null
        if (filePath != null && !filePath.equals("")) {
            fileFound = new File(filePath).exists();
        }
        return fileFound;
    }

    /**
     * Also returns true when the folder already existed. mkdirs creates any missing parent
     * folders. The result comes from exists(), so any existing entry at the path counts as
     * success.
     */
    public static boolean createFolder(String folderPath) {
        boolean folderCreated = false;
        try {
            File f = new File(folderPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            if (f.exists()) {
                folderCreated = true;
            }
        } catch (Exception e) {
            Log.e("CREARCARPETA", e.getMessage());
            appendToLogFile("CREARCARPETA", e.getMessage());
        }
        return folderCreated;
    }

    public static boolean deleteFile(String filePath) {
        boolean fileDeleted;
        try {
            File file = new File(filePath);
            fileDeleted = file.delete();
        } catch (Exception e) {
            Log.e("BORRARARCHIVO", e.getMessage());
            appendToLogFile("BORRARARCHIVO", e.getMessage());
            fileDeleted = false;
        }
        return fileDeleted;
    }

    /**
     * Lee y devuelve todas las líneas de un archivo de texto ( el fichero debe existir ).
     *
     * @param filePath ruta absoluta del archivo a leer
     * @return listado con las líneas del archivo o null si hubiere algún problema que impida recorrer y cargar el archivo
     */
    public static ArrayList readLinesFromFile(String filePath) {
        // Holds Strings in a raw list. An empty file gives an empty list, not null. FileReader
        // decodes with the platform default charset.
        ArrayList lines = new ArrayList();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(filePath));
            String lineText;
            while ((lineText = bufferedReader.readLine()) != null) {
                lineText = new String(lineText.getBytes("UTF-8"), "UTF-8").replaceAll("[\uFEFF-\uFFFF]", ""); // Elimina el BOM y caracteres no válidos
                lines.add(lineText);
            }
            bufferedReader.close();
        } catch (FileNotFoundException notFoundException) {
            Log.e("LECTURA DE ARCHIVO", "No se encuentra el archivo \"" + filePath + "\".");
            lines = null;
        } catch (IOException inOutException) {
            Log.e("LECTURA DE ARCHIVO", "Error de entrada/salida");
            lines = null;
        }
        return lines;
    }
}
