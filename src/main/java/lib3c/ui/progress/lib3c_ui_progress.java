/*
 * Shows a progress dialog for a background operation and keeps it in step with a progress service.
 * onCreate reads the title, messages, icon and flags from intent extras and builds the dialog with
 * DialogBuilder. It then binds to lib3c_ui_progress_service or lib3c_progress_service, depending
 * on the "ccc71.progress.ui" extra. The public fields hold the state that updateDialog renders;
 * they start at zero with both types at 1, so the first render shows 0%. The static activities
 * list tracks live instances, and onDestroy removes the instance, unbinds and dismisses the
 * dialog. onPause finishes new-task instances and reports ServiceHandler.BACKGROUND to the
 * connection.
 */
package lib3c.ui.progress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.DateFormats;
import app.core.DialogBuilder;
import app.core.HueTinter;
import app.core.ProgressDialogClickListener;
import core.ProgressServiceConnection;
import core.ServiceHandler;
import app.core.ThemeInitializer;
import app.core.UiSettings;
import app.core.UiUtils;

import ccc71.lr.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib3c.ui.widgets.lib3c_progress_bar;

public class lib3c_ui_progress extends Activity
{
	public boolean cancellable;
	public boolean indeterminate;
	public String message;
	public String subMessage;
	public String title;
	public int max1;
	public int progress1;
	/**
	 * Chooses the count format in updateDialog: 1 shows raw numbers, 2 uses formatScaled and 3
	 * uses formatCount. Any other value leaves the count text unchanged.
	 */
	public int type1 = 1;
	/**
	 * The second bar is shown only when this is greater than 1.
	 */
	public int max2;
	public int progress2;
	public int type2 = 1;
	public int icon;
	public AlertDialog dialog;
	/**
	 * Holds the icon that updateDialog last applied. onCreate works on a local variable with the
	 * same name, so this field starts at 0 and updateDialog applies the icon whenever it differs
	 * from icon.
	 */
	public int shownIcon;
	public ProgressServiceConnection serviceConnection;

	/**
	 * Newest instance first, because onCreate inserts at index 0; onDestroy removes entries. This
	 * code adds no locking.
	 */
	public static final ArrayList<lib3c_ui_progress> activities = new ArrayList<>();

	@Override
	public final void attachBaseContext(Context base)
	{
		// The language context wraps the base before super receives it, so resources load in the
		// chosen language; the theme is set up afterwards.
		super.attachBaseContext(UiUtils.createLanguageContext(base));

		UiUtils.applyCurrentLanguage(this);

		// Initialize new theme model
		ThemeInitializer.initialize(this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activities.add(0, this);
		Log.d("3c.ui", "Progress activity, adding " + this + " total " + activities.size());

		// Zero resources for both arguments disable the open animation; finish paths below repeat
		// this for closing.
		overridePendingTransition(0, 0);
		setContentView(R.layout.lib3c_activity_empty);

		Intent intent = getIntent();

		message = intent.getStringExtra("ccc71.progress.msg");
		subMessage = intent.getStringExtra("ccc71.progress.msg2");
		title = intent.getStringExtra(Intent.EXTRA_TITLE);
		// Without the extra, the icon defaults to widget_label_clear. Cancellable defaults to true
		// and indeterminate to false.
		icon = intent.getIntExtra("ccc71.progress.icon", R.drawable.widget_label_clear);

		cancellable = intent.getBooleanExtra("ccc71.progress.cancellable", true);
		indeterminate = intent.getBooleanExtra("ccc71.progress.indeterminate", false);

		// Decides which service class the connection binds to further down.
		boolean uiService = intent.getBooleanExtra("ccc71.progress.ui", false);

		// If the activity is already finishing, no dialog is built, so dialog stays null and
		// updateDialog returns at once. The service binding still runs.
		if (isFinishing())
			Log.e("3c.ui.progress", "Activity already finishing!!!");
		else
		{
			setTheme(UiUtils.getThemeStyle());

			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.lib3c_progress_dialog, null, false);

			// The second bar stays hidden until updateDialog sees max2 greater than 1.
			view.findViewById(R.id.ll_progress2).setVisibility(View.GONE);

			// New icon model
			int shownIcon = icon;
			if (UiSettings.isIconThemeBright())
				shownIcon = UiUtils.getShortcutIconRes(getApplicationContext(), icon, UiSettings.isLightTheme());

			// Use dialog
			Log.v("3c.ui.progress", "Opening progress dialog with icon " + shownIcon);
			final DialogBuilder builder = new DialogBuilder(this);
			// A zero icon is replaced with an empty drawable, so the builder always gets a real
			// resource.
			if (shownIcon == 0)
				shownIcon = R.drawable.empty;
			builder.setIcon(shownIcon);
			builder.setView(view);
			// Together with the empty onBackPressed, this means the dialog closes only through its
			// buttons or when the activity finishes.
			builder.setCancelable(false);
			// Indeterminate mode shows a spinner with the title in the message line and has no
			// first bar and no background button.
			if (indeterminate)
			{
				view.findViewById(R.id.spinner).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.message)).setText(title);
				view.findViewById(R.id.ll_progress1).setVisibility(View.GONE);
			}
			else
			{
				builder.setTitle(title);
				((TextView) view.findViewById(R.id.message)).setText(R.string.text_preparing);
				builder.setPositiveButton(getString(R.string.text_op_background), new ProgressDialogClickListener(this, 0));
			}

