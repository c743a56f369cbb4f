package app.core;

import android.content.Context;
import android.os.Handler;

/**
 * Follows the Xposed installer's log. A line in logcat's time format
 * ("MM-DD HH:MM:SS.mmm L/Tag( pid): text") keeps its level letter L; any other line is info.
 */
public final class XposedLogReader extends LogTailReader {
    public static final String LOG_PATH = "/data/user_de/0/de.robv.android.xposed.installer/log/error.log";

    public XposedLogReader(Context context, Handler handler) {
        super(context, handler, LOG_PATH);
    }

    @Override
    public String formatLine(String line) {
        if (line.length() > 21 && line.charAt(20) == '/' && "VDIWEF".indexOf(line.charAt(19)) != -1) {
            return line.charAt(19) + "/" + line;
        }
        return "I/" + line;
    }
}
