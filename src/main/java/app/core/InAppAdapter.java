package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the in-app dialog: one per product id, with its title and price when the store gave
 * details, or the bare id when it did not. InAppListUpdater fills the fields.
 */
public final class InAppAdapter extends BaseAdapter {
    public Context context;
    public String header;
    public boolean showHeader;
    public String[] ids;
    public String[][] details;

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        String[] detail = details[position];
        ((TextView) view.findViewById(android.R.id.text1)).setText(detail != null ? detail[0] : ids[position]);
        ((TextView) view.findViewById(android.R.id.text2)).setText(detail != null ? detail[1] : "");
        return view;
    }
}
