/*
 * Starts the log reader's main activity under Robolectric with native graphics and prints what it
 * shows. It first appends one line per level to the main buffer by running a logcat command, then
 * builds the activity and waits. It then prints each tab title and each row of the log list with
 * its text colour, and draws the window to a PNG file.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.core.TabInfo;
import ccc71.lr.R;
import lib3c.app.log_reader.logreader;
import testing.AppTestCase;

/**
 * The start command (README): starts the app as Android would, under Robolectric, on the
 * stand-in device of stubs/bin, with a line of each level added to its logcat; prints what the
 * screen shows and saves a screenshot in target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {
    @Test
    public void start() throws Exception {
        for (String level : new String[]{"V", "D", "I", "W", "E"}) {
            // waitFor on each process makes sure every line is written before the activity reads
            // the log; inheritIO shows the command's own output.
            new ProcessBuilder("logcat", "--add", "main", level, "Start", "1", "a line of level " + level).inheritIO().start().waitFor();
        }
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        ListView list = activity.findViewById(R.id.logcat_table);
        // The condition never becomes true, so this call only waits, giving the reader time to
        // load its lines.
        waitFor(() -> false);
        for (Object tab : activity.tabs) {
            System.out.println("tab: " + ((TabInfo) tab).pageTitle);
        }
        // A null adapter, when nothing has loaded, prints no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            // Masking drops the alpha byte, so opaque red 0xffff0000 prints as FF0000; newlines
            // become spaces to keep one output line per row.
            System.out.println(String.format("line #%06X: %s", row.getCurrentTextColor() & 0xffffff, row.getText().toString().replace('\n', ' ')));
        }
        View root = activity.getWindow().getDecorView();
        // Native graphics mode lets draw fill the bitmap with real pixels at the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
