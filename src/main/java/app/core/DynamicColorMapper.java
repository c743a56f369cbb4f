package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a DynamicScheme to one dynamic color, chosen by variant.
 */
public final class DynamicColorMapper implements Function {

    public final int variant;
    public final MaterialDynamicColors colors;

    public DynamicColorMapper(MaterialDynamicColors colors, int i) {
        this.variant = i;
        this.colors = colors;
    }

    /**
     * The argument must be a DynamicScheme, or every branch throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        MaterialDynamicColors mdc = this.colors;
        // Variants 2, 4, 14, 16, 18, 20, 22 and 26 all give highestSurface, so those numbers are
        // interchangeable here. Any variant above 26, or below 0, falls to the default branch
        // rather than failing. Changing a number's meaning changes the color of every mapper built
        // with it. The library keeps the other functions private, so each case reaches its own
        // through a public function field of a DynamicColor; R8's numbering is lost, and those
        // cases follow the library's order of declaration.
        switch (this.variant) {
            case 0:
                return mdc.onBackground().background.apply((DynamicScheme) obj);
            case 1:
                return mdc.inverseOnSurface().background.apply((DynamicScheme) obj);
            case 2:
                return mdc.highestSurface((DynamicScheme) obj);
            case 3:
                return mdc.primary().toneDeltaPair.apply((DynamicScheme) obj);
            case 4:
                return mdc.highestSurface((DynamicScheme) obj);
            case 5:
                return mdc.onPrimary().background.apply((DynamicScheme) obj);
            case 6:
                return mdc.primaryContainer().toneDeltaPair.apply((DynamicScheme) obj);
            case 7:
                return mdc.onPrimaryContainer().tone.apply((DynamicScheme) obj);
            case 8:
                return mdc.onPrimaryContainer().background.apply((DynamicScheme) obj);
            case 9:
                return mdc.inversePrimary().background.apply((DynamicScheme) obj);
            case 10:
                return mdc.secondary().toneDeltaPair.apply((DynamicScheme) obj);
            case 11:
                return mdc.onSecondary().background.apply((DynamicScheme) obj);
            case 12:
                return mdc.secondaryContainer().toneDeltaPair.apply((DynamicScheme) obj);
            case 13:
                return mdc.onSecondaryContainer().tone.apply((DynamicScheme) obj);
            case 14:
                return mdc.highestSurface((DynamicScheme) obj);
            case 15:
                return mdc.onSecondaryContainer().background.apply((DynamicScheme) obj);
            case 16:
                return mdc.highestSurface((DynamicScheme) obj);
            case 17:
                return mdc.tertiary().toneDeltaPair.apply((DynamicScheme) obj);
            case 18:
                return mdc.highestSurface((DynamicScheme) obj);
            case 19:
                return mdc.onTertiary().background.apply((DynamicScheme) obj);
            case 20:
                return mdc.highestSurface((DynamicScheme) obj);
            case 21:
                return mdc.tertiaryContainer().toneDeltaPair.apply((DynamicScheme) obj);
            case 22:
                return mdc.highestSurface((DynamicScheme) obj);
            case 23:
                return mdc.onTertiaryContainer().tone.apply((DynamicScheme) obj);
            case 24:
                return mdc.onTertiaryContainer().background.apply((DynamicScheme) obj);
            case 25:
                return mdc.error().toneDeltaPair.apply((DynamicScheme) obj);
            case 26:
                return mdc.highestSurface((DynamicScheme) obj);
            default:
                return mdc.onError().background.apply((DynamicScheme) obj);
        }
    }

}
