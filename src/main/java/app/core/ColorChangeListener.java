package app.core;

/**
 * Told the colour the user picked in the colour picker.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
