/*
 * Maps a fixed index onto one Material dynamic color role. Applied to a DynamicScheme, it returns
 * either that role's palette or its tone for that scheme. Even indices up to 28 return the palette
 * function's result, and odd ones return the tone. The index is fixed for each instance, so one
 * instance always yields the same role and part.
 */
package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Set at construction and never changed. Any value outside 0 to 28, including negatives, takes
     * the default branch.
     */
    public final int colorIndex;

    public DynamicColorFunction(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Indices 0 to 28 each have their own case. Renumbering a case changes the color returned
        // to every caller that uses that index. The library keeps these functions private, so
        // each case reaches its own through the public palette or tone of a DynamicColor; R8's
        // numbering is lost, and the cases follow the library's order of declaration.
        switch (this.colorIndex) {
            case 0:
                // Each case builds a new MaterialDynamicColors and casts the argument to
                // DynamicScheme, so any other argument type throws ClassCastException. Palette
                // cases like this one return a TonalPalette.
                return new MaterialDynamicColors().primaryPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 1:
                // Tone cases return the boxed Double that the role's tone function computes for
                // the scheme; for example, index 1 gives the primary key color's tone.
                return new MaterialDynamicColors().primaryPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 2:
                return new MaterialDynamicColors().secondaryPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 3:
                return new MaterialDynamicColors().secondaryPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 4:
                return new MaterialDynamicColors().tertiaryPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 5:
                return new MaterialDynamicColors().tertiaryPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 6:
                return new MaterialDynamicColors().neutralPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 7:
                return new MaterialDynamicColors().neutralPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 8:
                return new MaterialDynamicColors().neutralVariantPaletteKeyColor().palette.apply((DynamicScheme) obj);
            case 9:
                return new MaterialDynamicColors().neutralVariantPaletteKeyColor().tone.apply((DynamicScheme) obj);
            case 10:
                return new MaterialDynamicColors().background().palette.apply((DynamicScheme) obj);
            case 11:
                return new MaterialDynamicColors().background().tone.apply((DynamicScheme) obj);
            case 12:
                return new MaterialDynamicColors().onBackground().palette.apply((DynamicScheme) obj);
            case 13:
                return new MaterialDynamicColors().onBackground().tone.apply((DynamicScheme) obj);
            case 14:
                return new MaterialDynamicColors().surface().palette.apply((DynamicScheme) obj);
            case 15:
                return new MaterialDynamicColors().surface().tone.apply((DynamicScheme) obj);
            case 16:
                return new MaterialDynamicColors().surfaceDim().palette.apply((DynamicScheme) obj);
            case 17:
                return new MaterialDynamicColors().surfaceDim().tone.apply((DynamicScheme) obj);
            case 18:
                return new MaterialDynamicColors().surfaceBright().palette.apply((DynamicScheme) obj);
            case 19:
                return new MaterialDynamicColors().surfaceBright().tone.apply((DynamicScheme) obj);
            case 20:
                return new MaterialDynamicColors().surfaceContainerLowest().palette.apply((DynamicScheme) obj);
            case 21:
                return new MaterialDynamicColors().surfaceContainerLowest().tone.apply((DynamicScheme) obj);
            case 22:
                return new MaterialDynamicColors().surfaceContainerLow().palette.apply((DynamicScheme) obj);
            case 23:
                return new MaterialDynamicColors().surfaceContainerLow().tone.apply((DynamicScheme) obj);
            case 24:
                return new MaterialDynamicColors().surfaceContainer().palette.apply((DynamicScheme) obj);
            case 25:
                return new MaterialDynamicColors().surfaceContainer().tone.apply((DynamicScheme) obj);
            case 26:
                return new MaterialDynamicColors().surfaceContainerHigh().palette.apply((DynamicScheme) obj);
            case 27:
                return new MaterialDynamicColors().surfaceContainerHigh().tone.apply((DynamicScheme) obj);
            case 28:
                return new MaterialDynamicColors().surfaceContainerHighest().palette.apply((DynamicScheme) obj);
            // Index 29 reaches here, as does every other index not matched above, and gets the
            // tone of surfaceContainerHighest. So index 28 and this branch pair up the way the
            // other even and odd indices do.
            default:
                return new MaterialDynamicColors().surfaceContainerHighest().tone.apply((DynamicScheme) obj);
        }
    }
}
