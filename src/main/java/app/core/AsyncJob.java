/*
 * Runs one of four background jobs chosen by kind, reusing the fields item, context, view and
 * result for different data per kind. Kind 0 loads and caches an activity icon, kind 1 loads an
 * activity label, and kind 2 lists a folder for moving; doInBackground sends these to loadData.
 * Kind 3 builds translation keys, saved edits, US English originals and a display order.
 * onPostExecute then calls updateView, which shows the icon or label if the view still belongs to
 * the item, starts a MoveTask, or fills the translation list.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ccc71.lr.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import lib3c.ui.settings.activities.lib3c_translate;
import lib3c.ui.settings.activities.lib3c_versioning;
import lib3c.ui.settings.lib3c_ui_settings;
import lib3c.ui.widgets.lib3c_image_view;

public final class AsyncJob extends AsyncTask {
    /**
     * Selects the job: 0 icon, 1 label, 2 file move, 3 translation. The first constructor passes
     * its index through; the other two fix 2 and 3.
     */
    public final int kind;
    /**
     * The adapter, settings activity or translate activity that started the job; kind 0 reads icon
     * options from it and kinds 2 and 3 use it as the activity.
     */
    public final Object source;
    /**
     * Kinds 0 and 1: the ShortcutGroup, matched by reference against the view tag. Kind 2: the
     * folder listing. Kind 3: the saved translation per key.
     */
    public Object item;
    /**
     * Kinds 0 and 1: the Activity. Kind 2: the destination to move into. Kind 3: the US English
     * original per key.
     */
    public Object context;
    /**
     * Kinds 0 and 1: the image or text view to update. Kind 2: the folder to list. Kind 3: the
     * display order of key indexes.
     */
    public Object view;
    /**
     * Kind 0: the Drawable. Kind 1: the label. Kind 2: the files to move. Kind 3: the resource
     * names being translated.
     */
    public Object result;

    public AsyncJob(ExpandableAdapter expandableAdapter, ShortcutGroup shortcutGroup, Activity activity, View view, int index) {
        this.kind = index;
        this.source = expandableAdapter;
        this.item = shortcutGroup;
        this.context = activity;
        this.view = view;
    }

    public AsyncJob(lib3c_translate translateActivity) {
        this.kind = 3;
        this.source = translateActivity;
    }

    /**
     * result starts empty and receives the folder listing in updateView before the move.
     */
    public AsyncJob(lib3c_ui_settings settings, VirtualFile destination, VirtualFile folder) {
        this.kind = 2;
        this.context = destination;
        this.view = folder;
        this.source = settings;
        this.result = new ArrayList<>();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                loadData();
                return null;
            // Any other kind builds the translation table.
            default:
                lib3c_translate translateActivity = (lib3c_translate) source;
                // The bundled translations.txt is installed into the data directory and read back;
                // each entry is used as a string resource name.
                String translationsPath = translateActivity.getApplicationInfo().dataDir + "/translations.txt";
                CommonUtils.installBinary(translateActivity, "translations.txt", translationsPath);
                // The saved-edits name is the path, a dot, language-country and .txt, so language
                // fr with country CA ends in translations.txt.fr-CA.txt.
                String localFile = StringUtils.startBuilder(translationsPath, ".").append(translateActivity.locale.getLanguage()).append("-").append(translateActivity.locale.getCountry()).append(".txt").toString();
                this.result = UiSettings.readFileLines(translationsPath);
                Log.w("3c.ui", "Received " + ((String[]) this.result).length + " strings to translate");
                ArrayList arrayList = new ArrayList();
                Context applicationContext = translateActivity.getApplicationContext();
                String packageName = applicationContext.getPackageName();
                // Keep only the strings that exist in this application
                for (String str : (String[]) this.result) {
                    // getIdentifier gives 0 for unknown names, so those entries are dropped and
                    // result is rebuilt as an array; the two logs show the counts before and
                    // after.
                    if (applicationContext.getResources().getIdentifier(str, "string", packageName) > 0) {
                        arrayList.add(str);
                    }
                }
                this.result = arrayList.toArray(new String[0]);
                Log.w("3c.ui", "Remaining " + ((String[]) this.result).length + " strings to translate");
                File file = new File(localFile);
                String[] lines = new String[0];
                BufferedReader bufferedReader = null;
                try {
                    try {
                        // A missing or unreadable edits file is only logged; lines stays empty,
                        // which the version check treats as no saved edits.
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8), 20);
                        ArrayList arrayList2 = new ArrayList();
                        while (true) {
                            String nextLine = bufferedReader.readLine();
                            if (nextLine != null) {
                                arrayList2.add(nextLine);
                            } else {
                                lines = (String[]) arrayList2.toArray(new String[0]);
                                break;
                            }
                        }
                    } catch (IOException e) {
                        Log.e("3c.files", "Cannot load array from file ".concat(file.getPath()));
                    }
                    // The reader is closed here on the normal path, and in the outer catch if a
                    // later step throws, which then rethrows.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e2) {
                        }
                    }
                    String[] savedLines = lines;
                    // The first line holds the version the saved translations were made for
                    String versionLine = savedLines.length > 0 ? savedLines[0] : null;
                    // substring(8) skips the 8-character 'version:' prefix, so 'version:X' is kept
                    // only when getInstalledVersion returns exactly X; any mismatch discards every
                    // saved edit.
                    if (versionLine == null || !versionLine.startsWith("version:") || !versionLine.substring(8).equals(lib3c_versioning.getInstalledVersion())) {
                        lines = null;
                    } else {
                        lines = savedLines;
                    }
                    int length = ((String[]) this.result).length;
                    // One slot per key, each starting as an empty string rather than null.
                    this.item = new String[length];
                    for (int i3 = 0; i3 < length; i3++) {
                        ((String[]) this.item)[i3] = "";
                    }
                    if (lines != null) {
                        // Lines after the header are key:value pairs split at the first colon, so
                        // values may hold colons, and a literal backslash-n becomes a newline. A
                        // linear search finds the key's index; unknown keys and lines without a
                        // colon are skipped, and a later line for the same key overwrites an
                        // earlier one.
                        for (int i4 = 1; i4 < lines.length; i4++) {
                            int separator = lines[i4].indexOf(':');
                            if (separator != -1) {
                                String key = lines[i4].substring(0, separator);
                                String value = lines[i4].substring(separator + 1);
                                int i;
                                for (i = 0; i < length && !((String[]) this.result)[i].equals(key); i++) {
                                }
                                if (i < length) {
                                    ((String[]) this.item)[i] = value.replace("\\n", "\n");
                                }
                            }
                        }
                    }
                    Resources resources = ((lib3c_translate[]) params)[0].getResources();
                    // A copy of the configuration forced to Locale.US backs a second Resources
                    // object, so the lookups below read US English originals whatever the device
                    // locale.
                    Configuration configuration = new Configuration(resources.getConfiguration());
                    configuration.locale = Locale.US;
                    Resources resources2 = new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration);
                    int length2 = ((String[]) this.result).length;
                    this.context = new String[length2];
                    for (int i6 = 0; i6 < length2; i6++) {
                        int identifier = resources2.getIdentifier(((String[]) this.result)[i6], "string", ((lib3c_translate[]) params)[0].getPackageName());
                        // A key without an identifier keeps a null original; a lookup that throws
                        // stores an empty string.
                        if (identifier != 0) {
                            try {
                                ((String[]) this.context)[i6] = resources2.getString(identifier);
                            } catch (Exception e3) {
                                ((String[]) this.context)[i6] = "";
                            }
                        }
                    }
                    configuration.locale = ((lib3c_translate[]) params)[0].locale;
                    new Resources(resources2.getAssets(), resources2.getDisplayMetrics(), configuration);
                    // Each key is compared with its string in the activity's current resources,
                    // empty if missing. A non-empty saved value that differs makes it edited;
                    // otherwise it is translated if the US original differs, else untranslated, a
                    // null original included. For example saved '', original 'Save', current
                    // 'Enregistrer' gives translated.
                    ArrayList<Integer> untranslated = new ArrayList<>();
                    ArrayList<Integer> edited = new ArrayList<>();
                    ArrayList<Integer> translated = new ArrayList<>();
                    for (int i7 = 0; i7 < length2; i7++) {
                        int identifier2 = ((lib3c_translate[]) params)[0].getResources().getIdentifier(((String[]) this.result)[i7], "string", ((lib3c_translate[]) params)[0].getPackageName());
                        String localeString;
                        if (identifier2 != 0) {
                            try {
                                localeString = ((lib3c_translate[]) params)[0].getString(identifier2);
                            } catch (Exception e4) {
                                localeString = "";
                            }
                        } else {
                            localeString = "";
                        }
                        if (((String[]) this.item)[i7] == null || ((String[]) this.item)[i7].length() == 0 || ((String[]) this.item)[i7].equals(localeString)) {
                            String string = ((String[]) this.context)[i7];
                            if (string == null || string.equals(localeString)) {
                                untranslated.add(Integer.valueOf(i7));
                            } else {
                                translated.add(Integer.valueOf(i7));
                            }
                        } else {
                            edited.add(Integer.valueOf(i7));
                        }
                    }
                    // view becomes the display order: untranslated first, then edited, then
                    // translated, each in key order. Every index falls in exactly one group, so
                    // the three loops fill all length2 slots.
                    this.view = new int[length2];
                    int size = 0;
                    for (Integer num : untranslated) {
                        ((int[]) this.view)[size] = num.intValue();
                        size++;
                    }
                    for (Integer num2 : edited) {
                        ((int[]) this.view)[size] = num2.intValue();
                        size++;
                    }
                    for (Integer num3 : translated) {
                        ((int[]) this.view)[size] = num3.intValue();
                        size++;
                    }
                    return null;
                } catch (Throwable th) {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e5) {
                        }
                    }
                    throw th;
                }
        }
    }

    /**
     * The returned value is unused; updateView reads everything from the fields.
     */
    @Override
    public final void onPostExecute(Object r) {
        updateView();
    }

    /**
     * Background work for kinds 0 to 2; it returns null and leaves its output in the fields.
     */
    public final Void loadData() {
        switch (kind) {
            case 0:
                // The cache key is 'hue.' plus the component, so an icon cached earlier is reused
                // without asking PackageManager.
                IconCache iconCache = new IconCache(((ExpandableAdapter) source).context);
                result = iconCache.getIcon("hue." + ((ShortcutGroup) item).component);
                if (result == null) {
                    String component = ((ShortcutGroup) item).component;
                    // component is expected as package/class. Without a slash nothing is
                    // loaded and result stays null.
                    int separator = component.indexOf('/');
                    if (separator != -1) {
                        String packageName = component.substring(0, separator);
                        String className = component.substring(separator + 1);
                        try {
                            result = ((Context) context).getPackageManager().getActivityIcon(new ComponentName(packageName, className));
                            // Only icon style 3 and above is tinted with the adapter's hue; this
                            // job is passed to HueTinter.
                            if (((ExpandableAdapter) source).iconStyle >= 3) {
                                Log.d("3c.ui.utils", "Loading icon for " + className + " - " + result);
                                result = HueTinter.tint((Context) context, (Drawable) result, ((ExpandableAdapter) source).iconHue, this);
                            }
                        } catch (PackageManager.NameNotFoundException e2) {
                            Log.w("3c.ui", "Failed to get icon for " + packageName + " / " + className);
                        }
                    }
                    // A newly loaded icon is cached at its intrinsic size, and the cache is closed
                    // before returning whether or not it held the icon.
                    if (result != null) {
                        iconCache.putIcon("hue." + ((ShortcutGroup) item).component, (Drawable) result, ((Drawable) result).getIntrinsicWidth(), ((Drawable) result).getIntrinsicHeight());
                    }
                }
                iconCache.close();
                return null;
            case 1:
                // Same package/class split as kind 0; no slash or an unknown activity leaves
                // result null.
                String component = ((ShortcutGroup) item).component;
                int separator = component.indexOf('/');
                if (separator != -1) {
                    String packageName = component.substring(0, separator);
                    String className = component.substring(separator + 1);
                    try {
                        PackageItemInfo activityInfo = ((Context) context).getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
                        if (activityInfo != null) {
                            // The cleaned label goes to the group's label, its title and result.
                            // '3C - ' is removed before '3C ', so '3C - Battery' becomes 'Battery'
                            // and '3C Toolbox' becomes 'Toolbox'.
                            result = ((ShortcutGroup) item).label = ((ShortcutGroup) item).title = ((String) activityInfo.loadLabel(((Context) context).getPackageManager())).replace("3C - ", "").replace("3C ", "");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("3c.ui", StringUtils.concat("Failed to get name for ", packageName, " / ", className), e);
                    }
                }
                return null;
            default:
                ((FileBase) context).prepare();
                item = ((FileBase) view).listFiles();
                return null;
        }
    }

    public final void updateView() {
        switch (this.kind) {
            case 0:
                // The drawable is applied only while the view's tag is still this same
                // ShortcutGroup object; if the view was re-tagged meanwhile the result is dropped.
                if (((lib3c_image_view) this.view).getTag() == this.item) {
                    ((lib3c_image_view) this.view).setImageDrawable((Drawable) this.result);
                    return;
                }
                break;
            case 1:
                if (((TextView) this.view).getTag() == this.item) {
                    ((TextView) this.view).setText((String) this.result);
                    return;
                }
                break;
            case 2:
                if (this.item != null) {
                    ((ArrayList) this.result).addAll(Arrays.asList((VirtualFile[]) this.item));
                    Activity activity = (Activity) this.source;
                    CommonUtils.flagRunVfs = false;
                    CommonUtils.flagPending = false;
                    new MoveTask(activity, activity.getString(R.string.text_moving), (ArrayList) this.result, (VirtualFile) this.context).execute(new Void[0]);
                    return;
                }
                break;
            default:
                lib3c_translate lib3cTranslate = (lib3c_translate) this.source;
                // The four arrays from doInBackground go to a new TranslationAdapter that holds
                // the activity weakly; the progress indicator is hidden once the list has its
                // adapter.
                ListView listView = lib3cTranslate.findViewById(R.id.translation_table);
                // The list itself takes focus only when no child of a row wants it.
                listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                String[] stringsToTranslate = (String[]) this.result;
                String[] translations = (String[]) this.item;
                String[] reference = (String[]) this.context;
                int[] ordering = (int[]) this.view;
                TranslationAdapter translateAdapter = new TranslationAdapter();
                translateAdapter.activity = new WeakReference<>(lib3cTranslate);
                translateAdapter.keys = stringsToTranslate;
                translateAdapter.values = translations;
                translateAdapter.originals = reference;
                translateAdapter.order = ordering;
                listView.setAdapter(translateAdapter);
                lib3cTranslate.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
                break;
        }
    }
}
