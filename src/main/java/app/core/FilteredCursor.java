package app.core;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.util.Log;

/**
 * Shows only the rows whose column 1 contains the filter, ignoring case. Positions map to wrapped
 * rows through mIndexMap, and an empty filter maps every row to itself.
 */
public final class FilteredCursor extends CursorWrapper {
    public final int[] mIndexMap;
    public final int mCount;
    public int mPosition;

    public FilteredCursor(Cursor cursor, String filter) {
        super(cursor);
        mPosition = 0;
        // Do the filtering
        filter = filter.toLowerCase(); //always lower case this
        if (filter.length() != 0) {
            int total = super.getCount();
            // Sized for every row, but only the first mCount slots are used.
            mIndexMap = new int[total];
            Log.d("3c.ui.utils", "Filter has " + total + " items");
            // Do the filtering, search name
            for (int i = 0; i < total; i++) {
                super.moveToPosition(i);
                if (getString(1).toLowerCase().contains(filter)) {
                    // E.g. names "Alpha", "beta", "Gamma" with filter "AL" give mIndexMap[0] = 0
                    // and mCount 1.
                    mIndexMap[mPosition++] = i;
                }
            }
            mCount = mPosition;
            // Reset to before the first match, as a new cursor stands.
            mPosition = -1;
            Log.d("3c.ui.utils", "Filtered items has " + mCount + " items");
            super.moveToPosition(-1);
        } else {
            mCount = super.getCount();
            mIndexMap = new int[mCount];
            for (int i = 0; i < mCount; i++)
                mIndexMap[i] = i;
            mPosition = -1;
        }
    }

    @Override
    public void close() {
        // the wrapped cursor stays open for its owner
    }

    /* cursor navigation */

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(mPosition + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(mPosition - 1);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(mCount - 1);
    }

    @Override
    public boolean move(int offset) {
        return moveToPosition(mPosition + offset);
    }

    @Override
    public boolean moveToPosition(int position) {
        // Make sure position isn't past the end of the cursor
        if (position >= mCount || position < 0) return false;
        // Remember the new position
        mPosition = position;
        // Move the cursor to the actual row
        return super.moveToPosition(mIndexMap[mPosition]);
    }

    @Override
    public int getPosition() {
        return mPosition;
    }
}
