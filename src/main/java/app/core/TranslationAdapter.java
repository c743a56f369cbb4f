package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import lib3c.ui.settings.activities.lib3c_translate;

/**
 * The translation table: one row per string of the app, in the order given by order (indexes into
 * the parallel arrays keys, originals and values). A row shows the US English text and the
 * user's translation; tapping the translation edits it in a dialog (TranslateDialogListener).
 */
public class TranslationAdapter extends BaseAdapter implements View.OnClickListener {
    public static final int GREY = 0xFF888888;

    public WeakReference<lib3c_translate> activity;
    /** The names of the strings. */
    public String[] keys;
    /** The US English text of each string; null when it has none. */
    public String[] originals;
    /** The user's translations, "" when none. */
    public String[] values;
    public int[] order;
    /** The number of rows, as last counted. */
    public int count;
    public int modifiedColor = UiSettings.getUsageColor();

    @Override
    public int getCount() {
        count = order == null ? 0 : order.length;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return keys[order[position]];
    }

    @Override
    public long getItemId(int position) {
        return order[position];
    }

    /**
     * The string's text in the app's current language, "" when the app has no such string.
     */
    public String currentText(Context context, int index) {
        int id = context.getResources().getIdentifier(keys[index], "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int index = order[position];
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        TextView original = new TextView(context);
        original.setText(originals[index] != null ? originals[index] : keys[index]);
        row.addView(original);

        // The field's tag is its index, which TranslateDialogListener reads
        EditText field = new EditText(context);
        field.setFocusable(false);
        field.setTag(index);
        field.setText(values[index]);
        field.setHint(currentText(context, index));
        field.setTextColor(values[index].length() == 0 ? GREY : modifiedColor);
        field.setOnClickListener(this);
        row.addView(field);
        return row;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        int index = (Integer) view.getTag();
        EditText input = new EditText(context);
        input.setText(values[index].length() != 0 ? values[index] : currentText(context, index));
        new DialogBuilder(context)
                .setTitle(keys[index])
                .setView(input)
                .setPositiveButton(android.R.string.ok, new TranslateDialogListener(this, view, input, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
