/*
 * Lets the user pick one of the app's shortcut entries from an expandable list and hands a
 * launcher shortcut back as the activity result. onCreate reads the launch flags, applies the
 * dialog theme and shows a loading layout while a LoaderTask runs, and onIconStyleChanged rebuilds
 * and fully expands the list for the chosen icon style. A group or child click goes to
 * returnShortcutResult. That method either builds the result itself or lets the shortcut provider
 * start another activity, whose answer reaches onActivityResult and is matched to the remembered
 * pendingShortcut. The iconStyle and iconTheme fields steer both the list and the returned icon,
 * and onDestroy stores the theme choice.
 */
package lib3c.ui.shortcuts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ExpandableAdapter;
import app.core.DismissAction;
import app.core.HueTinter;
import app.core.IconThemeDialog;
import app.core.OnValueSelectedListener;
import app.core.ShortcutBuilderHelper;
import app.core.ShortcutEntry;
import app.core.SettingsEditor;
import app.core.ThemeInitializer;
import app.core.UiSettings;
import app.core.UiUtils;
import app.core.LoaderTask;
import app.core.CommonUtils;

import ccc71.lr.R;

import java.util.ArrayList;

import lib3c.ui.widgets.lib3c_drop_down;

public class lib3c_shortcut_create extends Activity implements ExpandableListView.OnChildClickListener, View.OnClickListener, OnValueSelectedListener, ExpandableListView.OnGroupClickListener {
    /**
     * Icon style index: 0 picks darkIcon, 1 lightIcon, 2 defaultIcon, 3 darkIcon tinted with
     * iconTheme, 4 defaultIcon hue-tinted with iconTheme; any other value is handled like 2.
     */
    public int                iconStyle;
    /**
     * Color handed to the tinting helpers for styles 3 and 4 and to the theme dialog in onClick;
     * onDestroy saves it or clears the stored key.
     */
    public int                iconTheme;
    /**
     * Handed to the list adapter inverted, as !noInput.
     */
    public boolean            noInput        = false;
    /**
     * Gates the preference write in onDestroy; onCreate clears it for the notification shortcut
     * action or a true no.theming extra.
     */
    public boolean            applyTheme     = true;
    /**
     * When false the list only offers entries with no external value, through
     * getUnassignedShortcuts.
     */
    public boolean            allowExternal  = false;
    public boolean            notifShortcut = false;
    /**
     * Visible only while iconStyle is 3 or more; styles 3 and 4 are the ones that tint with
     * iconTheme.
     */
    public AppCompatImageView editButton;
    /**
     * Entry from the last returnShortcutResult call, kept because the provider's answer in
     * onActivityResult carries only the request code and data.
     */
    public ShortcutEntry      pendingShortcut;
    public int                shortcutId;
    public ExpandableListView listView;

    /**
     * Keeps the UiUtils.shortcuts entries whose external is null, in their order; the array is
     * empty when every entry has one.
     */
    public static ShortcutEntry[] getUnassignedShortcuts() {
        ArrayList<ShortcutEntry> result = new ArrayList<ShortcutEntry>();
        for (ShortcutEntry shortcut : UiUtils.shortcuts) {
            if (shortcut.external == null) {
                result.add(shortcut);
            }
        }
        return result.toArray(new ShortcutEntry[0]);
    }

    @Override
    public final void onIconStyleChanged(lib3c_drop_down spinner, int newIndex) {
        iconStyle = newIndex;
        if (iconStyle >= 3) editButton.setVisibility(View.VISIBLE);
        else editButton.setVisibility(View.GONE);

        // Rebuild the list adapter for the selected icon style
        ExpandableAdapter adapter = new ExpandableAdapter(lib3c_shortcut_create.this, null, allowExternal?UiUtils.shortcuts:getUnassignedShortcuts(), shortcutId, !noInput, false, iconStyle, iconTheme);
        // A freshly set adapter starts with its groups collapsed, so the loop below expands each
        // one again.
        listView.setAdapter(adapter);

        // Expand all groups
        int count = adapter.groups.length;
        for (int position = 0; position < count; position++) {
            listView.expandGroup(position);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtils.createLanguageContext(base));
        UiUtils.applyCurrentLanguage(this);

        ThemeInitializer.initialize(this);
    }

