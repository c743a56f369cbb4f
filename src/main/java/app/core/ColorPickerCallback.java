/*
 * Reacts to a picked color in the theme colors settings screen by storing it as the user, system
 * or kernel color, then showing the preference's summary text drawn in that color and running the
 * settings' background task. Mode 0 picks user, 1 picks system, and any other value picks kernel.
 */
package app.core;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;

import ccc71.lr.R;

import lib3c.ui.settings.fragments.lib3c_theme_colors_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

public final class ColorPickerCallback implements ColorChangeListener {
    public final int mode;
    public final lib3c_theme_colors_fragment fragment;
    public final lib3c_ui_settings settings;
    public final Preference preference;

    public ColorPickerCallback(lib3c_theme_colors_fragment fragment, lib3c_ui_settings settings, Preference preference, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.settings = settings;
        this.preference = preference;
    }

    @Override
    public final void onColorChanged(int color) {
        // The three branches differ only in the setter and summary string. Each one stores the
        // color, redraws the summary, then runs the background task.
        switch (this.mode) {
            case 0:
                UiSettings.setUserColor(this.settings, color);
                SpannableString userSummary = new SpannableString(this.fragment.getString(R.string.prefs_summary_user_color));
                // The span runs from 0 to the summary's length with flags 0, so the whole text
                // takes the color; for example, 0xFFFF0000 draws all of it red.
                userSummary.setSpan(new ForegroundColorSpan(color), 0, userSummary.length(), 0);
                this.preference.setSummary(userSummary);
                lib3c_ui_settings.runBackgroundTask(this.settings);
                return;
            case 1:
                UiSettings.setSystemColor(this.settings, color);
                SpannableString systemSummary = new SpannableString(this.fragment.getString(R.string.prefs_summary_system_color));
                systemSummary.setSpan(new ForegroundColorSpan(color), 0, systemSummary.length(), 0);
                this.preference.setSummary(systemSummary);
                lib3c_ui_settings.runBackgroundTask(this.settings);
                return;
            default:
                UiSettings.setKernelColor(this.settings, color);
                SpannableString kernelSummary = new SpannableString(this.fragment.getString(R.string.prefs_summary_kernel_color));
                kernelSummary.setSpan(new ForegroundColorSpan(color), 0, kernelSummary.length(), 0);
                this.preference.setSummary(kernelSummary);
                lib3c_ui_settings.runBackgroundTask(this.settings);
                return;
        }
    }
}
