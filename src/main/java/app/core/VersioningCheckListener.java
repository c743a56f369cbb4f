/*
 * Passes each checked-state change of a compound button, together with the button, straight to
 * lib3c_versioning.onKeepInformedChanged; the listener holds no state.
 */
package app.core;

import android.widget.CompoundButton;

import lib3c.ui.settings.activities.lib3c_versioning;

/**
 * Forwards check box changes to lib3c_versioning
 */
public final class VersioningCheckListener implements CompoundButton.OnCheckedChangeListener
{
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		lib3c_versioning.onKeepInformedChanged(buttonView, isChecked);
	}
}
