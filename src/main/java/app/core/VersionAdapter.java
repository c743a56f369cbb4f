/*
 * Shows an array of VersionItem rows in a list: each row becomes a plain TextView, bold and padded
 * above for a header, indented for the change list below it. Rows are display only, and each
 * item's id is its position.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The version history list: a bold header line per version, then the list of its changes.
 */
public class VersionAdapter extends BaseAdapter {
    public final Context context;
    public final VersionItem[] items;

    public VersionAdapter(Context context, VersionItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row takes taps or selection.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VersionItem item = items[position];
        // 8 dp in pixels, e.g. 16 at density 2. Headers get it on the top and sides, and change
        // lists get twice that on the left, so they sit indented under their header.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        if (item.header) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setText(item.text == null || item.text.length() == 0 ? item.version : item.version + " - " + item.text);
            row.setPadding(pad, pad, pad, 0);
        } else {
            row.setText(item.text);
            row.setPadding(2 * pad, 0, pad, pad);
        }
        return row;
    }
}
