/*
 * Text label whose size comes from the UI font setting and cannot be changed through setTextSize,
 * and whose color turns gray when disabled.
 */
package lib3c.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.UiSettings;

public class lib3c_label extends AppCompatTextView {
	public lib3c_label(Context context) {
		this(context, null);
	}

	@SuppressLint("PrivateResource")
	public lib3c_label(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			super.setTextSize(UiSettings.getFontSize() * 0.7f);
			// Transparent marks an unset color, so an explicit transparent textColor is also
			// replaced by black or white depending on the theme.
			int textColor = Color.TRANSPARENT;
			if (attrs != null) {
				TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.TextAppearance, 0, 0);
				textColor = atts.getInt(R.styleable.TextAppearance_android_textColor, Color.TRANSPARENT);
				atts.recycle();
			}
			
			// The states are matched in order, so the disabled entry must come before the
			// catch-all one.
			final int[][] states = new int[][] {
			    new int[] { -android.R.attr.state_enabled }, // disabled
			    new int[] { 0 } // enabled
			};

			int enabledText = textColor == Color.TRANSPARENT ? 
					(UiSettings.isLightTheme() ? Color.BLACK : Color.WHITE) :
					textColor;
					
			final int[] colors = new int[] {
			    0x80808080, // disabled
			    enabledText // enabled
			};
			setTextColor(new ColorStateList(states, colors));
		}
	}

	/**
	 * Ignored so callers and styles cannot override the size from settings; the constructor calls
	 * super directly to set it.
	 */
	@Override
	public void setTextSize(float size) {
		// do nothing
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
}
