/*
 * Static UI helpers: they apply the chosen app language to contexts and resources, theme dialogs,
 * menus, buttons, image views and text views by the light or dark setting and a button style read
 * from preferences, and build, filter and turn into intents the shortcut groups. The static
 * shortcuts array is shared state: initShortcuts fills it with localized, filtered groups,
 * getShortcutIconRes calls initShortcuts before reading it, and findShortcutById loads it
 * unfiltered when it is empty. themeButton and themeViewGroup both take their mode from
 * getMainButtonsMode and index buttonBackgrounds with that mode minus one. Plugin objects are
 * created reflectively from lib3c classes, with built-in fallbacks when that fails.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import ccc71.lr.R;

import com.google.android.gms.internal.consent_sdk.zzd;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import lib3c.ui.lib3c_activities;
import lib3c.ui.lib3c_app_settings;
import lib3c.ui.lib3c_shortcuts;
import lib3c.ui.widgets.lib3c_text_view;

public abstract class UiUtils {
    /**
     * Twelve packed color ints, laid out as a run of six equal values followed by three pairs of
     * equal values.
     */
    public static final int[] colors = {
            -15369515, -15369515, -15369515, -15369515, -15369515, -15369515,
            -2812651, -2812651,
            -15346411, -15346411,
            -862976, -862976
    };
    /**
     * Button background drawables, indexed by button mode minus one, so mode 1 selects buttons_ics
     * and mode 18 selects button_outlined_light_selector. Each even index holds a plain variant
     * and the odd index after it the light variant; themeViewGroup relies on this when it picks
     * the text color from the index parity.
     */
    public static final int[] buttonBackgrounds = {
            R.drawable.buttons_ics, R.drawable.buttons_ics_light, R.drawable.buttons_ics_engrave, R.drawable.buttons_ics_light_engrave,
            R.drawable.buttons_blue, R.drawable.buttons_blue_light,
            R.drawable.buttons_red, R.drawable.buttons_red_light,
            R.drawable.buttons_green, R.drawable.buttons_green_light,
            R.drawable.buttons_orange, R.drawable.buttons_orange_light,
            R.drawable.buttons, R.drawable.buttons_light,
            R.drawable.button_elevated_selector, R.drawable.button_elevated_light_selector,
            R.drawable.button_outlined_selector, R.drawable.button_outlined_light_selector
    };
    /**
     * Starts empty rather than null, so the length checks in initShortcuts and findShortcutById
     * work before anything has been loaded.
     */
    public static ShortcutGroup[] shortcuts = new ShortcutGroup[0];
    /**
     * -1 means no widget; any other value is added to every intent built by createShortcutIntent
     * under the current_widget_id extra.
     */
    public static int widgetId = -1;

    /**
     * Fifteen rows of three drawable ids each. getShortcutIconRes matches a requested id against
     * any column, then returns column 1 for dark or column 2 for light.
     */
    public static final int[][] shortcutIcons = {
        {R.drawable.shortcut_zip, R.drawable.collections_collection_zip, R.drawable.collections_collection_zip_light},
        {R.drawable.sms, R.drawable.ic_action_chat, R.drawable.ic_action_chat_light},
        {R.drawable.backup, R.drawable.ic_backup, R.drawable.ic_backup_light},
        {R.drawable.restore, R.drawable.ic_restore, R.drawable.ic_restore_light},
        {R.drawable.shortcut_cleaner, R.drawable.ic_trash, R.drawable.ic_trash_light},
        {R.drawable.exclude_active, R.drawable.navigation_cancel, R.drawable.navigation_cancel_light},
        {R.drawable.move, R.drawable.ic_action_full_screen, R.drawable.ic_action_full_screen_light},
        {R.drawable.icon, R.drawable.holo_app, R.drawable.holo_app_light},
        {R.drawable.loading, R.drawable.loading, R.drawable.loading},
        {R.drawable.shortcut_sqlite, R.drawable.ic_optimize, R.drawable.ic_optimize_light},
        {R.drawable.empty, R.drawable.empty, R.drawable.empty},
        {R.drawable.mark, R.drawable.ic_action_edit, R.drawable.ic_action_edit_light},
        {R.drawable.clear, R.drawable.ic_backup, R.drawable.ic_backup_light},
        {R.drawable.share, R.drawable.ic_action_share_black, R.drawable.ic_action_share_light},
        {R.drawable.widget_label_clear, R.drawable.widget_label_clear, R.drawable.widget_label_clear},
    };
    public static boolean flag = false;

    /**
     * icon_id must be a valid index into icons. Views that are neither image views nor buttons are
     * left unchanged.
     */
    public static void setIcon(Context ctx, View v, int[] icons, int icon_id) {
        if (v == null)
            return;

        // AppCompatImageButton is checked first so that it gets its own branch even though it is
        // also an image view.
        if (v instanceof AppCompatImageButton) {
            AppCompatImageButton imageButton = (AppCompatImageButton) v;
            imageButton.setImageResource(icons[icon_id]);
        }
        else if (v instanceof AppCompatImageView) {
            AppCompatImageView imageButton = (AppCompatImageView) v;
            imageButton.setImageResource(icons[icon_id]);
        }
        else if (v instanceof Button) {
            Button button = (Button) v;
            // A zero entry means "no icon" and clears every compound drawable in the else branch.
            if (icons[icon_id] != 0) {
                // Only the first slot that already holds a drawable (start, top, end, bottom in
                // that order) is replaced, and the method returns right away. If the button has no
                // compound drawable at all, nothing is set.
                Drawable[] drawables = button.getCompoundDrawablesRelative();
                int len = drawables.length;
                for (int i = 0; i < len; i++) {
                    if (drawables[i] != null) {
                        // getDrawableSafe is used so that a missing resource does not throw here.
                        drawables[i] = UiSettings.getDrawableSafe(ctx, icons[icon_id]);
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                        return;
                    }
                }
            }
            else {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Builds a configuration holding only the cached locale and returns a new context over it; the
     * passed context's own resources are not changed, unlike applyLanguage.
     */
    public static Context createLanguageContext(Context context) {
        // Apply desired locale
        String language = UiSettings.getCachedLanguage(context);
        Configuration conf = new Configuration();
        int dash = language.indexOf("-");
        // Without a dash in the cached language, the country of the current configuration is kept.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (dash != -1) {
            // The character right after the dash is skipped as well, so a value like "pt-rBR"
            // yields the language "pt" and the country "BR".
            country = language.substring(dash + 2);
            language = language.substring(0, dash);
        }

        conf.setLocale(Locale.forLanguageTag(language + "-" + country));
        Log.i("3c.ui.utils", "Preparing conf with language: " + language + " - " + country + " = " + Locale.forLanguageTag(language + "-" + country));
        Context locale_context = context.createConfigurationContext(conf);
        Log.i("3c.ui.utils", "Creating conf with language: " + conf.locale.getCountry() + " / " + conf.locale.getLanguage());
        return locale_context;
    }

    /**
     * Sets every direct TextView child of the action bar Toolbar to 18sp. Nested text views are
     * not reached, and if the action bar view is not a Toolbar, only a log line is written.
     */
    public static void resetTitleTextSize(View parent) {
        View actionBarTitle = parent.findViewById(androidx.appcompat.R.id.action_bar);
        if (actionBarTitle instanceof Toolbar) {
            Log.v("3c.ui", "Resetting title's text size manually!");
            Toolbar title = (Toolbar) actionBarTitle;

            // enumerate children
            int nb = title.getChildCount();
            for (int i=0; i<nb; i++) {
                View child = title.getChildAt(i);
                if (child instanceof TextView) {
                    TextView title_text = (TextView) child;
                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        }
        else {
            Log.v("3c.ui", "No title found: " + actionBarTitle);
        }
    }

    /**
     * Passes the decor view because the action bar Toolbar lives in the window's view tree, not in
     * the content view.
     */
    public static void resetActionBarTitle(AppCompatActivity activity) {
        if (activity.getSupportActionBar() != null) {
            UiUtils.resetTitleTextSize(activity.getWindow().getDecorView());
        } else {
            Log.v("3c.ui", "Can't reset title, no actionbar");
        }
    }

    /**
     * Framework ids are looked up by name at runtime, so on a platform where a name does not exist
     * the id is 0 and the view lookup finds nothing. Every exception is caught and logged, so
     * theming a dialog never fails its caller.
     */
    public static void themeDialogTitle(Context cxt, final Dialog dialog) {
        try {
            // title divider
            String themeTitle = "titleDivider";
            int titleDividerId = cxt.getResources().getIdentifier(themeTitle, "id", "android");
            Log.d("3c.ui.utils", "got title divider id: " + titleDividerId);
            View titleDivider = null;
            if (dialog.getWindow() != null)
                titleDivider =  dialog.getWindow().getDecorView().findViewById(titleDividerId);
            if (titleDivider != null) {
                Log.d("3c.ui.utils", "Setting background color on: " + titleDividerId);
                // The divider takes the current usage color.
                titleDivider.setBackgroundColor(UiSettings.getUsageColor());
            } else {
                Log.w("3c.ui.utils", "Cannot set background color - view not found!");
            }

            // alert title
            themeTitle = "alertTitle";
            int alertTitleId = cxt.getResources().getIdentifier(themeTitle, "id", "android");
            Log.d("3c.ui.utils", "got alertTitle id: " + alertTitleId);
            TextView alertTitle = dialog.getWindow().getDecorView().findViewById(alertTitleId);
            if (alertTitle != null) {
                int color = 0xFFFFFFFF;
                // Title text is white on the dark theme and black on the light theme, so it
                // contrasts with the dialog background.
                if (UiSettings.isLightTheme()) color = 0xFF000000;
                alertTitle.setTextColor(color);
            } else {
                // Some dialog layouts name their title "title" instead of "alertTitle", so it is
                // tried next with the same coloring.
                themeTitle = "title";
                alertTitleId = cxt.getResources().getIdentifier(themeTitle, "id", "android");
                Log.d("3c.ui.utils", "got title id: " + alertTitleId);
                alertTitle = dialog.getWindow().getDecorView().findViewById(alertTitleId);
                if (alertTitle != null) {
                    int color = 0xFFFFFFFF;
                    if (UiSettings.isLightTheme()) color = 0xFF000000;
                    alertTitle.setTextColor(color);
                } else {
                    Log.w("3c.ui.utils", "Cannot set text color - view not found!");
                }
            }
        } catch (Exception ex) {
            Log.w("3c.ui.utils", "Failed to set title divider", ex);
        }
    }

    public static void openHelpUrl(Context ctx, String url) {
        try {
            // add referrer UTM
            url += url.contains("?") ? "&" : "?";
            // The app name is URL-encoded as UTF-8 so spaces and other reserved characters do not
            // break the query.
            String utm = "utm_source=" + URLEncoder.encode(ctx.getString(R.string.app_name), StandardCharsets.UTF_8.name());
            utm += "&utm_medium=google%20online%20help";
            utm += "&utm_campaign=3C";
            url += utm;

            // open the help URL
            ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        catch (Exception e) {
            if (url.startsWith("https://play.google.com/store/apps/details?id="))
                openHelpUrl(ctx, url.replace("https://play.google.com/store/apps/details?id=", "market://details?id="));
        }
    }

    /**
     * Uses the raw text's "<i>" prefix as the marker for the italic state, so calling it twice
     * with the same value does not wrap or strip twice.
     */
    public static void setItalic(lib3c_text_view v, boolean italic) {
        String text = v.getText().toString();
        if (italic) {
            if (!text.startsWith("<i>"))
                v.setText(Html.fromHtml("<i>" + text + "</i>"));
        }
        else {
            // Stripping drops the first 3 and the last 4 characters, which assumes the text both
            // starts with "<i>" and ends with "</i>".
            if (text.startsWith("<i>"))
                v.setText(text.substring(3, text.length() - 4));
        }
    }

    /**
     * Only framework ("android" package) ids are searched. A zero id means the name is unknown,
     * and null is returned with a warning.
     */
    public static View findViewByName(Context cxt, String name, View parent) {
        int id = cxt.getResources().getIdentifier(name, "id", "android");
        if (id != 0) return parent.findViewById(id);
        Log.w("3c.ui",  "View not found for "+ name);
        return null;
    }

    /**
     * newInstance needs an accessible no-argument constructor. Any failure, including the class
     * not implementing AppHooks, falls back to a NoOpAppHooks, so callers never get null.
     */
    public static AppHooks createActivityInterface() {
        try {
            return (AppHooks) lib3c_activities.class.newInstance();
        } catch (Exception ignored) {
        }
        return new NoOpAppHooks();
    }

    /**
     * The theme is chosen only by the light-theme setting.
     */
    public static int getThemeStyle() {
        if (UiSettings.isLightTheme()) return R.style.AT_Theme_Light;
        return R.style.AT_Theme_Dark;
    }

    /**
     * Changes the live Configuration returned by getResources() in place and then pushes it to the
     * resources, the application resources and the context resources. A null resources object
     * stops the method at once.
     */
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        Configuration configuration = resources.getConfiguration();
        // The early exit compares only the language part, so a dashed value such as "pt-rBR" never
        // equals it and is always applied again.
        if (configuration.locale.getLanguage().equals(language)) {
            // no change
            return;
        }

        // A null or empty language means the system default locale. This branch leaves
        // DateFormats.dateFormat and the JVM default locale unchanged.
        if ((language == null || language.length() == 0)) {
            // system default locale
            configuration.locale = Locale.getDefault();

            // map Norwegian and Chinese variants
            String lang = configuration.locale.getLanguage();
            String country = configuration.locale.getCountry();
            // All Norwegian codes are mapped to "nb", so a single Norwegian resource set is used.
            if (lang.equals("no") || lang.equals("nb") || lang.equals("nn")) {
                configuration.locale = new Locale("nb");
            }
            else if (lang.equals("zh")) {
                // Hong Kong is mapped to zh-TW; any other country apart from TW is mapped to
                // zh-CN. For example, zh-SG becomes zh-CN.
                if (country.equals("HK")) {
                    configuration.locale = new Locale("zh", "TW");
                }
                else if (!country.equals("TW")) {
                    configuration.locale = new Locale("zh", "CN");
                }
            }
        }
        else {
            // configured language
            Log.i("3c.ui.utils", "Updating language from "+ configuration.locale.getLanguage() +" to "+ language);

            // language may carry a region suffix after the dash
            int dash = language.indexOf('-');
            if (dash != -1) {
                // As in createLanguageContext, the first character after the dash is dropped, so
                // "zh-rTW" gives Locale("zh", "TW").
                String[] parts = language.split("-");
                configuration.locale = new Locale(parts[0], (parts[1].substring(1)));
            } else {
                // Without a region, the country of the current configuration is kept with the new
                // language.
                configuration.locale = new Locale(language, (configuration.locale.getCountry()));
            }

            // store current date information
            DateFormats.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, configuration.locale);
            // The default locale and the cached date format follow the configured language, so
            // later date formatting and Locale.getDefault() callers use it too.
            Locale.setDefault(configuration.locale);
        }
        Log.i("3c.ui.utils", "Setting new language: " + configuration.locale.getCountry() + " / " + configuration.locale.getLanguage());

        // update all
        resources.updateConfiguration(configuration, null);
        // The application context has its own Resources, so it is updated as well; otherwise
        // strings loaded through it would keep the old language.
        context.getApplicationContext().getResources().updateConfiguration(configuration, null);
        context.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Reads the cached language and passes it to applyLanguage, which returns early when that
     * language is already set.
     */
    public static void applyCurrentLanguage(Context context) {
        // apply current language: check will be done in the function
        String language = UiSettings.getCachedLanguage(context);
        applyLanguage(context, language);
    }

    /**
     * Returns true only when the thank-you dialog was shown. Nothing is read or cleared while the
     * activity is null or finishing, so the pending flags wait for a later call.
     */
    public static boolean showPendingDialogs(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            final boolean proplus = BillingHelper.thankYouPending;
            // Each flag is cleared before its dialog is created, so a pending dialog is shown at
            // most once.
            BillingHelper.thankYouPending = false;
            if (proplus) {
                Log.w("3c.ui", "Show thank you dialog.");
                new ConfirmDialog(activity, R.string.thank_you, new ActivityAction(activity, 1));
                return true;
            }
            else {
                // The already-owned warning is considered only when no thank-you was pending. If
                // both were set, ownedPending stays set for a later call.
                final boolean owned = BillingHelper.ownedPending;
                BillingHelper.ownedPending = false;
                if (owned) {
                    Log.w("3c.ui", "Show warning about already owned items (link to help).");
                    new ConfirmDialog(activity, R.string.inapp_owned, null);
                }
            }
        }
        return false;
    }

    /**
     * Apply any missing styles on a menu item view
     *
     * @param parent the current activity
     * @param view   the view to theme
     */
    public static void themeMenuView(Activity parent, final View view, String name) {
        // For the AppCompat menu item, the background of the surrounding FrameLayout is cleared.
        if (name.equals("androidx.appcompat.view.menu.ListMenuItemView")) {
            if (view.getParent() instanceof FrameLayout) {
                View parentFrame = (View) view.getParent();
                parentFrame.setBackgroundColor(0);
            }
        }
        // For the framework menu item, every ancestor's background is cleared and the item gets
        // the context menu drawable.
        if (name.equals("com.android.internal.view.menu.ListMenuItemView")) {
            if (view.getParent() instanceof FrameLayout) {
                UiUtils.applyContextMenuBackground(view);
            }
        }
        if (name.equals("lib3c.ui.widgets.lib3c_search_item")) {
            // The search item is handled through a ViewAction posted to the UI thread.
            parent.runOnUiThread(new ViewAction(2, view));
        }
    }

    /**
     * Does nothing for a finishing activity; otherwise the theming work runs in a ThemeTask rather
     * than on the calling thread.
     */
    public static void initAll(AppContext activity) {
        Log.d("3c.ui.utils", "at_activity.initAll(" + activity + ", " + activity.isFinishing() + ");");
        if (activity.isFinishing())
            return;

        new ThemeTask(activity).execute(new Void[0]);
    }

    /**
     * Initialize a shortcut group in supported language of ui
     * @param context the context to use
     */
    public static void initShortcuts(final Context context) {
        // log current shortcut state
        String msg = "shortcut initialized ";
        // The null check guards only the log message, since the array starts as an empty array.
        if (shortcuts != null)
            msg += " / " + shortcuts.length + " / " + (shortcuts.length == 0 ? "empty" : shortcuts[0].label);
        Log.w("3c.ui.utils", msg);

        // no need to re-create if already done in a previous language
        if (shortcuts != null && shortcuts.length != 0 && shortcuts[0].label != null)
            return;

        // apply current language: check will be done in the function
        Log.w("3c.ui.utils", "Loading language into shortcuts initializer");
        // The language is applied before labels are resolved, so getString below returns text in
        // the chosen language.
        String language = UiSettings.getCachedLanguage(context);
        applyLanguage(context, language);
        Log.w("3c.ui.utils", "Loaded language into shortcuts initializer: " + context.getResources().getConfiguration().locale);

        // create (in correct language)
        ShortcutProvider sp = UiUtils.createShortcutProvider();
        // The provider returns groups whose labels may still be unresolved; they are resolved and
        // filtered here before being stored.
        ShortcutGroup[] sgs = sp.getAllShortcuts();

        // nothing to store without shortcuts; labels already set are kept below
        if (sgs.length == 0)
            return;

        // create a new filler list
        ArrayList<ShortcutGroup> list = new ArrayList<>(sgs.length);
        for (ShortcutGroup sg : sgs) {
            // resolve missing labels from their string ids
            if (sg.label == null) {
                // A zero id leaves the label null. A failed lookup sets it to "", and the "3C "
                // prefix is removed from found strings.
                int label_id = sg.labelId;
                if (label_id != 0)
                    try {
                        sg.label = context.getString(label_id).replace("3C ", "");
                    } catch (Exception e) {
                        sg.label = "";
                    }
            }
            // Short labels follow the same rules as the full labels above.
            if (sg.shortLabel == null) {
                int short_label_id = sg.shortLabelId;
                if (short_label_id != 0)
                    try {
                        sg.shortLabel = context.getString(short_label_id).replace("3C ", "");
                    } catch (Exception e) {
                        sg.shortLabel = "";
                    }
            }

            // filter-out shortcuts that do not meet requirements
            if (!sp.isRequirementFullfilled(context, sg)) {
                continue;
            }

            // check if activity or service exist
            PackageManager pm = context.getPackageManager();
            // An activity class is kept only if the package manager can give its icon, and a
            // service class only if its service info can be found. A missing component throws, and
            // that group is skipped in the catch block.
            Class<?> cls = sg.cls;
            try {
                if (cls != null && Activity.class.isAssignableFrom(cls)) {
                    Intent i = new Intent(context, cls);
                    if (pm.getActivityIcon(i) == null) {
                        Log.w("3c.ui.utils", "Removing activity shortcut for " + sg.shortLabel + " - no icon");
                        continue;
                    }
                }
                if (cls != null && Service.class.isAssignableFrom(cls)) {
                    if (pm.getServiceInfo(new ComponentName(context, cls), 0) == null) {
                        Log.w("3c.ui.utils", "Removing activity shortcut for " + sg.shortLabel + " - no icon");
                        continue;
                    }
                }
            }
            catch (Exception e) {
                Log.w("3c.ui.utils", "Removing activity shortcut for " + sg.shortLabel + " - not found", e);
                continue;
            }

            // check if an other activity exists
            String activity = sg.component;
            // An external component is given as "package/class". If the package or activity cannot
            // be found, the group is kept with its action as both labels when it has one, and
            // dropped otherwise. A component without '/' is not checked.
            if (activity != null) {
                int idx = activity.indexOf('/');
                if (idx != -1) {
                    try {
                        context.getPackageManager().getApplicationInfo(activity.substring(0, idx), 0);
                        context.getPackageManager().getActivityIcon(new ComponentName(activity.substring(0, idx), activity.substring(idx + 1)));
                    } catch (Exception e) {
                        String action = sg.action;
                        if (action != null) {
                            // replace the label with the action if no app
                            sg.shortLabel = action;
                            sg.label = action;
                        }
                        else {
                            Log.w("3c.ui.utils", "Removing package activity shortcut for " + sg.shortLabel + " - " + e.getMessage());
                            continue;
                        }
                    }
                }
            }
            list.add(sg);
        }
        // Only the first kept group is flagged as first.
        if (list.size() != 0 && list.get(0) != null)
            list.get(0).first = true;
        // Replacing the array makes the labelled first entry pass the early-exit check on the next
        // call.
        shortcuts = list.toArray(new ShortcutGroup[0]);
    }

    /**
     * Text views get the main font size and buttons 70% of it; for example, a font size of 16
     * gives buttons 11.2.
     */
    public static void themeViews(Context ctx, ViewGroup v) {
        if (ctx == null) return;

        // get main font size
        float default_size = UiSettings.getFontSize();

        // get theme list
        themeViewGroup(ctx, v, default_size, 0.7f * default_size);
    }

    /**
     * Mode 0 makes the background transparent. A positive mode is applied only when the button
     * already has a background, and a negative mode leaves the button unchanged.
     */
    public static void themeButton(AppCompatButton button, Context context) {
        int bb = getMainButtonsMode(context);
        if (bb == 0) {
            button.setBackgroundColor(0);
        } else if (bb > 0 && button.getBackground() != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Mode minus one indexes buttonBackgrounds; mode 13 selects buttons (index 12).
            button.setBackgroundResource(buttonBackgrounds[bb - 1]);

            // apply padding
            int pad = (int) ((bb < 15 ? 10 : 15) * density);
            int vpad = (int) (8 * density);
            button.setPadding(pad, vpad, pad, vpad);

            // apply margins and height
            ViewGroup.LayoutParams lp = button.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                int margin = (int) (1 * density);
                mlp.setMargins(margin, margin, margin, margin);
                // Heights are 29dp or 25dp depending on the bright icon theme, converted to pixels
                // with the display metrics.
                float height = UiSettings.isIconThemeBright() ? 29 : 25;
                mlp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
            }

            // tint plain buttons with the usage color
            if (bb >= 13 && bb <= 14) {
                // Modes 13 and 14 select the plain button drawables, which are tinted by
                // multiplying with the usage color.
                button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                button.setBackgroundTintList(ColorStateList.valueOf(UiSettings.getUsageColor()));
            }
        }
    }

    /**
     * Walks the view tree recursively, with fs for text views and sfs for buttons. The button mode
     * and the theme are read once, before the loop, and used for every child.
     */
    public static void themeViewGroup(Context cxt, ViewGroup v, float fs, float sfs) {
        if (v == null) return;
        float density = cxt.getResources().getDisplayMetrics().density;
        int bb = getMainButtonsMode(cxt);
        boolean dark = !UiSettings.isLightTheme();

        // apply theme
        int count = v.getChildCount();
        for (int i = 0; i < count; ++i) {
            View sub = v.getChildAt(i);

            // lib3c elements will already be themed
            if (sub.getClass().getName().startsWith("lib3c.ui.")) {
                continue;
            }

            // The order of checks matters: ImageButton is an ImageView and is handled as an image,
            // and Button and EditText are TextViews, so Buttons are caught before the text view
            // branch and EditText is excluded from it.
            if (sub instanceof ViewGroup) {
                themeViewGroup(cxt, (ViewGroup) sub, fs, sfs);
            }
            else if (sub instanceof ImageView) {
                ImageView iv = (ImageView) sub;
                if (bb == 0) {
                    Log.d("3c.ui.utils", "Theming image view " + sub + " / " + sub.getId());
                    iv.setBackgroundColor(0);
                } else if (bb > 0) {
                    Log.d("3c.ui.utils", "Theming image view " + sub + " / " + sub.getId());
                    // As in themeButton, an image view without a background is left without a
                    // button drawable.
                    if (iv.getBackground() != null) {
                        iv.setBackgroundResource(buttonBackgrounds[bb - 1]);

                        // apply same padding as buttons
                        int pad = (int) ((bb >= 15 ? 15 : 10) * density);
                        iv.setPadding(pad, (int) (8 * density), pad, (int) (8 * density));

                        // apply same margins as buttons
                        ViewGroup.LayoutParams lp = sub.getLayoutParams();
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                            mlp.setMargins((int) (1 * density), (int) (1 * density), (int) (1 * density), (int) (1 * density));

                            // big height
                            float height = UiSettings.isIconThemeBright() ? 29 : 25;
                            mlp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, cxt.getResources().getDisplayMetrics());
                        }
                    }
                }
            }
            else if (sub instanceof Button) {
                Button button = (Button) sub;

                // themed button text size
                button.setTextSize(sfs);

                // A negative mode changes only the text size of buttons here.
                if (bb >= 0) {
                    if (bb == 0) {
                        // transparent
                        button.setBackgroundColor(0);
                    } else {
                        button.setBackgroundResource(buttonBackgrounds[bb - 1]);

                        // tint plain buttons with the usage color
                        if (bb >= 13 && bb <= 14) {
                            button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                            button.setBackgroundTintList(ColorStateList.valueOf(UiSettings.getUsageColor()));
                        }
                    }

                    // apply same padding
                    int pad = (int) ((bb >= 15 ? 15 : 10) * density);
                    // Buttons get 2dp margins here, while themeButton and the image view branch
                    // use 1dp.
                    button.setPadding(pad, (int) (8 * density), pad, (int) (8 * density));
                    ViewGroup.LayoutParams lp = sub.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        mlp.setMargins((int) (2 * density), (int) (2 * density), (int) (2 * density), (int) (2 * density));
                    }

                    // check if we need to change the text color (buttons with light background and white text)
                    boolean text_not_white = ((bb - 1) % 2 != 0);
                    // text_not_white is true for even modes, which map to odd indexes and so to
                    // light drawables. The color changes only when this disagrees with the theme.
                    // For example, stored mode 13 on the light theme becomes 14, giving black text
                    // with a gray disabled color; on the dark theme it stays 13, and the white
                    // branch is taken.
                    if (text_not_white != dark) { // XOR
                        if (text_not_white) {
                            /* Black */
                            int[][] states = new int[][]{
                                    new int[]{android.R.attr.state_enabled},  // enabled
                                    new int[]{},      // default state
                            };
                            // The enabled state is listed first because ColorStateList uses the
                            // first matching state set and the empty set matches everything.
                            int[] colors = new int[]{
                                    Color.BLACK,
                                    Color.GRAY,
                            };
                            android.content.res.ColorStateList csl = new android.content.res.ColorStateList(states, colors);
                            button.setTextColor(csl);
                        }
                        else {
                            /* White */
                            button.setTextColor(CommonUtils.getColorCompat(cxt, android.R.color.primary_text_dark));
                            // Same two-state list as the black branch, with white in the enabled
                            // state.
                            int[][] states = new int[][]{
                                    new int[]{android.R.attr.state_enabled},  // enabled
                                    new int[]{},      // default state
                            };
                            int[] colors = new int[]{
                                    Color.WHITE,
                                    Color.GRAY,
                            };
                            android.content.res.ColorStateList csl = new android.content.res.ColorStateList(states, colors);
                            button.setTextColor(csl);
                        }
                    }
                }
            }
            else if (sub instanceof TextView && !(sub instanceof EditText)) {
                // Only the size and links change, so the existing color of plain labels is kept.
                TextView button = (TextView) sub;
                // themed fonts size
                button.setTextSize(fs);

                CharSequence t = ((TextView) sub).getText();
                if (t != null) {
                    String s = t.toString();
                    // Links are added only when the text holds an explicit http or https URL.
                    if (s.contains("http://") || s.contains("https://"))
                        Linkify.addLinks(button, Linkify.WEB_URLS);
                }
            }
        }
    }

    /**
     * Returns false below Marshmallow. If no PowerManager is available, the app is reported as
     * whitelisted, because restricted is computed as false.
     */
    public static boolean isDozeWhitelisted(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // no doze on older Android
            return false;
        }

        // Android >= Marshmallow have app standby mode
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        boolean restricted = pm != null && !pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
        Log.d("3c.ui.utils", "Doze white-listed: " + !restricted);
        return !restricted;
    }

    public static void requestConsent(final AppContext app, final Context ctx, boolean force) {
        // The app object must also be an Activity, or this cast throws ClassCastException.
        final Activity act = (Activity) app;
        ConsentHolder hnd = new ConsentHolder(ctx, app);

        // skip if consent info was already handled, unless the user asks for the form
        if (Checks.consentChecked && !force) {
            return;
        }

        Log.d("3c.ads", "Requesting consent info update");
        ConsentParamsBuilder builder = new ConsentParamsBuilder();
        // The request is built with underAge set to false.
        builder.underAge = false;
        // The consent information object is obtained through zzd, kept in
        // Checks.consentInformation, and then asked to update. The listener receives the activity,
        // the holder and the force flag, and the handler receives the holder.
        ConsentParams params = new ConsentParams(builder);

        (Checks.consentInformation = zzd.zza(act).zzb()).requestConsentInfoUpdate(act, params, new ConsentFormListener(act, hnd, force), new ConsentFormHandler(hnd));
    }

    /**
     * Request a new layout for all views recursively
     *
     * @param group the view group to lay out again
     */
    public static void requestLayoutRecursive(ViewGroup group) {
        // Depth-first: each child's subtree is asked for a new layout before the child itself, and
        // the group itself comes last.
        int count = group.getChildCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                if (v instanceof ViewGroup) requestLayoutRecursive((ViewGroup) v);
                v.requestLayout();
            }
        }
        group.requestLayout();
    }

    public static void focusAndShowKeyboard(Context context, EditText et) {
        // Select-all on focus is set before requestFocus so that gaining focus selects the
        // existing text.
        et.setSelectAllOnFocus(true);
        et.requestFocus();
        // If no input method manager is available, the keyboard is not shown, but the text is
        // still selected below.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(et, 0);
        if (et.getText() != null)
            et.setSelection(0, et.getText().length());
    }

    public static int getMainButtonsMode(Context cxt) {
        // The preference is parsed as an integer with "15" as the default, so a non-numeric stored
        // value throws NumberFormatException. A result of 0 means transparent, and negative values
        // pass through unchanged; callers then apply no button drawable.
        int bb = Integer.parseInt(UiSettings.getPrefs().readValue(cxt.getString(R.string.PREFSKEY_MAIN_BUTTONS), "15", false));
        // values above the known button styles disable button theming
        if (bb > 18)
            return -1;
        // In the light theme a positive value moves up by one, to the next entry in
        // buttonBackgrounds. For example, a stored 13 (index 12, buttons) becomes 14 (index 13,
        // buttons_light).
        return (UiSettings.isLightTheme() && bb > 0 ? bb + 1 : bb);
    }

    /**
     * Dialog counterpart of getThemeStyle, chosen by the same light-theme setting.
     */
    public static int getDialogThemeStyle() {
        if (UiSettings.isLightTheme())
            return R.style.AT_Theme_Dialog_Light;
        return R.style.AT_Theme_Dialog_Dark;
    }

    /**
     * Accepts any known variant of an icon (default, light or dark) and returns the variant for
     * the requested theme. It looks in the loaded shortcut groups first, then in the fixed
     * shortcutIcons table, and falls back to the generic app icon.
     */
    public static int getShortcutIconRes(Context ctx, int id, boolean light) {
        // init shortcuts for label and icons if needed
        UiUtils.initShortcuts(ctx);

        for (ShortcutGroup sgroup : UiUtils.shortcuts) {
            // The first group with any matching icon wins, even if another group holds the same
            // id.
            if (sgroup.defaultIcon == id || sgroup.lightIcon == id || sgroup.darkIcon == id) {
                if (light)
                    return sgroup.lightIcon;
                return sgroup.darkIcon;
            }
        }

        // Loop on all shortcuts id
        for (int[] shortcut : shortcutIcons)
            if (shortcut[0] == id || shortcut[1] == id || shortcut[2] == id) {
                // Column 2 of the table is the light icon and column 1 the dark icon.
                if (light)
                    return shortcut[2];
                return shortcut[1];
            }

        if (light) return R.drawable.holo_app_light;
        return R.drawable.holo_app;
    }

    /**
     * Without a class or component, or without any entry at all, the app's own launch intent is
     * used; that may be null, and null is then returned.
     */
    public static Intent createShortcutIntent(Context ctx, ShortcutEntry sgroup) {
        Intent i;
        if (sgroup != null) {
            Class<?> cls = sgroup.cls;
            String component = sgroup.component;
            if (cls != null || component != null) {
                i = new Intent(Intent.ACTION_MAIN);

                // get class or activity
                if (cls != null) {
                    // A class takes precedence over a component string when both are set.
                    i.setClass(ctx, cls);
                } else {
                    // A component without '/' leaves the intent with no target.
                    int idx = component.indexOf('/');
                    if (idx != -1)
                        i.setClassName(component.substring(0, idx), component.substring(idx + 1));
                }

                // mark service action if a service
                String action = sgroup.action;
                // A service intent gets the entry's action as its intent action.
                if (cls != null && Service.class.isAssignableFrom(cls)) {
                    i.setAction(action);
                }
                String extra = sgroup.extra;

                // pass the extra under the action key, or use the action alone
                if (extra != null) {
                    // The extra value is stored under the action string as its key. Only when
                    // there is no extra does the action become the intent action here.
                    i.putExtra(action, extra);
                } else if (action != null) {
                    i.setAction(action);
                }

                // Starting an activity from a context that is not an Activity needs NEW_TASK.
                // setFlags replaces any flags set before.
                if (!(ctx instanceof Activity)) {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            }
        } else {
            i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        }
        if (i != null) {
            // The current widget id goes into every non-null intent, including the launch intent
            // fallback.
            if (UiUtils.widgetId != -1) {
                i.putExtra("ccc71.at.current_widget_id", UiUtils.widgetId);
            }
            // NEW_TASK is added to every non-null intent, so even Activity callers get a new-task
            // launch.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    /**
     * Resolves a theme attribute to the resource id it references, returning the empty drawable
     * when the attribute is not set or is not a resource reference.
     */
    public static int getAttrResource(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int resId = ta.getResourceId(0, 0);
        // The TypedArray is recycled before returning, since styled attribute arrays are pooled.
        ta.recycle();
        if (resId != 0)
            return resId;
        return R.drawable.empty;
    }

    public static ShortcutGroup findShortcutById(int shortcutId) {
        // Unlike initShortcuts, this lazy load neither resolves labels nor filters groups, and it
        // uses no context.
        if (UiUtils.shortcuts.length == 0) {
            ShortcutProvider sp = UiUtils.createShortcutProvider();
            UiUtils.shortcuts = sp.getAllShortcuts();
        }
        // null is returned only when the provider has no shortcuts at all.
        if (UiUtils.shortcuts.length == 0)
            return null;
        for (ShortcutGroup shortcut : UiUtils.shortcuts) {
            if (shortcut.id == shortcutId) {
                return shortcut;
            }
        }

        Log.w("3c.ui.utils", "Could not find shortcut ID " + shortcutId + " - returning default shortcut");
        // An unknown id falls back to the first group, or to the second when the first has no
        // default icon and a second exists.
        ShortcutGroup shortcut = UiUtils.shortcuts[0];
        if (shortcut.defaultIcon == 0 && UiUtils.shortcuts.length > 1)
            shortcut = UiUtils.shortcuts[1];
        return shortcut;
    }

    @SuppressWarnings("deprecation")
    public static ShortcutProvider createShortcutProvider() {
        // Same pattern as createActivityInterface: any failure to instantiate or cast returns a
        // NoShortcutsProvider, so the result is never null.
        try {
            return (ShortcutProvider) lib3c_shortcuts.class.newInstance();
        }
        catch (Exception ignored) {
        }
        Log.e("3c.ui.utils", "Failed to initialize shortcuts interface");
        return new NoShortcutsProvider();
    }

    /**
     * On failure the exception is logged and a DefaultSettingsInterface is returned instead.
     */
    public static SettingsProvider createSettingsInterface() {
        try {
            return (SettingsProvider) lib3c_app_settings.class.newInstance();
        }
        catch (Exception ignored) {
            Log.e("3c.ui.utils", "Failed to get UI settings interface lib3c.ui.lib3c_app_settings", ignored);
        }
        return new DefaultSettingsInterface();
    }

    /**
     * Walks up from the view itself to the topmost View ancestor, clearing each background so that
     * only the view's own drawable shows.
     */
    public static void applyContextMenuBackground(final View view) {
        View parent = view;
        while (parent.getParent() != null && parent.getParent() instanceof View) {
            parent.setBackgroundColor(0);
            parent = (View) parent.getParent();
        }
        parent.setBackgroundColor(0);
        // The drawable is set after the loop because the loop also clears the view's own
        // background.
        view.setBackgroundResource(UiSettings.isLightTheme() ? R.drawable.context_menu_light : R.drawable.context_menu_dark);
    }

    /**
     * Returns a string from another package's resources in the cached app language, or the
     * fallback when label_id is 0 or any lookup fails.
     */
    public static String getPackageLabel(final Context ctx, final String packageName, int label_id, final String fallback) {
        try {
            Resources res_pkg = ctx.getPackageManager().getResourcesForApplication(packageName);
            Configuration conf = res_pkg.getConfiguration();

            // Apply desired locale
            String language = UiSettings.getCachedLanguage(ctx);
            // The whole cached language string becomes the locale language, combined with the
            // country of this app's current configuration.
            conf.locale = new Locale(language, ctx.getResources().getConfiguration().locale.getCountry());
            // The configuration of the other package's Resources object is updated so that
            // getString resolves in that locale.
            res_pkg.updateConfiguration(conf, null);

            if (label_id != 0) return res_pkg.getString(label_id);
        } catch (Exception ignored) {
            Log.w("3c.ui", "Can't retrieve package " + packageName + " label id " + label_id);
        }

        return fallback;
    }
}
