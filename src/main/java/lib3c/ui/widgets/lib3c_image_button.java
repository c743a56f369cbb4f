/*
 * Image button that themes its own icon and background from UI settings when built from
 * attributes, and shows its content description as a toast on long click. The constructor reads
 * the icon from the src or srcCompat attribute and either tints it with one color or shifts its
 * hue, then styles the background by the main buttons mode unless the background attribute is
 * "#0". setOnLongClickListener keeps the button itself as the registered listener and stores any
 * other one, which onLongClick asks first before falling back to the toast. setEnabled and the hue
 * paths share one dimming multiply filter.
 */
package lib3c.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import app.core.HueTinter;
import app.core.UiSettings;
import app.core.UiUtils;

@SuppressLint("AppCompatCustomView")
public class lib3c_image_button extends AppCompatImageButton implements View.OnLongClickListener {
	/**
	 * Listener given by callers through setOnLongClickListener; while null, long clicks only show
	 * the description toast.
	 */
	public OnLongClickListener user_long_click_listener;
	
	public lib3c_image_button(Context context) {
		this(context, null);
	}

	/**
	 * Returns false and shows nothing when the content description is null or empty. The toast is
	 * placed from the button's window position: a 9-character text gives 9 / 2 * 12 = 48, so it
	 * starts 48 px left of the button and 128 px above it.
	 */
	public final boolean showDescriptionToast()
	{
		CharSequence description = getContentDescription();
		if (description != null) {
			String toast_text = description.toString();
			if (toast_text.length() != 0) {
				int[] offsets = new int[2];
				getLocationInWindow(offsets);
				Toast toast = Toast.makeText(getContext(), toast_text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.START | Gravity.TOP, offsets[0] - (toast_text.length() / 2 * 12), offsets[1] - 128);
				toast.show();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean onLongClick(View v) {

		// If the user uses the long click, run that
		if (user_long_click_listener != null) {
			// A caller listener that does not consume the long click still lets the toast show.
			if (!user_long_click_listener.onLongClick(v)) {
				return showDescriptionToast();
			}
			return true;
		}
		
		return showDescriptionToast();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled)
			setColorFilter(null);
		else
			setColorFilter(0x80FFFFFF, PorterDuff.Mode.MULTIPLY);
	}
	
	@SuppressLint("RestrictedApi")
	public lib3c_image_button(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			if (UiSettings.usesAltIcons()) {
				Log.d("3c.ui", "Theming image on " + this);
				if (attrs != null) {
					// Use standard Android namespace for src property
					String str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "src");
					if (str_id == null) {
						// Use app namespace for srcCompat property
						str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "srcCompat");
					}
					// Only a value starting with @ followed by a numeric id is themed, as in @123
					// giving resource 123; other values keep the image the superclass loaded.
					if (str_id != null && str_id.startsWith("@")) {
						Log.d("3c.ui", "Theming image with " + str_id);
						int resId = Integer.parseInt(str_id.substring(1));
						if (UiSettings.isIconThemeBright()) {
							// Hopefully icon was a solid icon using just one tint
							Log.d("3c.ui", "Theming image with tint method on " + resId);
							setImageDrawable(UiSettings.tintDrawable(context, resId, UiSettings.getUsageColor()));
						} else {
							Log.d("3c.ui", "Theming image with hue method on " + resId);
							// Hopefully icon was multicolored so keep it
							HueTinter.applyHue(resId, 0, context, this);
							// Re-applies the dimming that setEnabled(false) uses, so a button that
							// is already disabled keeps that look after the hue change.
							if (!isEnabled()) {
								setColorFilter(0x80FFFFFF, PorterDuff.Mode.MULTIPLY);
							}
						}
					}
					
					str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
					if (str_id != null && str_id.equals("#0")) {
						// We should not theme buttons
						setOnLongClickListener(this);
						// Returning here skips the button mode styling below, but the button still
						// registers itself for long clicks.
						return;
					}
				}
			}
			
			int buttonsMode = UiUtils.getMainButtonsMode(context);
			// Mode 0 clears the background, a positive mode picks entry mode - 1 of the background
			// table, and a negative mode leaves the background untouched.
			if (buttonsMode == 0) {
				// Remove the button background
				setBackgroundColor(Color.TRANSPARENT);
			} else if (buttonsMode > 0) {
				// Theme buttons
				Log.d("3c.ui.utils", "Theming image button " + this + " / " + buttonsMode);
				Drawable bg = getBackground();
				if (bg != null) {
					// We need to apply an horizontal/vertical padding to maintain button layout
					Resources res = getContext().getResources();
					float scale = res.getDisplayMetrics().density;
					setBackgroundResource(UiUtils.buttonBackgrounds[buttonsMode - 1]);
					// At density 2.0, modes below 15 get 20 px horizontal padding and higher modes
					// 30 px; vertical padding is 16 px either way.
					int padding_h = (int) ((buttonsMode < 15 ? 10 : 15) * scale);
					int padding_v = (int) (8 * scale);
					
					// Apply to padding, can only use this function :(
					setPadding(padding_h, padding_v, padding_h, padding_v);
					
					if (buttonsMode >= 13 && buttonsMode <= 14) {
						setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
						setSupportBackgroundTintList(ColorStateList.valueOf(UiSettings.getUsageColor()));
					}
					
					ViewGroup.LayoutParams params = getLayoutParams();
					if (params instanceof ViewGroup.MarginLayoutParams) {
						int margins = (int) (1 * scale);
						((ViewGroup.MarginLayoutParams) params).setMargins(margins, margins, margins, margins);
					}
				}
			}
			
		}
		
		setOnLongClickListener(this);
	}
	
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// Only the button itself is registered with the view, so onLongClick always runs and can
		// chain to the caller listener.
		if (l == this) {
			super.setOnLongClickListener(l);
		} else {
			user_long_click_listener = l;
		}
	}

	@Override
	public void setImageResource(int resId) {
		// Mirrors the constructor theming for icons set in code; the hue path also resets padding
		// to 10 dp on every side, replacing any padding set from the button mode.
		if (UiSettings.usesAltIcons()) {
			if (UiSettings.isIconThemeBright()) {
				// Hopefully icon was a solid icon using just one tint
				Log.d("3c.ui", "Theming image with tint method on " + resId);
				setImageDrawable(UiSettings.tintDrawable(getContext(), resId, UiSettings.getUsageColor()));
			} else {
				Log.d("3c.ui", "Theming image with hue method on " + resId);
				// Hopefully icon was multicolored so keep it
				HueTinter.applyHue(resId, 0, getContext(), this);
				// Apply to padding, can only use this function :(
				Resources res = getContext().getResources();
				float scale = res.getDisplayMetrics().density;
				int padding = (int) (10 * scale);
				setPadding(padding, padding, padding, padding);

				if (!isEnabled()) {
					setColorFilter(0x80FFFFFF, PorterDuff.Mode.MULTIPLY);
				}
			}
			
		} else {
			Log.d("3c.ui", "Theming image with standard method on " + resId);
			super.setImageResource(resId);
		}
	}
}
