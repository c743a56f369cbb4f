package app.core;

/**
 * An app's own work after it is updated, done by a subclass named lib3c.ui.lib3c_updated; this
 * app has none, so this base does nothing.
 */
public class UpdateHandler {
}
