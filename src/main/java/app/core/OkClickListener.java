package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

/**
 * The OK button of a log screen's text dialog. Kind 0 sets the tag filter to the text typed,
 * lowercased as the list compares it, or clears it when nothing is typed.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final LogViewerFragment fragment;
    public final EditText editText;
    public final int kind;

    public OkClickListener(LogViewerFragment fragment, EditText editText, int kind) {
        this.fragment = fragment;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                String text = editText.getText().toString().trim();
                fragment.filter.tag = text.length() != 0 ? text.toLowerCase(Locale.getDefault()) : null;
                fragment.applyFilter();
                break;
        }
    }
}
