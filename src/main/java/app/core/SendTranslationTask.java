package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ccc71.lr.R;

import java.util.Locale;

import lib3c.ui.settings.activities.lib3c_versioning;

/**
 * Sends the user's translations: in the background, each string's current text is read into
 * current, and the translations that differ from it are written as "name:text" lines after a
 * "version:" line (the format of the saved translations); the text is then handed to a sharing app.
 */
public final class SendTranslationTask extends AsyncTask {
    public final Activity activity;
    public final Context context;
    public final String[] values;
    public final String[] keys;
    public final String[] current;

    public SendTranslationTask(Activity activity, Context context, String[] values, String[] keys, String[] current) {
        this.activity = activity;
        this.context = context;
        this.values = values;
        this.keys = keys;
        this.current = current;
    }

    @Override
    public Object doInBackground(Object... params) {
        StringBuilder text = new StringBuilder("version:").append(lib3c_versioning.getInstalledVersion()).append('\n');
        for (int i = 0; i < keys.length; i++) {
            int id = context.getResources().getIdentifier(keys[i], "string", context.getPackageName());
            current[i] = id != 0 ? context.getString(id) : "";
            if (values[i] != null && values[i].length() != 0 && !values[i].equals(current[i])) {
                text.append(keys[i]).append(':').append(values[i].replace("\n", "\\n")).append('\n');
            }
        }
        return text.toString();
    }

    @Override
    public void onPostExecute(Object text) {
        Locale locale = context.getResources().getConfiguration().locale;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - " + context.getString(R.string.translation) + " " + locale.getLanguage() + "-" + locale.getCountry());
        send.putExtra(Intent.EXTRA_TEXT, (String) text);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (Exception e) {
            Log.e("3c.ui", "Failed to send translation", e);
            CommonUtils.showToast(activity, R.string.text_op_failed);
        }
    }
}
