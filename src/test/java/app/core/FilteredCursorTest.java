package app.core;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilteredCursorTest {

    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        return names;
    }

    /**
     * A new filtered cursor stands before its first row, as any cursor does: a move-to-next loop
     * reads every row that matches, the first one too, and every row without a filter.
     */
    @Test
    public void aMoveToNextLoopReadsEveryMatch() {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "name"});
        rows.addRow(new Object[]{1, "Alpha"});
        rows.addRow(new Object[]{2, "Beta"});
        rows.addRow(new Object[]{3, "Alphabet"});
        assertEquals(List.of("Alpha", "Alphabet"), names(new FilteredCursor(rows, "ALPHA")));
        assertEquals(List.of("Alpha", "Beta", "Alphabet"), names(new FilteredCursor(rows, "")));
    }
}
