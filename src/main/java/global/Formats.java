/*
 * Shared, static formatter objects for dates, times, decimals, percentages, points and database
 * file names. Other classes use them directly, for example for upgrade stamps, backup names and
 * log lines.
 */
package global;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Constantes de formato generales.
 *
 */
public final class Formats {

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One-second resolution, used in backup and cached-image file names.
     */
    public static SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    public static SimpleDateFormat dateStampFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * EEEE gives the full weekday name in the default locale.
     */
    public static SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * A single H drops the leading zero, so 9:05 stays "9:05".
     */
    public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("H:mm");
    public static DecimalFormat decimalOneFormat = new DecimalFormat("0.0");
    public static DecimalFormat decimalTwoFormat = new DecimalFormat("0.00");
    /**
     * The quoted '%' is a literal, so the value is not multiplied by 100: 12.6 gives "13%".
     */
    public static DecimalFormat percentFormat = new DecimalFormat("0'%'");
    public static DecimalFormat percentOneFormat = new DecimalFormat("0.0'%'");
    public static DecimalFormat percentTwoFormat = new DecimalFormat("0.00'%'");
    public static DecimalFormat pointsFormat = new DecimalFormat("0'pt'");
    public static DecimalFormat pointsOneFormat = new DecimalFormat("0.0'pt'");
    public static DecimalFormat pointsTwoFormat = new DecimalFormat("0.00'pt'");
    /**
     * The number 42 gives "SC000042.db"; a number with more than six digits is written in full.
     */
    public static DecimalFormat databaseFileFormat = new DecimalFormat("'SC'000000'.db'");
}
