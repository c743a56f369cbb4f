package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Icons kept as PNG files in the app's cache folder ("icons"), by key, so another app's icon is
 * read from its package once.
 */
public final class IconCache {
    public final Context context;
    public final File folder;

    public IconCache(Context context) {
        this.context = context;
        this.folder = new File(context.getCacheDir(), "icons");
    }

    public File fileFor(String key) {
        return new File(folder, key.replace('/', '_') + ".png");
    }

    /**
     * The icon stored under key, or null.
     */
    public Drawable getIcon(String key) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileFor(key).getPath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Stores the icon drawn at width x height under key.
     */
    public void putIcon(String key, Drawable icon, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileFor(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("3c.ui", "Failed to cache icon " + key, e);
        }
    }

    /**
     * Nothing stays open between calls; kept for the callers' pattern.
     */
    public void close() {
    }
}
