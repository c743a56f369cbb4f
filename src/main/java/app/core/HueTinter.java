package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Recolours a multicoloured icon by giving every pixel the hue of one colour, keeping its
 * saturation, brightness and alpha, so grey parts stay grey. A colour of 0 means the usage colour.
 */
public final class HueTinter {

    private HueTinter() {
    }

    /**
     * Shows the icon resId in the view, recoloured.
     */
    public static void applyHue(int resId, int color, Context context, ImageView view) {
        view.setImageDrawable(tintIcon(context, resId, color));
    }

    /**
     * The icon resId recoloured; an empty drawable when it can't be loaded.
     */
    public static BitmapDrawable tintIcon(Context context, int resId, int color) {
        Drawable drawable = UiSettings.getDrawableSafe(context, resId);
        if (drawable == null) {
            return new BitmapDrawable();
        }
        return shiftHue(context, drawable, color);
    }

    /**
     * The drawable recoloured for a background job; left as it is once the job is cancelled.
     */
    public static Drawable tint(Context context, Drawable drawable, int color, AsyncJob job) {
        if (job != null && job.futureTask.isCancelled()) {
            return drawable;
        }
        return shiftHue(context, drawable, color);
    }

    private static BitmapDrawable shiftHue(Context context, Drawable drawable, int color) {
        if (color == 0) {
            color = UiSettings.getUsageColor();
        }
        float[] target = new float[3];
        Color.colorToHSV(color, target);

        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);
            if (alpha != 0) {
                Color.colorToHSV(pixels[i], hsv);
                hsv[0] = target[0];
                pixels[i] = Color.HSVToColor(alpha, hsv);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
