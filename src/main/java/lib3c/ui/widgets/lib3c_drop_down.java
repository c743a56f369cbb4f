/*
 * A spinner filled from a string array resource, which reports the index of each picked entry to
 * an OnValueSelectedListener.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.core.OnValueSelectedListener;

/**
 * A drop-down list of entries from an array resource; the listener hears the index picked.
 */
public class lib3c_drop_down extends AppCompatSpinner {
    public lib3c_drop_down(Context context) {
        super(context);
    }

    public void setEntries(int arrayId) {
        // Uses the platform's simple spinner layouts for both the closed view and the open list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), arrayId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setSelected(int index) {
        // Selects an entry by index, unlike View.setSelected(boolean).
        setSelection(index);
    }

    public void setOnItemSelectedListener(final OnValueSelectedListener listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is the entry's 0-based position in the array, passed along with this
                // drop-down.
                listener.onIconStyleChanged(lib3c_drop_down.this, position);
            }

            // Losing the selection is ignored.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
