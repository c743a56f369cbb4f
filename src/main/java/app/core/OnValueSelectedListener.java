package app.core;

import lib3c.ui.widgets.lib3c_drop_down;

/**
 * Hears the entry picked in a drop-down.
 */
public interface OnValueSelectedListener {
    void onIconStyleChanged(lib3c_drop_down spinner, int index);
}
