/*
 * Dialog click handler with two roles chosen by kind. Kind 0 closes a file chooser dialog and
 * clears UiSettings.pendingCallback. When a listener is present, it then sends the clicked entry's
 * normalized path to the listener's browser. Every other kind stores the text typed for one
 * translation row in the adapter and recolours that row's field.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

import lib3c.ui.settings.activities.lib3c_translate;

public final class TranslateDialogListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public TranslateDialogListener(Object first, Object second, Object third, int kind) {
  this.kind = kind;
  this.first = first;
  this.second = second;
  this.third = third;
}

  @Override
  public final void onClick(DialogInterface dialog, int num) {
    switch (this.kind) {
      default:
        TranslationAdapter editor = (TranslationAdapter) this.first;
        EditText editText = (EditText) this.second;
        EditText editValue = (EditText) this.third;
        // The row index comes from the field's tag, and an index outside values is ignored, so
        // nothing is stored for it.
        int pos = (Integer) editText.getTag();
        if ((pos >= 0) && (pos < editor.values.length)) {
          editor.values[pos] = editValue.getText().toString();
          editText.setText(editor.values[pos]);
          lib3c_translate activity = editor.activity.get();
          if (activity != null) {
            int string = activity.getResources().getIdentifier(editor.keys[pos], "string", activity.getPackageName());
            // A key with no string resource (identifier 0) has no default to compare with, so any
            // value counts as modified.
            if (string != 0) {
              // Grey marks an empty, default or unchanged value; modifiedColor marks a changed
              // one.
              if (editor.values[pos].length() == 0)
                editText.setTextColor(TranslationAdapter.GREY);
              else if (editor.values[pos].equals(editor.originals[pos])) {
                editText.setTextColor(TranslationAdapter.GREY);
                // A value equal to the original stays in values but is shown as an empty field.
                editText.setText("");
              } else if (editor.values[pos].equals(activity.getString(string)))
                editText.setTextColor(TranslationAdapter.GREY);
              else
                editText.setTextColor(editor.modifiedColor);
            } else
              editText.setTextColor(editor.modifiedColor);
          }
        }
        break;
      case 0:
        FileChooserState state = (FileChooserState) this.first;
        ChooserHolder reference = (ChooserHolder) this.second;
        RefreshListener listener = (RefreshListener) this.third;
        dialog.dismiss();
        UiSettings.pendingCallback = null;
        if (listener != null) {
          // The clicked position is one ahead of the entries, so num 3 selects items[2].
          int index = num - 1;
          String[] array = state.entries.items;
          String path = array[index];
          FileChooserDialog browser = listener.browser;
          String normalized = DisplayUtils.normalizePath(path);
          browser.selectPath(normalized);
        }

        break;
    }
  }
}
