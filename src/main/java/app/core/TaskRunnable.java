/*
 * Runnable that performs one of several small jobs, chosen by a kind code, with the payload cast
 * to the type that job needs. The kinds cover billing disconnection, forwarding ad load failures,
 * running an ad library task on the current thread, and cleaning pack storage. They also cover
 * syncing installed pack versions to a pack service, SplitCompat receiver and storage maintenance,
 * and re-laying out a dialog. The payload type must match the kind, or run() throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.internal.client.zzeu;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.internal.ads.zzcaa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
   /**
    * Codes 0 to 7 select the specific jobs, and every other value is treated as the dialog layout
    * job.
    */
   public final int kind;
   public final Object payload;

   public TaskRunnable(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            {
               BillingServiceConnection connection = (BillingServiceConnection) this.payload;
               // The connection state and service are cleared before reporting, so code reacting
               // to the result runs with the client already reset.
               connection.client.connectionState = 0;
               connection.client.service = null;
               BillingLogger logger = connection.client.logger;
               BillingResponse result = BillingResponses.connectionLost;
               // The loss is logged with the fixed event codes 24 and 6 before the same
               // connectionLost result is delivered.
               logger.log(BillingLogEvents.create(24, 6, result));
               connection.deliverResult(result);
               return;
            }
         case 1:
            {
               zzeu adClient = ((AdStubHolder) this.payload).stub;
               // The listener is fetched through the static accessor and checked for null, so no
               // call is made when none is set; a RemoteException is logged instead of thrown.
               if (zzeu.zzb(adClient) != null) {
                  try {
                     zzeu.zzb(adClient).zze(1);
                  } catch (RemoteException e) {
                     zzcaa.zzk("Could not notify onAdFailedToLoad event.", e);
                  }
               }
               return;
            }
         case 2:
            {
               zzew adClient = (zzew) this.payload;
               // Same flow as kind 1, but for the other ad client type.
               if (zzew.zzb(adClient) != null) {
                  try {
                     zzew.zzb(adClient).zze(1);
                  } catch (RemoteException e) {
                     zzcaa.zzk("Could not notify onAdFailedToLoad event.", e);
                  }
               }
               return;
            }
         case 3:
            {
               zzb task = (zzb) this.payload;
               // Records the running thread on the task before invoking zza.
               zzb.zzc(task, Thread.currentThread());
               task.zza();
               return;
            }
         case 4:
            {
               PackStorage storage = (PackStorage) this.payload;
               for (File packDir : (ArrayList<File>) storage.listPackDirectories()) {
                  // Pack directories that cannot be listed, where listFiles returns null, are
                  // skipped entirely.
                  if (packDir.listFiles() != null) {
                     PackStorage.cleanDirectory(packDir);
                     long latest = PackStorage.latestVersion(packDir, false);
                     // a pack whose newest version is not the current one gets a staleness marker
                     if (storage.versionSource.current() != latest) {
                        // The marker goes inside the version subdirectory named by that number,
                        // for example pack/7/stale.tmp; a failure to create it is only logged.
                        File marker = new File(new File(packDir, String.valueOf(latest)), "stale.tmp");
                        try {
                           marker.createNewFile();
                        } catch (IOException e) {
                           Object[] args = new Object[0];
                           PackStorage.LOG.warn("Could not write staleness marker.", args);
                        }
                     }
                     // The directory is listed again after cleaning and marking, and each child is
                     // then cleaned in turn.
                     File[] children = packDir.listFiles();
                     for (File child : children) {
                        PackStorage.cleanDirectory(child);
                     }
                  }
               }
               return;
            }
         case 5:
            {
               PackStateSync sync = (PackStateSync) this.payload;
               PackService service = (PackService) ((LazyProvider) sync.serviceProvider).get();
               PackStorage storage = sync.storage;
               // versions maps each pack name to the version value sent to the service; locations
               // maps each pack name to its resolved PackLocation.
               HashMap versions = new HashMap<>();
               PlayLogger log = PackStorage.LOG;
               HashMap locations = new HashMap<>();
               try {
                  for (File packDir : (ArrayList<File>) storage.listPackDirectories()) {
                     String packPath = storage.getPackPath(packDir.getName());
                     PackLocation location;
                     // A pack is recorded only when it has a path with an assets directory under
                     // it; otherwise it is left out of the sync.
                     if (packPath != null) {
                        File assetsDir = new File(packPath, "assets");
                        if (assetsDir.isDirectory()) {
                           // The canonical path resolves symbolic links and relative parts, and
                           // may throw IOException.
                           String canonicalPath = assetsDir.getCanonicalPath();
                           location = new PackLocation(packPath, canonicalPath);
                        } else {
                           log.warn("Failed to find assets directory: %s", assetsDir);
                           location = null;
                        }
                     } else {
                        location = null;
                     }
                     if (location != null) {
                        locations.put(packDir.getName(), location);
                     }
                  }
               } catch (IOException e) {
                  log.warn("Could not process directory while scanning installed packs: %s", e);
               }
               for (String packName : (Set<String>) locations.keySet()) {
                  // Two-level lookup: first the latest version directory under the pack, then the
                  // latest entry inside that version directory, which is the value sent.
                  int version = (int) PackStorage.latestVersion(new File(storage.getRootDirectory(), packName), true);
                  versions.put(packName, PackStorage.latestVersion(new File(new File(storage.getRootDirectory(), packName), String.valueOf(version)), true));
               }
               // The returned task gets a success callback and a default listener, each paired
               // with an executor from the same provider.
               Task task = service.syncPacks(versions);
               LazyProvider executorProvider = (LazyProvider) sync.executorProvider;
               Executor executor = (Executor) executorProvider.get();
               IndexedCallback callback = new IndexedCallback(storage, 4);
               ListenerEntry entry = new ListenerEntry(executor, (SuccessListener) callback);
               // Each listener entry is added, then notifyListeners() is called.
               task.listeners.add(entry);
               task.notifyListeners();
               // get() is called a second time, so the fallback listener runs on whatever executor
               // that call returns.
               Executor fallbackExecutor = (Executor) executorProvider.get();
               DefaultListener fallback = DefaultListener.INSTANCE;
               ListenerEntry fallbackEntry = new ListenerEntry(fallbackExecutor, fallback);
               task.listeners.add(fallbackEntry);
               task.notifyListeners();
               return;
            }
         case 6:
            {
               Context context = (Context) this.payload;
               AtomicReference instanceRef = SplitCompatState.instanceRef;
               try {
                  // A SecurityException from enabling the receiver is logged and the job ends;
                  // other exceptions propagate to the caller.
                  SplitReceiverRegistry.getInstance(context).setReceiverEnabled(true);
               } catch (SecurityException e) {
                  Log.e("SplitCompat", "Failed to set broadcast receiver to always on.");
               }
               return;
            }
         case 7:
            // Any Exception from storage cleanup is logged and not rethrown.
            try {
               ((SplitCompatState) this.payload).storage.cleanup();
            } catch (Exception e) {
               Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
            }
            return;
         default:
            {
               ThemedDialog dialog = (ThemedDialog) this.payload;
               // Without a content view the dialog is only logged; with one, insets are requested
               // again before the layout request.
               if (dialog.contentView != null) {
                  Log.d("3c.ui", "Requesting layout for dialog " + this);
                  dialog.contentView.requestApplyInsets();
                  dialog.contentView.requestLayout();
               } else {
                  Log.w("3c.ui", "Cannot request layout for dialog " + this);
               }
               return;
            }
      }
   }
}
