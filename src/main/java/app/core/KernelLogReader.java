package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import lib3c.lib3c_root;

/**
 * Reads the kernel's log once, through root: the raw lines of dmesg, each given the letter of its
 * kernel priority (0-3 error, 4 warning, 5-6 info, 7 debug; info for a line without one).
 */
public class KernelLogReader extends LogBuffer {

    public KernelLogReader(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * The command that prints the log.
     */
    public String getCommand() {
        return CommonUtils.findBinary("dmesg") + " -r";
    }

    @Override
    public final void readLogs(Handler handler) {
        ArrayList<String> output = lib3c_root.runScript(15000, getCommand(), true);
        ArrayList<String> read = new ArrayList<>();
        if (output == null) {
            read.add("E/Failed to retrieve logs");
        } else {
            for (String line : output) {
                read.add(formatLine(line));
            }
        }
        if (stopped) {
            return;
        }
        synchronized (lines) {
            lines.addAll(read);
        }
        handler.sendMessage(new Message());
    }

    /**
     * "<3>[   12.345678] text" gives "E/[   12.345678] text".
     */
    public static String formatLine(String line) {
        char code = 'I';
        int end = line.indexOf('>');
        if (line.startsWith("<") && end > 1) {
            try {
                int priority = Integer.parseInt(line.substring(1, end)) & 7;
                code = priority <= 3 ? 'E' : priority == 4 ? 'W' : priority == 7 ? 'D' : 'I';
                line = line.substring(end + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        return code + "/" + line;
    }
}
