package app.core;

import android.content.Context;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and number formats of the app, in its language.
 */
public final class DateFormats {
    public static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    private DateFormats() {
    }

    public static String formatDate(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * A size in bytes scaled to the largest unit it reaches, starting at unit (0 = bytes), with
     * the given number of decimals: 1536 gives "1.50 KB".
     */
    public static String formatScaled(int unit, long value, int decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double scaled = value;
        while (Math.abs(scaled) >= 1024 && unit < units.length - 1) {
            scaled /= 1024;
            unit++;
        }
        if (unit == 0) {
            return value + " " + units[0];
        }
        return String.format(Locale.getDefault(), "%." + decimals + "f %s", scaled, units[unit]);
    }

    public static String formatCount(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }
}
