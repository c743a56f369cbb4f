/*
 * Packs two untyped references and a kind number into one object that can stand in for many
 * callback interfaces. Each callback method casts first and second to the types it needs, so a
 * caller must build it with the pair that matches the callback it will be handed to. Only execute
 * and onPreferenceClick read kind, to pick a branch. The same class bridges a Deferred to a
 * future, handles billing and consent results, restores the language after a failed change, cleans
 * up the event store and handles settings preference clicks.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.Preference;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import ccc71.lr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

import lib3c.app.log_reader.logreader_prefs;
import lib3c.ui.settings.fragments.lib3c_base_notification_fragment;
import lib3c.ui.settings.lib3c_ui_settings;

public final class CallbackAdapter
    implements
        CallbackToFutureAdapter.Resolver,
        Callable2,
        ActivityFinishListener,
        Preference.OnPreferenceClickListener,
        OnFailureListener,
        ResultListener2,
        SettingsCallback,
        ResultCallback {
  /**
   * Its type depends on which callback is invoked; a pair of the wrong type fails with a
   * ClassCastException inside that callback.
   */
  public final Object first;
  public final Object second;
  /**
   * Read only by execute (1 deletes persisted events, any other value records dropped counts) and
   * by onPreferenceClick (4 opens a directory chooser, any other value opens notification
   * settings).
   */
  public final int kind;

  public CallbackAdapter(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
    // first must be a Deferred: when it completes, the completer gets its value, failure or
    // cancellation. second is the future's tag.
    final var deferred = (Deferred) first;
    // The handler runs once, when the deferred finishes: a CancellationException cause maps to
    // cancellation, any other non-null cause to failure, and null means success, so getCompleted
    // returns the value without blocking.
    deferred.invokeOnCompletion(
        cause -> {
          if (cause instanceof CancellationException) {
            completer.setCancelled();
          } else if (cause != null) {
            completer.setException((Throwable) cause);
          } else {
            completer.set(deferred.getCompleted());
          }
          return Unit.INSTANCE;
        });
    return second;
  }

  @Override
  public void initInAppPurchase(final boolean ready) {
    final var activity = (BaseActivity) first;
    final var context = (Context) second;
    Log.d("3c.ui.utils", "at_activity.initInAppPurchase(" + ready + ");");
    // Consent is requested only while the activity is not finishing and the ads-removal product is
    // not reported as purchased.
    if (!activity.isFinishing()) {
      if (!BillingHelper.isPurchased(
              context, BillingHelper.getInstance().getAdsRemovalID(), true)
          && activity instanceof Activity) {
        UiUtils.requestConsent(activity, context, false);
      }
    }
  }

  @Override
  public void onResults(final QueryResult result, final List activeSubList) {
    final var subs = (List) first;
    final var callback = (ConsentCallback) second;
    final boolean consent;
    final var results = new ArrayList();
    // Consent is true when either list is non-null, even if both are empty; for example subs [a]
    // with activeSubList null gives results [a] and true, while both null gives an empty list and
    // false.
    if (subs != null || activeSubList != null) {
      consent = true;
      if (subs != null) {
        results.addAll(subs);
      }
      if (activeSubList != null) {
        results.addAll(activeSubList);
      }
    } else {
      consent = false;
    }
    // With a null callback the merged result is dropped.
    if (callback != null) callback.onResult(results, consent);
  }

  @Override
  public void onFailure(final Exception e) {
    // restore the previous language on failure
    final Context context = (lib3c_ui_settings) first;
    final var oldlang = (String) second;

    // show error
    CommonUtils.showToast(context, R.string.text_op_failed);

    final var editor = UiSettings.newPrefsEditor();
    // The toast is shown first, then the old language is written back under the language key and
    // committed, so the failed switch leaves the previous setting.
    editor.putValue(context.getString(R.string.PREFSKEY_LANGUAGE), oldlang);
    UiSettings.commitPrefs(editor);
  }

  @Override
  public void dispatchResult(QueryResult result, List list) {
    // Starts a second asynchronous query with the consent request held in first, passing the
    // earlier result and list, with the ResultCallback from second, into the new handler.
    AdsHolder.billingClient.queryAsync(
        (ConsentRequest) first, new PreferenceChangeHandler(result, list, (ResultCallback) second, 6));
  }

  @Override
  public void onResult(final boolean create) {
    // When create is false nothing happens; otherwise first must be a BackgroundTask whose owner
    // is a FragmentRef holding a FilterFragment, and second a path string that is turned into a
    // Uri for the picker.
    if (create) {
      final var task = (BackgroundTask) first;
      DisplayUtils.showPathPicker(
          ((FilterFragment) ((FragmentRef) task.owner).fragment).getActivity(),
          DisplayUtils.toUri((String) second),
          null);
    }
  }

  @Override
  public Object execute() {
    switch (kind) {
      case 1 -> {
        final var persistedEvents = (Iterable) second;
        final var eventsDao = ((EventStore) first).eventsDao;
        // An empty iterable skips the delete, so no statement is built with an empty id list.
        if (persistedEvents.iterator().hasNext()) {
          // The ids are placed into the SQL text by EventDao.toIdList rather than bound as
          // parameters.
          final String sql =
              "DELETE FROM events WHERE _id in " + EventDao.toIdList(persistedEvents);
          eventsDao.getDatabase().compileStatement(sql).execute();
        }
        return null;
      }
      default -> {
        final var eventStore = (EventStore) first;
        final var countMap = (Map<String, Integer>) second;
        // Each entry becomes one dropped-event record with the key and the count widened to long;
        // for example {x=3} inserts one record for x with 3.
        for (final Map.Entry<String, Integer> entry : countMap.entrySet()) {
          eventStore.eventsDao.insert(
              new LogEventDropped(
                  entry.getKey(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getValue().longValue()));
        }
        return null;
      }
    }
  }

  @Override
  public boolean onPreferenceClick(final Preference preference) {
    switch (kind) {
      default -> {
        final var fragment = (lib3c_base_notification_fragment) first;
        final var activity = (lib3c_ui_settings) second;
        // open the system notification settings
        Intent intent;
        // With notifications off for the app, the app-wide settings page opens; otherwise the page
        // for the general channel opens, after that channel is ensured to exist.
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
          intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
          intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
          intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
          intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
          NotificationChannelHelper.ensureChannel(
              activity,
              (NotificationManager)
                  activity.getSystemService(Context.NOTIFICATION_SERVICE),
              "general");
          intent.putExtra(
              android.provider.Settings.EXTRA_CHANNEL_ID, "general");
        }
        // Starting the activity can throw when no screen handles the intent; the error is logged
        // and a toast is shown instead.
        try {
          Log.d("3c.ui", "Opening notification settings");
          fragment.startActivity(intent);
        } catch (final Exception e) {
          Log.e("3c.ui", "Failed to open notification settings", e);
          CommonUtils.showToast(activity, R.string.text_not_available);
        }
        // Returns false, so the click is not reported as handled, unlike the path branch, which
        // returns true.
        return false;
      }
      case 4 -> {
        final var fragment = (logreader_prefs) first;
        final var activity = (lib3c_ui_settings) second;
        final var hl =
            new PathSelectionListener(activity);
        // Browsing starts at the configured log directory, or at the sd card directory plus /logs
        // when none is set.
        var curDir = DisplayUtils.getLogDirectory(activity);
        if (curDir == null) {
          // no log path set, default to a "logs" folder
          curDir = UiSettings.getSdCardDir(activity) + "/logs";
        }

        final FileChooserDialog fileChooserDialog =
            new FileChooserDialog(
                activity, fragment.getString(R.string.text_select_path), curDir, true, hl);
        // Directory selection is turned on and the directory view, when the dialog has one, is
        // made visible before the dialog is shown.
        fileChooserDialog.canSelectDirectory = true;
        final View directoryView = fileChooserDialog.directoryView;
        if (directoryView != null) {
          directoryView.setVisibility(View.VISIBLE);
        }
        fileChooserDialog.show();
        return true;
      }
    }
  }
}
