package app.core;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * One class serves many colors: colorIndex picks which MaterialDynamicColors accessor is applied
 * to the scheme.
 */
public final class DynamicColorFunction implements Function {
    public final int colorIndex;

    /**
     * colorIndex is fixed per instance, so each instance always applies the same accessor.
     */
    public DynamicColorFunction(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Indices 0 to 28 each have their own case. Renumbering a case changes the color returned
        // to every caller that uses that index.
        switch (this.colorIndex) {
            case 0:
                return MaterialDynamicColors.v((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.V1((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.t((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.a0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.u1((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.p1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.c((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.O0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.j0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.l0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            // Any index outside 0 to 28, including negative ones, lands here instead of throwing.
            default:
                return MaterialDynamicColors.F((DynamicScheme) obj);
        }
    }
}
