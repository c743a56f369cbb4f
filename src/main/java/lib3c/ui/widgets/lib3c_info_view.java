/*
 * Dismissible information box: a vertical layout whose first child is a header holding a centered
 * title and a close icon, followed by whatever children it is given. For a view with an id, a
 * boolean setting keyed by the id's resource name decides whether it is built at all; a click on
 * the icon writes false under that key and animates the box closed. Once hidden, collapseView,
 * onAttachedToWindow, onLayout and setVisibility keep it gone and at zero height.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.core.CollapseAnimation;
import app.core.CollapseListener;
import app.core.SettingsEditor;
import app.core.SingleFilePreferences;
import app.core.StringUtils;
import app.core.UiSettings;

import ccc71.lr.R;

public class lib3c_info_view extends LinearLayout implements View.OnClickListener {
	/**
	 * Both header views stay null when the box is hidden at construction, which is why setText,
	 * setTextColor and onLayout check for null.
	 */
	public lib3c_text_view titleView;
	public lib3c_image_view hide;
	public boolean visible = true;
	
	/**
	 * Hides the view and every descendant recursively, also setting each height to 0 where layout
	 * params exist.
	 */
	public static void collapseView(View view) {
		view.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null)
			params.height = 0;
		if (view instanceof ViewGroup) {
			ViewGroup group = ((ViewGroup) view);
			int nbChildren = group.getChildCount();
			for (int i = 0; i < nbChildren; i++)
				collapseView(group.getChildAt(i));
		}
	}

	public lib3c_info_view(Context context) {
		super(context);
		initViews(context, null);
	}

	public lib3c_info_view(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}
	
	public final void initViews(Context context, AttributeSet attrs) {
		// Views without an id are always shown, and their dismissal is not remembered.
		if (getId() != View.NO_ID) {
			String res = getResources().getResourceName(getId());
			visible = isInEditMode() || UiSettings.getUiBoolean("info_view_show_" + res);
			if (!visible) {
				collapseView(this);
				// Returning early leaves the layout without a header.
				return;
			}
		}
		
		setOrientation(VERTICAL);
		
		RelativeLayout content = new RelativeLayout(context);
		
		titleView = new lib3c_text_view(context);
		titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
		titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

		hide = new lib3c_image_view(context);
		hide.setOnClickListener(this);
		hide.setContentDescription(context.getString(R.string.text_hide_item));

		if (attrs != null) {
			// Use standard Android namespace for text property
			String str_id = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
			// An @ value is read as a numeric string resource id; if parsing or lookup throws, the
			// title stays empty. Any other value, including null when the attribute is missing, is
			// set as literal text.
			if (str_id != null && str_id.startsWith("@")) {
				try {
					int id = Integer.parseInt(str_id.substring(1));
					titleView.setText(id);
				} catch (Exception ignored) {}
			} else {
				titleView.setText(str_id);
			}
		}
		
		if (!isInEditMode()) {
			titleView.setTextSizeInternal(UiSettings.getFontSize() * 0.7f);
			hide.setImageResource(UiSettings.isLightTheme() ?
					R.drawable.navigation_cancel_light :
					R.drawable.navigation_cancel);
		} else {
			hide.setImageResource(R.drawable.navigation_cancel);
		}

		Linkify.addLinks(titleView, Linkify.WEB_URLS);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2.0 the title gets 30 px margins on every side.
		int space = (int) (15 * density);
		params.setMargins(space, space, space, space);

		content.addView(titleView, params);

		RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		crossParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
		
		content.addView(hide, crossParams);
		// Index 0 keeps the header ahead of any other child.
		addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Layout params are usually not yet set during construction, so the height reset in
		// collapseView is repeated once the view is attached.
		if (!visible)
			collapseView(this);
	}

	@Override
	public final void onClick(View view) {
		if (getId() != View.NO_ID) {
			// Same key format that initViews reads, so the box stays hidden on later creations;
			// the visible field itself is not changed here.
			String key = StringUtils.concat("info_view_show_", getResources().getResourceName(getId()));
			SingleFilePreferences prefs = UiSettings.getPrefs();
			SettingsEditor edit = new SettingsEditor(prefs);
			edit.putBoolean(key, false);
			UiSettings.commitPrefs(edit);
		}
		int height = getMeasuredHeight();
		// The collapse animates down from the current measured height over 250 ms.
		Animation a = new CollapseAnimation(height, this);
		a.setAnimationListener(new CollapseListener(this));
		a.setDuration(250);
		startAnimation(a);
	}
	
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Make sure text is sized as normal
		if (!isInEditMode() && titleView != null) {
			titleView.setTextSizeInternal(UiSettings.getFontSize() * 0.7f);
		}
		super.onLayout(changed, l, t, r, b);
		
		if (!visible && getHeight() != 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null)
				params.height = 0;
		}
	}
	
	public void setText(String txt) {
		if (titleView != null)
			titleView.setText(txt);
	}
	
	public void setTextColor(int color) {
		if (titleView != null)
			titleView.setTextColor(color);
	}

	@Override
	public void setVisibility(int visibility) {
		// A hidden box ignores every visibility change but GONE, so it cannot be shown again.
		if (visible || visibility == View.GONE) {
			// View is visible, or being hidden, call superclass
			super.setVisibility(visibility);
		}
		// View is not visible, ignore request
	}
}
