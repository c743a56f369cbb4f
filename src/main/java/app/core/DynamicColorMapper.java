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
        // with it.
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.y0(mdc, (DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.Z1(mdc, (DynamicScheme) obj);
            case 2:
                return mdc.highestSurface((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.C(mdc, (DynamicScheme) obj);
            case 4:
                return mdc.highestSurface((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.A1(mdc, (DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.Q1(mdc, (DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.L1(mdc, (DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.g1(mdc, (DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.i0(mdc, (DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.m(mdc, (DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.K1(mdc, (DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.B0(mdc, (DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.V0(mdc, (DynamicScheme) obj);
            case 14:
                return mdc.highestSurface((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.D(mdc, (DynamicScheme) obj);
            case 16:
                return mdc.highestSurface((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.B(mdc, (DynamicScheme) obj);
            case 18:
                return mdc.highestSurface((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.o0(mdc, (DynamicScheme) obj);
            case 20:
                return mdc.highestSurface((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.X1(mdc, (DynamicScheme) obj);
            case 22:
                return mdc.highestSurface((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.m1(mdc, (DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.H0(mdc, (DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.y(mdc, (DynamicScheme) obj);
            case 26:
                return mdc.highestSurface((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.z1(mdc, (DynamicScheme) obj);
        }
    }

}
