/*
 * Builds paths under a SportsClub folder at the root of external storage, and maps a currency
 * index to a symbol and a money format. Cache, Logs and Temp sit inside that folder. File names
 * join a club or image name, passed through GlobalFunctions.sanitizeFileName, with a clock stamp
 * from Formats, so each call reads the current time. None of these methods creates a folder;
 * callers use GlobalFunctions.createFolder for that.
 */
package global;

import android.os.Environment;

import java.text.DecimalFormat;
import java.util.Date;

public final class FilePaths {

    /**
     * Index 0 is the euro, 1 the pound and 2 the dollar.
     */
    public static final String[] currencySymbols = { "€", "£", "$" };

    public static final String getAppDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/SportsClub";
    }

    /**
     * An index out of range, such as -1 or 3, falls back to the euro symbol.
     */
    public static String getCurrencySymbol(int currency) {
        String currencySymbol = "€";
        if (currency >= 0 && currency < currencySymbols.length) {
            currencySymbol = currencySymbols[currency];
        }
        return currencySymbol;
    }

    /**
     * Matches by suffix only and is case-sensitive, so "club.XML" is rejected.
     */
    public static final boolean isImportableFile(String fileName) {
        return fileName.endsWith(".xml") || fileName.endsWith(".csv") || fileName.endsWith(".db");
    }

    public static final String getCacheDir() {
        return getAppDir() + "/Cache";
    }

    /**
     * Case 1 puts the sign before the number and case 2 after it. Any other value, including
     * out-of-range ones, gives the euro form, so 3.5 formats as "3.50€".
     */
    public static DecimalFormat getCurrencyFormat(int currency) {
        DecimalFormat decimalFormat;
        switch (currency) {
            case 1:
                decimalFormat = new DecimalFormat("₤0.00");
                break;
            case 2:
                decimalFormat = new DecimalFormat("0.00$");
                break;
            default:
                decimalFormat = new DecimalFormat("0.00€");
        }
        return decimalFormat;
    }

    public static final boolean isSceFile(String file) {
        return file.endsWith(".sce");
    }

    public static final String getLogsDir() {
        return getAppDir() + "/Logs";
    }

    public static final String getDbBackupPath(String clubName) {
        // For club "Mi Club" the name ends in "_Mi_Club.db" after a yyyyMMdd-HHmmss stamp. Two
        // calls in the same second give the same path.
        return getAppDir() + "/" + Formats.fileTimestampFormat.format(new Date()) + "_" + GlobalFunctions.sanitizeFileName(clubName) + ".db";
    }

    public static final String getTempDir() {
        return getAppDir() + "/Temp";
    }

    public static final String getXmlBackupPath(String clubName) {
        return getAppDir() + "/" + Formats.fileTimestampFormat.format(new Date()) + "_" + GlobalFunctions.sanitizeFileName(clubName) + ".xml";
    }

    public static final String getLogFilePath() {
        // The name carries only the day, so every entry written on one day is appended to the same
        // file.
        return getLogsDir() + "/SportsClub_" + Formats.dateStampFormat.format(new Date()) + ".log";
    }

    public static final String getCachedImagePath(String name) {
        // The name comes first and the timestamp second, the reverse of the backup files.
        return getCacheDir() + "/" + GlobalFunctions.sanitizeFileName(name) + "_" + Formats.fileTimestampFormat.format(new Date()) + ".png";
    }

    public static final String getTempXmlPath() {
        return getTempDir() + "/tmp.xml";
    }

    public static final String getMatchResultsPath(String clubName) {
        // The stamp has only the day, so a second export on the same day gets the same path.
        return getAppDir() + "/MatchResults_" + GlobalFunctions.sanitizeFileName(clubName) + "_" + Formats.dateStampFormat.format(new Date()) + ".txt";
    }

    public static final String getTopScorersPath(String clubName) {
        return getAppDir() + "/TopScorers_" + GlobalFunctions.sanitizeFileName(clubName) + "_" + Formats.dateStampFormat.format(new Date()) + ".txt";
    }

    public static final String getPlayerRankingPath(String clubName) {
        return getAppDir() + "/PlayerRanking_" + GlobalFunctions.sanitizeFileName(clubName) + "_" + Formats.dateStampFormat.format(new Date()) + ".txt";
    }
}
