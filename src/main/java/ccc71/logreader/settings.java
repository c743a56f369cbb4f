package ccc71.logreader;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * The log reader's settings screen.
 */
public class settings extends lib3c_ui_settings {
}