			if (cancellable)
			{
				builder.setNegativeButton(getString(android.R.string.cancel), new ProgressDialogClickListener(this, 1));
			}

			try
			{
				dialog = builder.show(false);
				Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				if (button != null)
					button.setTextColor(UiSettings.getUsageColor());
				button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				if (button != null)
					button.setTextColor(UiSettings.getUsageColor());
			}
			catch (Exception e)
			{
				// If showing the dialog throws, the activity closes without animation.
				finish();
				overridePendingTransition(0, 0);
				if (serviceConnection != null)
					serviceConnection.finishWithResult(ServiceHandler.BACKGROUND);
			}
		}

		// Init the ui
		updateDialog();

		// Connect to service to get the updates
		int activityId = getIntent().getIntExtra("ccc71.background.activity_id", -1);
		// The weak reference lets the connection reach this activity without keeping a destroyed
		// instance alive; activityId is -1 when the extra is missing.
		serviceConnection = new ProgressServiceConnection();
		serviceConnection.service = null;
		serviceConnection.callback = null;
		serviceConnection.activityRef = new WeakReference<>(this);
		serviceConnection.activityId = activityId;
		Intent tempIntent = new Intent();
		tempIntent.setComponent(new ComponentName(getPackageName(), (uiService ? lib3c_ui_progress_service.class : lib3c_progress_service.class).getName()));
		boolean bound = getApplicationContext().bindService(tempIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		// If binding fails, the activity finishes and the connection is cleared, so onDestroy does
		// not try to unbind it.
		if (!bound)
		{
			Log.w("3c.ui.progress", "Failed to bind to progress service");
			finish();
			overridePendingTransition(0, 0);
			serviceConnection = null;
		}
		Log.v("3c.ui.progress", "Connecting to progress service on UI: " + uiService);
	}

	public final void updateDialog()
	{
		if (dialog == null)
			return;

		dialog.setTitle(title);

		// The message line is shown only when it differs from the title, or in indeterminate mode.
		// There, a null message falls back to the title.
		if ((message != null && message.equals(title) == false) || indeterminate)
		{
			TextView messageTV = dialog.findViewById(R.id.message);
			if (messageTV != null)
			{
				if (message == null)
					messageTV.setText(title);
				else
					messageTV.setText(message);
				messageTV.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			View messageTV = dialog.findViewById(R.id.message);
			if (messageTV != null)
				messageTV.setVisibility(View.GONE);
		}

		TextView message2TV = dialog.findViewById(R.id.message2);
		if (message2TV != null)
		{
			if (subMessage != null)
			{
				message2TV.setVisibility(View.VISIBLE);
				message2TV.setText(subMessage);
			}
			else
				message2TV.setVisibility(View.GONE);
		}

		lib3c_progress_bar progress = dialog.findViewById(R.id.progress1);
		progress.setMax(max1);
		progress.setProgress(progress1);
		TextView percent = dialog.findViewById(R.id.percent1);
		// Integer percent, for example progress1 = 37 and max1 = 200 give 3700 / 200 = 18%.
		// progress1 * 100 is taken as a long, so counts past 21 million don't overflow.
		if (max1 != 0)
			percent.setText((progress1 * 100L / max1) + "%");
		else
			percent.setText("0%");
		TextView count = dialog.findViewById(R.id.count1);
		// For example, with type1 = 1, progress1 = 37 and max1 = 200, the count reads "37 / 200".
		switch (type1)
		{
			case 1:
				count.setText(progress1 + " / " + max1);
				break;
			case 2:
				count.setText(DateFormats.formatScaled(0, progress1, 2) + " / " + DateFormats.formatScaled(0, max1, 2));
				break;
			case 3:
				count.setText(DateFormats.formatCount(progress1) + " / " + DateFormats.formatCount(max1));
				break;
		}

		// The check max2 > 1 also rules out dividing by zero in the percent below; a value of 1 or
		// 0 hides the second row.
		if (max2 > 1)
		{
			progress = dialog.findViewById(R.id.progress2);
			progress.setMax(max2);
			progress.setProgress(progress2);
			dialog.findViewById(R.id.ll_progress2).setVisibility(View.VISIBLE);
			percent = dialog.findViewById(R.id.percent2);
			percent.setText((progress2 * 100L / max2) + "%");
			count = dialog.findViewById(R.id.count2);
			switch (type2) {
				case 1:
					count.setText(progress2 + " / " + max2);
					break;
				case 2:
					count.setText(DateFormats.formatScaled(0, progress2, 2) + " / " + DateFormats.formatScaled(0, max2, 2));
					break;
				case 3:
					count.setText(DateFormats.formatCount(progress2) + " / " + DateFormats.formatCount(max2));
					break;
			}
		}
		else
			dialog.findViewById(R.id.ll_progress2).setVisibility(View.GONE);

		// update new icon model
		if (shownIcon != icon)
		{
			// Only an AppCompatImageView icon view is updated. Otherwise shownIcon stays
			// unchanged, so the next update tries again.
			View actionIcon = dialog.getWindow().getDecorView().findViewById(android.R.id.icon);
			if (actionIcon instanceof AppCompatImageView)
			{
				// With alt icons, a bright theme gets the shortcut variant tinted with the usage
				// color; other themes are tinted by HueTinter.
				if (UiSettings.usesAltIcons())
				{
					if (UiSettings.isIconThemeBright())
					{
						((AppCompatImageView) actionIcon).setImageResource(UiUtils.getShortcutIconRes(getApplicationContext(), icon, UiSettings.isLightTheme()));
						((AppCompatImageView) actionIcon).setColorFilter(UiSettings.getUsageColor());
					}
					else
					{
						HueTinter.applyHue(icon, 0, getApplicationContext(), (AppCompatImageView) actionIcon);
					}
				}
				else
				{
					if (UiSettings.isIconThemeBright())
						((AppCompatImageView) actionIcon).setImageResource(UiUtils.getShortcutIconRes(getApplicationContext(), icon, UiSettings.isLightTheme()));
					else
						((AppCompatImageView) actionIcon).setImageResource(icon);
				}

				shownIcon = icon;
			}
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		activities.remove(this);
		Log.d("3c.ui", "Progress activity, removed " + this + " total " + activities.size());

		// Unbinding is wrapped in a try because it can throw if the connection is no longer bound;
		// clearing the field stops a second attempt.
		if (serviceConnection != null)
		{
			try
			{
				getApplicationContext().unbindService(serviceConnection);
			}
			catch (Exception e)
			{
				// Don't sweat it
			}
			serviceConnection = null;
		}

		if (dialog != null)
		{
			// Dismissing here keeps the dialog window from outliving the activity.
			dialog.dismiss();
			dialog = null;
		}
	}

	// Back key is ignored
	@Override
	public final void onBackPressed()
	{
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// Indeterminate dialogs, dialogs that can't be cancelled, and instances without a dialog
		// stay put when paused.
		if (indeterminate || cancellable == false || dialog == null)
			return;

		// Masks the launch flags down to NEW_TASK. An instance started as a new task finishes when
		// paused and reports BACKGROUND, so the operation continues without the dialog.
		int flags = getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK;
		if (flags == Intent.FLAG_ACTIVITY_NEW_TASK)
		{
			Log.d("3c.ui", "Progress activity, removing as new task " + this + " total " + activities.size());
			finish();
			overridePendingTransition(0, 0);
			if (serviceConnection != null)
				serviceConnection.finishWithResult(ServiceHandler.BACKGROUND);
		}
		else
			Log.d("3c.ui", "Progress activity, keeping as standard task " + this + " total " + activities.size());
	}
}
