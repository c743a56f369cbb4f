/*
 * Bold header text sized from the UI font setting and colored with the usage color, or a fixed
 * color in the layout editor; setTextSize is ignored so that size cannot be changed.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.UiSettings;

public class lib3c_label_header extends AppCompatTextView {
	public lib3c_label_header(Context context) {
		this(context, null);
	}

	public lib3c_label_header(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!isInEditMode()) {
			super.setTextSize(UiSettings.getFontSize() * 0.7f);
			setTextColor(UiSettings.getUsageColor());
		} else {
			setTextColor(0xFF33B5E5);
		}

		setTypeface(Typeface.DEFAULT, Typeface.BOLD);
	}

	@Override
	public void setTextSize(float size) {
		// do nothing
	}
}
