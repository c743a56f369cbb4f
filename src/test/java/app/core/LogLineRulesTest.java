package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTestCase;

/**
 * How a log line gets its level: the log screens' parsing, and the line formats of the kernel,
 * Magisk and Xposed readers.
 */
@RunWith(RobolectricTestRunner.class)
public class LogLineRulesTest extends AppTestCase {

    /**
     * Logcat "time" lines and "L/text" lines get their level in Android's order (V D I W E, fatal
     * counted as error); a short line in neither form is unknown, above error. The time and tag lead the text,
     * the message on its own line, unless the screen keeps one pid: then the message alone.
     */
    @Test
    public void linesGetTheirLevelInAndroidsOrder() {
        LogReaderFragment screen = new LogReaderFragment();
        String letters = "VDIWEF";
        int[] levels = {0, 1, 2, 3, 4, 4};
        for (int i = 0; i < letters.length(); i++) {
            LogEntry entry = screen.addLine("12-16 10:00:00.000 " + letters.charAt(i) + "/Tag     ( 100): text");
            assertEquals(levels[i], entry.level);
            assertEquals(i == 5 ? 'E' : letters.charAt(i), entry.code);
            assertEquals("10:00:00.000 Tag     ( 100)\r\ntext", entry.message);
        }
        LogEntry kernel = screen.addLine("W/[    1.000000] kernel text");
        assertEquals(3, kernel.level);
        assertEquals("[    1.000000] kernel text", kernel.message);
        LogEntry unknown = screen.addLine("no level");
        assertEquals(5, unknown.level);
        assertEquals('U', unknown.code);

        screen.filter.pid = "100";
        assertEquals("10:00:00.000 text", screen.addLine("12-16 10:00:00.000 I/Tag     ( 100): text").message);
    }

    /**
     * The kernel reader turns a dmesg priority into a level letter (0-3 error, 4 warning, 5-6
     * info, 7 debug, info without one); the Magisk and Xposed readers keep the letter of their
     * log's lines, info for any other line.
     */
    @Test
    public void readersMarkEachLineWithItsLevel() {
        String[] priorities = {"E", "E", "E", "E", "W", "I", "I", "D"};
        for (int p = 0; p < 8; p++) {
            assertEquals(priorities[p] + "/[    1.000000] text", KernelLogReader.formatLine("<" + p + ">[    1.000000] text"));
        }
        assertEquals("I/[    1.000000] text", KernelLogReader.formatLine("[    1.000000] text"));

        Handler handler = new Handler(Looper.getMainLooper());
        MagiskLogReader magisk = new MagiskLogReader(lib3c.lib3c_root.getAppContext(), handler);
        XposedLogReader xposed = new XposedLogReader(lib3c.lib3c_root.getAppContext(), handler);
        magisk.stopped = xposed.stopped = true;
        assertEquals("E/12-16 10:00:00.123  1234  1250 E Magisk  : failed", magisk.formatLine("12-16 10:00:00.123  1234  1250 E Magisk  : failed"));
        assertEquals("I/- Mounting mirrors", magisk.formatLine("- Mounting mirrors"));
        assertEquals("W/12-16 10:00:00.123 W/Xposed  ( 1234): hook", xposed.formatLine("12-16 10:00:00.123 W/Xposed  ( 1234): hook"));
        assertEquals("I/Loading modules", xposed.formatLine("Loading modules"));
    }
}