    /**
     * When the provider starts an activity (returns true), the result is completed later in
     * onActivityResult. Otherwise an entry with id -1 leaves the activity open with no result, and
     * any other id gets a result intent built here before the activity finishes.
     */
    public final void returnShortcutResult(ShortcutEntry info) {
        this.pendingShortcut = info;

        // Check if the shortcut can be made from another activity
        if (!UiUtils.createShortcutProvider().startActivityForResult(this, info)) {
            if (info.id != -1) {
                Context context = getApplicationContext();
                Intent shortcutIntent = UiUtils.createShortcutIntent(context, info);

                // Create a return intent for the launcher
                Intent intent = new Intent();

                // Send it all we're asking for as well
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.label);
                intent.putExtra("ccc71.shortcut.ID", info.id);

                // Get the icon to set and send along, if necessary
                Icon adaptiveIcon = null;

                // From API 26 the result intent comes from ShortcutManager; this switch matches
                // the legacy one below but produces an Icon object for ShortcutInfo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    switch (iconStyle) {
                        case 0:
                            Log.i("3c.ui", "Using default dark flat icon (N_MR1)");
                            adaptiveIcon = Icon.createWithResource(context, info.darkIcon);

                            break;
                        case 1:
                            Log.i("3c.ui", "Using default light flat icon (N_MR1)");
                            adaptiveIcon = Icon.createWithResource(context, info.lightIcon);

                            break;
                        case 2:
                            Log.i("3c.ui", "Using default icon (auto-adaptative, except no color!) (N_MR1)");
                            adaptiveIcon = Icon.createWithResource(context, info.defaultIcon);

                            break;
                        case 3:
                            Log.i("3c.ui", "Using tinted flat icon (N_MR1)");
                            adaptiveIcon = Icon.createWithBitmap(UiSettings.tintDrawable(context, info.darkIcon, iconTheme).getBitmap());

                            break;
                        case 4:
                            Log.i("3c.ui", "Using default tinted icon (N_MR1)");
                            adaptiveIcon = Icon.createWithBitmap(HueTinter.tintIcon(context, info.defaultIcon, iconTheme).getBitmap());

                            break;
                        default:
                            Log.i("3c.ui", "Using default icon (auto-adaptative, except no color!) (N_MR1)");
                            adaptiveIcon = Icon.createWithResource(context, info.defaultIcon);

                            break;
                    }

                    // Create the shortcut
                    PersistableBundle extras = new PersistableBundle();
                    extras.putInt("ccc71.shortcut.ID", info.id);
                    ShortcutBuilderHelper.prepare();
                    // The shortcut ID joins label, style and theme, e.g. label Battery, style 3
                    // and theme 5 give Battery_3_5, so one entry pinned with other icon settings
                    // gets its own ID.
                    ShortcutInfo.Builder builder = ShortcutBuilderHelper.newBuilder(context, info.label + "_" + iconStyle + "_" + iconTheme);
                    builder.setExtras(extras);
                    builder.setIntent(shortcutIntent);
                    builder.setIcon(adaptiveIcon);
                    builder.setShortLabel(info.label);
                    ShortcutInfo shortcut = builder.build();
                    // Without a ShortcutManager the plain intent built above is kept.
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager != null) {
                        // The returned intent replaces the one built above, so the target intent,
                        // name and ID extras have to be put on again.
                        intent = shortcutManager.createShortcutResultIntent(shortcut);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.label);
                        intent.putExtra("ccc71.shortcut.ID", info.id);
                    }
                }

                // Send extra icon
                switch (iconStyle) {
                    case 0:
                        Log.i("3c.ui", "Using default dark flat icon");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, info.darkIcon));
                        break;
                    case 1:
                        Log.i("3c.ui", "Using default light flat icon");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, info.lightIcon));
                        break;
                    case 2:
                        Log.i("3c.ui", "Using default icon (auto-adaptative, except no color!)");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, info.defaultIcon));
                        break;
                    case 3:
                        Log.i("3c.ui", "Using tinted flat icon");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, UiSettings.tintDrawable(context, info.darkIcon, iconTheme).getBitmap());
                        break;
                    case 4:
                        Log.i("3c.ui", "Using default tinted icon");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, HueTinter.tintIcon(context, info.defaultIcon, iconTheme).getBitmap());
                        break;
                    default:
                        Log.i("3c.ui", "Using default icon (auto-adaptative, except no color!)");
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, info.defaultIcon));
                        break;
                }

                // The result is set before finish so the caller receives it when the activity
                // closes.
                Log.i("3c.ui", "Set activity results " + intent);
                // Now, return the result to the launcher
                setResult(Activity.RESULT_OK, intent);

                // Exit activity
                finish();
            }
        }
    }

    /*
     * We have an external shortcut to handle
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.v("3c.ui", "Received shortcut data " + requestCode + " / " + resultCode + " intent " + data);
        Context context = getApplicationContext();

        Intent intent;
        // A cancelled result or missing data leaves the activity open for another pick; otherwise
        // the provider turns the data into the launcher intent from the pending entry and the
        // current icon settings.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            intent = UiUtils.createShortcutProvider().getIntentForResult(context, pendingShortcut, requestCode, data, iconStyle, iconTheme);
            Log.v("3c.ui", "Prepared shortcut intent " + intent);

            CommonUtils.logIntentExtras(intent);

            // Now, return the result to the launcher
            setResult(Activity.RESULT_OK, intent);

            // Exit activity
            finish();
        }
    }

    /*
     * onChildClick for ExpandableLists
     */
    @Override
    public final boolean onChildClick(ExpandableListView view, View parent, int groupPosition, int childPosition, long id) {
        // Returning true marks the click handled; false, when the adapter has no entry there,
        // leaves it to the list's default handling.
        Log.d("3c.ui", "Shortcut child clicked " + parent.getTag() + " @ position " + groupPosition + " from view " + view);
        ExpandableAdapter adapter = (ExpandableAdapter) view.getExpandableListAdapter();
        ShortcutEntry info = (ShortcutEntry) adapter.getChild(groupPosition, childPosition);

        if (info != null) {
            returnShortcutResult(info);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The dialog starts from the current iconTheme, and its title is colored with the current
        // usage color.
        IconThemeDialog dialog = new IconThemeDialog(this, new DismissAction(this, 19), iconTheme);
        dialog.show();
        dialog.setTitleAndColor(R.string.prefs_screen_theme, UiSettings.getUsageColor());
    }

    @Override
    public final void onCreate(Bundle icicle) {
        // The action is read before super.onCreate; the notification shortcut action and the
        // no.theming extra each turn off the theme save in onDestroy.
        String action = getIntent().getAction();
        super.onCreate(icicle);

        if ("ccc71.at.get.notif.shortcut".equals(action)) notifShortcut = true;
        if (notifShortcut) applyTheme = false;

        Intent intent = getIntent();
        if (intent != null) {
            noInput = intent.getBooleanExtra("no.input", false);
            if (intent.getBooleanExtra("no.theming", false)) {
                applyTheme = false;
            }
            allowExternal = intent.getBooleanExtra("allow.external", false);
        }
        Log.d("3c.ui", "Create shortcut " + noInput + " / " + allowExternal + " / " + applyTheme + " / " + notifShortcut);

        // Set this activity's theme
        int theme = UiUtils.getDialogThemeStyle();
        // The theme is applied before setContentView so the inflated loading layout picks it up.
        setTheme(theme);

        setContentView(R.layout.at_loading);
        TextView tv = findViewById(R.id.progress_indicator_text);
        tv.setText(R.string.text_loading);

        // Further setup runs in a LoaderTask given this activity and its launch intent.
        new LoaderTask(this, intent).execute(new Void[0]);

    }

    @Override
    public final void onDestroy() {
        // Stores iconTheme only when it differs from the usage color; an equal value removes the
        // key instead of storing a copy of that color.
        if (applyTheme) {
            if (iconTheme != UiSettings.getUsageColor()) {
                UiSettings.saveUiPref(iconTheme, "shortcut.icon.theme");
            }
            else {
                SettingsEditor editor = new SettingsEditor(UiSettings.getPrefs());
                editor.remove("shortcut.icon.theme");
                UiSettings.commitPrefs(editor);
            }
        }
        super.onDestroy();
    }

    /*
     * onGroupClick for ExpandableLists
     */
    @Override
    public final boolean onGroupClick(ExpandableListView view, View parent, int groupPosition, long id) {
        Log.d("3c.ui", "Shortcut group clicked " + parent.getTag() + " @ position " + groupPosition + " from view " + view);
        ExpandableAdapter adapter = (ExpandableAdapter) view.getExpandableListAdapter();
        // A group can itself be a selectable entry; a null group entry returns false so the list
        // handles the click itself.
        ShortcutEntry info = adapter.groups[groupPosition];

        if (info != null) {
            returnShortcutResult(info);
            return true;
        }
        return false;
    }
}
