/*
 * onPreferenceClick reads the colour for code, then builds a preview and three 0-255 sliders from
 * that colour's channels in a dialog. Each slider move rebuilds color from all three sliders and
 * repaints the preview. onClick hands color to the listener only for OK. color, preview and
 * channels are fields that each click replaces, so one picker at a time uses them.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.preference.Preference;

import lib3c.ui.settings.lib3c_ui_settings;

/**
 * A colour preference's click: opens a colour picker (a preview over red, green and blue sliders)
 * set to the current colour, and tells the listener the colour picked when OK is pressed. The
 * code says which colour: 0-3 the log's info, debug, warn and error colours, 4 user, 5 system,
 * 6 kernel, 7 usage.
 */
public final class ColorClickListener implements Preference.OnPreferenceClickListener,
        SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    public final lib3c_ui_settings activity;
    public final ColorChangeListener listener;
    public final int code;
    public final SeekBar[] channels = new SeekBar[3];
    public View preview;
    public int color;

    public ColorClickListener(lib3c_ui_settings activity, ColorChangeListener listener, int code) {
        this.activity = activity;
        this.listener = listener;
        this.code = code;
    }

    /**
     * Codes outside 0-6 fall through to the usage colour, just as 7 does.
     */
    public int getCurrentColor() {
        switch (code) {
            case 0:
                return DisplayUtils.getInfoColor(activity);
            case 1:
                return DisplayUtils.getDebugColor(activity);
            case 2:
                return DisplayUtils.getWarnColor(activity);
            case 3:
                return DisplayUtils.getErrorColor(activity);
            case 4:
                return UiSettings.getUserColor();
            case 5:
                return UiSettings.getSystemColorValue();
            case 6:
                return UiSettings.getKernelColorValue();
            default:
                return UiSettings.getUsageColor();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        color = getCurrentColor();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels. The preview is three times as tall, so at density 2 the padding is 32
        // px and the preview 96 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        preview = new View(activity);
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * pad));
        // Seeds the sliders from the colour, so 0xFF336699 gives 0x33, 0x66, 0x99 (51, 102, 153).
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(activity);
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            // The listener is attached after setProgress, so seeding does not call
            // onProgressChanged while later sliders for this dialog are not yet made.
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(preference.getTitle());
        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show(true);
        return true;
    }

    /**
     * Reads all three sliders whichever one moved. With alpha 0xFF and sliders at 255, 0, 128,
     * color becomes 0xFFFF0080.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The alpha of the colour being edited is kept.
        color = (color & 0xff000000) | (channels[0].getProgress() << 16) | (channels[1].getProgress() << 8) | channels[2].getProgress();
        preview.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel was given no listener, so closing the picker any other way leaves the
        // preference's colour unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onColorChanged(color);
        }
    }
}
