package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

import lib3c.ui.settings.activities.lib3c_translate;

/**
 * Kind 0 handles a file-chooser pick. Every other kind saves a translation edit.
 */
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
        int COUNT = editor.COUNT;
        // The field's tag holds its index into editor.values. Indices out of range are ignored.
        int pos = (Integer) editText.getTag();
        if ((pos >= 0) && (pos < editor.values.length)) {
          editor.values[pos] = editValue.getText().toString();
          editText.setText(editor.values[pos]);
          lib3c_translate language = (lib3c_translate) editor.activity.get();
          if (language != null) {
            // getIdentifier returns 0 when the app has no string with that name.
            int string = language.getResources().getIdentifier(editor.translated[pos], "string", language.getPackageName());
            if (string != 0) {
              // -7829368 is 0xFF888888, grey. Grey marks an empty, default or unchanged value;
              // modified_border_color marks a changed one.
              if (editor.values[pos].length() == 0)
                editText.setTextColor(-7829368);
              else if (editor.values[pos].equals(editor.originals[pos])) {
                editText.setTextColor(-7829368);
                // A value equal to the default is shown as an empty field.
                editText.setText("");
              } else if (editor.values[pos].equals(language.getString(string)))
                editText.setTextColor(-7829368);
              else
                editText.setTextColor(editor.modified_border_color);
            } else
              editText.setTextColor(editor.modified_border_color);
          }
        }
        break;
      case 0:
        FileChooserState entry = (FileChooserState) this.first;
        ChooserHolder reference = (ChooserHolder) this.second;
        RefreshListener listener = (RefreshListener) this.third;
        UriPermissionCallback result = null;
        dialog.dismiss();
        // pendingCallback is cleared before the chosen path is applied.
        UiSettings.pendingCallback = result;
        if (listener != null) {
          // The clicked position is offset by one, so position 1 picks items[0].
          int index = num - 1;
          String[] array = entry.entries.items;
          String path = array[index];
          FileChooserDialog context = listener.browser;
          String normalized = DisplayUtils.normalizePath(path);
          context.selectPath(normalized);
        }

        break;
    }
  }
}
