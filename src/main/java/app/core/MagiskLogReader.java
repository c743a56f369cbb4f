package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows Magisk's log. A line "MM-DD HH:MM:SS.mmm PID TID L TAG: text" keeps its level letter L;
 * any other line is info.
 */
public final class MagiskLogReader extends LogTailReader {
    public static final String LOG_PATH = "/cache/magisk.log";
    public static final Pattern LEVEL = Pattern.compile("^\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+\\s+\\d+\\s+\\d+ ([VDIWEF]) ");

    public MagiskLogReader(Context context, Handler handler) {
        super(context, handler, LOG_PATH);
    }

    @Override
    public String formatLine(String line) {
        Matcher matcher = LEVEL.matcher(line);
        return (matcher.find() ? matcher.group(1) : "I") + "/" + line;
    }
}
