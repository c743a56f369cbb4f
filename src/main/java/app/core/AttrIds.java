package app.core;

import ccc71.lr.R;

/**
 * The styleable attributes that the app's preferences read from their XML.
 */
public final class AttrIds {
    /**
     * lib3c_list_preference's "entryIcons": an array of drawables, or of "?attrId" theme
     * attributes, one per entry.
     */
    public static final int[] entryIcons = R.styleable.lib3c_list_preference;

    private AttrIds() {
    }
}
