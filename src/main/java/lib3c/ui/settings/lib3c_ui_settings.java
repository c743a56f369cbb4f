/*
 * Hosts the settings screens as fragments in one pane or two. Two panes, a settings_header pane
 * beside settings_container, are used whenever the inflated layout has a settings_header view.
 * onCreate places the first fragments, and onPreferenceStartFragment swaps the detail fragment
 * when a preference is tapped, reusing a fragment found by its simple-name tag. The activity also
 * marks preferences for Pro licensing, removes preferences while remembering their parent,
 * forwards permission results to a registered listener, and reports its start, stop and destroy to
 * lib3c_activity_control.
 */
package lib3c.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.core.SettingsActionListener;
import app.core.AppContext;
import app.core.BackgroundTask;
import app.core.BillingHelper;
import app.core.ConsentCallback;
import app.core.DelayedFragmentTask;
import core.LicenseCheck;
import app.core.PreferenceChangeHandler;
import app.core.ResultListener;
import app.core.ThemeInitializer;
import app.core.UiSettings;
import app.core.UiUtils;

import ccc71.lr.R;

import lib3c.lib3c_root;
import lib3c.ui.activities.lib3c_activity_control;
import lib3c.ui.settings.fragments.lib3c_header_fragment;
import lib3c.ui.settings.fragments.lib3c_preference_fragment;

