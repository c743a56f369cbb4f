/*
 * Forwards a value change to the listener. The untyped slider argument is cast to RangeSlider, so
 * anything else throws ClassCastException.
 */
package app.core;

import com.google.android.material.slider.RangeSlider;

abstract public class RangeSliderHelper {
	public static void notifyValueChange(RangeSlider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
		listener.onValueChange((RangeSlider) slider, value, fromUser);
	}
}
