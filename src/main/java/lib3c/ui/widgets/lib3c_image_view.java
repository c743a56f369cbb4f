package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.HueTinter;
import app.core.UiSettings;

public class lib3c_image_view extends AppCompatImageView {
	public lib3c_image_view(Context context) {
		this(context, null);
	}
	
	public lib3c_image_view(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only themes when the XML source is "@" plus a decimal id; other sources keep the default
		// handling.
		if (!isInEditMode() && UiSettings.usesAltIcons() && attrs != null) {
			String str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "src");
			if (str_id == null) {
				// Use app namespace for srcCompat property
				str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "srcCompat");
			}
			int resId;
			if (str_id != null && str_id.startsWith("@")) {
				resId = Integer.parseInt(str_id.substring(1));
				if (UiSettings.isIconThemeBright()) {
					// Hopefully icon was a solid icon using just one tint
					setImageResource(resId);
					setColorFilter(UiSettings.getUsageColor());
				} else {
					// Hopefully icon was multicolored so keep it
					HueTinter.applyHue(resId, 0, context, this);
				}
			}
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		// A resId of 0 always goes to the superclass, which clears the image without theming.
		if (!isInEditMode() && UiSettings.usesAltIcons() && resId != 0) {
			if (UiSettings.isIconThemeBright()) {
				// Hopefully icon was a solid icon using just one tint
				super.setImageResource(resId);
				setColorFilter(UiSettings.getUsageColor());
			} else {
				// Hopefully icon was multicolored so keep it
				HueTinter.applyHue(resId, 0, getContext(), this);
			}
		} else {
			super.setImageResource(resId);
		}
	}
}