public class lib3c_ui_settings extends AppCompatActivity implements AppContext,
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Keyed by title string resource id; each value is a two-element array of the parent group and
     * the preference removed from it by removePreferenceRecursive. A second removal with the same
     * id overwrites the earlier entry.
     */
    public final SparseArray removedPreferences = new SparseArray<>();
    public final SettingsActionListener actionCallback = new SettingsActionListener(this, 11);
    /**
     * Set through setSettingsListener; it receives the data of a request-code 10001 result and is
     * handed to UiSettings with permission results. It stays null until a listener is set.
     */
    public ConsentCallback settingsCallback;

    public static void runBackgroundTask(Context context) {
        new BackgroundTask(context, 2).execute(new Void[0]);
    }

    @Override
    public final void attachBaseContext(Context base) {
        if (lib3c_root.appContext == null) {
            lib3c_root.setAppContext(base);
        }
        // The base is wrapped in the language context before super attaches it, so this activity
        // resolves resources in that language. The two calls after it need the attached context,
        // so they must follow super.
        super.attachBaseContext(UiUtils.createLanguageContext(base));
        UiUtils.applyCurrentLanguage(this);
        ThemeInitializer.initialize(this);
    }

    @Override
    public final void onSettingsReady() {
    }

    @Override
    public final void setSettingsListener(ResultListener listener) {
        settingsCallback = listener;
    }

    /**
     * Looks the preference up using the text of titleId as its key; a missing one is only logged
     * and a null pref leaves it untouched. Otherwise the locked label is appended at most once,
     * since the endsWith check blocks a second suffix on repeated calls. Change handling always
     * goes through a PreferenceChangeHandler wrapping the given listener.
     */
    public final void disableProPreference(final PreferenceScreen p, final int titleId, final String pref, final Preference.OnPreferenceChangeListener listener) {
        Preference pp = p.findPreference(getResources().getText(titleId));
        if (pp == null) {
            Log.w("3c.ui", "Failed to find preference for " + pref);
            return;
        }
        Log.d("3c.ui", "Disable Pro " + pp.getTitle() + ": " + pref);

        if (pref != null) {
            String title = (pp.getTitle() != null) ? pp.getTitle().toString() : "";
            String locked = pp.getContext().getString(R.string.locked);
            if (!title.endsWith(locked)) {
                // Reads as: no valid license, or neither Pro nor unlocked for pref. A valid
                // license with pref unlocked but no Pro adds no suffix, while an invalid license
                // always adds it.
                if (!LicenseCheck.isValid(this) ||
                        !BillingHelper.isPro(this) && !BillingHelper.isUnlocked(this, pref, true)) {
                    Log.d("3c.ui", "Changing preference title to " + title + " " + locked);
                    pp.setTitle(title + " " + locked);
                }
            }

            pp.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, pref, listener, 11));
        }
    }

    /**
     * Tries root first, then nested groups depth first, and returns true at the first group that
     * removes the preference. A null preference is first looked up in root by the titleId string
     * as key. Returns false when nothing is found or removed.
     */
    public final boolean removePreferenceRecursive(PreferenceGroup root, int titleId, Preference preference) {
        if (preference == null)
            preference = root.findPreference(getString(titleId));
        if (preference != null && root != null) {
            if (root.removePreference(preference)) {
                removedPreferences.put(titleId, new Preference[]{root, preference});
                return true;
            }

            // recurse to sub-preferences
            int nb = root.getPreferenceCount();
            for (int i = 0; i < nb; i++) {
                Preference sub = root.getPreference(i);
                if (sub != null && sub instanceof PreferenceGroup) {
                    if (removePreferenceRecursive((PreferenceGroup) sub, titleId, preference))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w("3c.ui", "Received activity result " + requestCode + " - " + resultCode + " - " + data);

        // handle results
        if (requestCode == 10001) {
            // Only request code 10001 is handled here, and the listener is told only when the
            // result carries data.
            UiSettings.onUriPermissionResult(this, resultCode, data);
            if (data != null) {
                if (settingsCallback != null) {
                    settingsCallback.onResult(data, true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        try {
            // Any exception from the default back handling is dropped, so the press then has no
            // effect instead of ending the activity with an error.
            super.onBackPressed();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getSupportActionBar() != null)
            UiUtils.resetTitleTextSize(getWindow().getDecorView());
        else Log.v("3c.ui", "Can't reset title, no actionbar");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.v("3c.ui", "lib3c_ui_settings.onCreate(" + savedInstanceState + ") - Action = " + getIntent().getAction());

        setTheme(UiUtils.getThemeStyle());
        UiUtils.initAll(this);

        if (!BillingHelper.disabled)
            BillingHelper.setup(this, new SettingsActionListener(this, 10));


        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib3c_ui_settings);

        // On recreation the fragment manager restores the earlier fragments, so fragments are
        // placed here only on a fresh start.
        if (savedInstanceState == null) {
            // See if we have a fragment to show
            String fragmentToShow = getIntent().getStringExtra(":android:show_fragment");
            // An intent may name a PreferenceFragmentCompat subclass in this extra; otherwise the
            // default screens below are shown.
            if (fragmentToShow != null) {
                try {
                    // The class is loaded without running static initializers. A name that is
                    // missing, of the wrong type or without a public no-argument constructor ends
                    // in the catch, which only logs.
                    Class<? extends PreferenceFragmentCompat> cls = Class.forName(fragmentToShow, false, getClassLoader())
                            .asSubclass(PreferenceFragmentCompat.class);
                    // The tag is the simple class name, which is what onPreferenceStartFragment
                    // looks fragments up by.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.settings_container,
                                    cls.getConstructor().newInstance(), cls.getSimpleName())
                            .commit();
                    // also add header if we are in big multi-pane mode
                    if (findViewById(R.id.settings_header) != null) {
                        // A settings_header view exists only in the two-pane layout, where the
                        // header list goes beside the requested screen.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.settings_header, new lib3c_header_fragment(),
                                        "lib3c_header_fragment")
                                .commit();
                    }
                } catch (Exception ignored) {
                    Log.e("3c.ui", "lib3c_ui_settings - failed to add fragment for " + fragmentToShow);
                }
            } else if (findViewById(R.id.settings_header) != null) {
                // Create the default fragments
                lib3c_header_fragment header = new lib3c_header_fragment();
                // Two panes and no requested screen: the header gets its own pane, and a
                // DelayedFragmentTask for it is posted on the main looper 150 ms later.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_header, header, "lib3c_header_fragment")
                        .commit();
                // Delay default fragment
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedFragmentTask(10, this, header), 150L);
            } else {
                // Create the default fragments
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, new lib3c_header_fragment(),
                                "lib3c_header_fragment")
                        .commit();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.at_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        Log.v("3c.ui", "Finishing settings activity " + this.getClass().getSimpleName());

        // remove from list of activities
        lib3c_activity_control.removePendingActivity(this);

        // and still call default behaviour
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        } else if (id == R.id.menu_help) {
            // get current fragment
            Fragment cf = getSupportFragmentManager().findFragmentById(R.id.settings_container);
            Log.w("3c.settings", "Getting help from " + cf);
            String url = null;
            // Only a lib3c_preference_fragment in the detail container supplies its own help
            // address; a null from it, or any other fragment, falls back to the fixed default.
            if (cf instanceof lib3c_preference_fragment) {
                url = ((lib3c_preference_fragment) cf).getHelpUrl();
            }

            if (url == null) {
                url = "https://docs.example/android/?q=node/2800";
            }
            UiUtils.openHelpUrl(this, url);
        }

        // Every item, handled or not, still reaches super and its result is returned; only home
        // returns true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller,
                                                   Preference pref) {
        // Instantiate the new Fragment
        String name = pref.getFragment();
        if (name != null) {
            // Keeps the part after the last dot, so a.b.Foo becomes Foo, matching the simple-name
            // tags used in onCreate and below.
            name = name.substring(name.lastIndexOf(".") + 1);
        }
        try {
            Fragment target = getSupportFragmentManager().findFragmentByTag(name);
            // A fragment already holding that tag is reused as is, without new arguments or
            // target.
            if (target == null) {
                final Bundle args = pref.getExtras();
                FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
                target = fragmentFactory.instantiate(getClassLoader(),
                        pref.getFragment());
                target.setArguments(args);
                target.setTargetFragment(caller, 0);
            }

            // A caller whose view sits in the settings_header pane only swaps the detail pane,
            // with no back stack entry. A caller elsewhere pushes onto the ui_settings back stack,
            // so Back returns to it.
            if (caller.getView() != null && caller.getView().getParent() != null &&
                    ((View) caller.getView().getParent()).getId() == R.id.settings_header) {
                // Replace the existing Fragment with the new Fragment
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, target, target.getClass().getSimpleName())
                        .commit();
            } else {
                // Replace the existing Fragment with the new Fragment
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings_container, target, target.getClass().getSimpleName())
                        .addToBackStack("ui_settings")
                        .setReorderingAllowed(true)
                        .commit();
            }
        } catch (Exception ignored) {
            return false;
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        UiSettings.onPermissionResult(grantResults, settingsCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        UiUtils.showPendingDialogs(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Log.v("3c.ui", "Adding settings activity " + this.getClass().getSimpleName());
        // Registered on every start; onStop then moves it to pending and onDestroy removes it.
        lib3c_activity_control.addActivity(this);

        if (getSupportActionBar() != null)
            UiUtils.resetTitleTextSize(getWindow().getDecorView());
        else Log.v("3c.ui", "Can't reset title, no actionbar");
    }

    @Override
    public final void onStop() {
        Log.v("3c.ui", "Removing settings activity " + this.getClass().getSimpleName());

        super.onStop();
        lib3c_activity_control.moveToPending(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The action bar is configured after super so that it applies to the bar of the new
        // layout.
        super.setContentView(layoutResID);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitle());
            // The value equals the mask 14, so every display option bit in the mask is switched
            // on.
            actionBar.setDisplayOptions(14, 12 | 2);
            // The mask keeps the red, green and blue bytes and only bit 0x40 of alpha, so
            // 0xFF336699 becomes 0x40336699, a mostly transparent tint of the usage color.
            actionBar.setBackgroundDrawable(new ColorDrawable(0x40ffffff & UiSettings.getUsageColor()));
        }
    }

    @Override
    public final void setTitle(int title) {
        Log.w("3c.settings", "Set settings title to " + title + " vs " + R.string.app_name + " pro " +
                BillingHelper.isPro(this));
        // Only the app name title gains a Pro suffix, and only for Pro users; any other id is
        // passed through unchanged.
        if (title == R.string.app_name && BillingHelper.isPro(this))
            super.setTitle(getString(R.string.app_name) + " Pro");
        else
            super.setTitle(title);
    }
}
