/*
 * Runs the progress service that tracks background operations in the static progressItems list,
 * which every method guards by locking the list. Clients bind and get a Messenger whose
 * ServiceHandler runs on the main looper. When the service is started, onStartCommand picks the
 * first item that has no dialog and no bound client and shows a notification for it through
 * AppFolderTask. stopById removes one item, tells its dialog client to close, and then either
 * stops the service or restarts it so the next item gets the notification. sendUpdate packs an
 * item's texts and counters into a Bundle and sends them to that item's messenger.
 */
package lib3c.ui.progress;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.core.AppFolderTask;
import app.core.CommonUtils;
import core.ProgressItem;
import core.ServiceHandler;

import java.util.ArrayList;

import lib3c.lib3c_root;

public class lib3c_progress_service extends Service
{
	/**
	 * Shared by all instances and callers; every access here locks on the list itself.
	 */
	public static final ArrayList<ProgressItem> progressItems = new ArrayList<>();

	/**
	 * Created on the first bind and cleared in onUnbind; onDestroy only logs a warning if it is
	 * still set.
	 */
	public Messenger messenger;

	/**
	 * Names the class used in the stop and start intents below; it is public and not final, so a
	 * subclass can override it to have those intents target itself.
	 */
	public Class getServiceClass()
	{
		return lib3c_progress_service.class;
	}

	@Override
	public final IBinder onBind(Intent intent)
	{
		Log.d("3c.lib", "onBind(" + intent + ")");
		// One Messenger is reused across binds, so every bound client talks to the same handler;
		// its context and serviceClass are set before it is wrapped.
		if (messenger == null)
		{
			ServiceHandler handler = new ServiceHandler(Looper.getMainLooper());
			handler.context = getApplicationContext();
			handler.serviceClass = getClass();
			messenger = new Messenger(handler);
		}

		return messenger.getBinder();
	}

	/**
	 * Matches items by hashCode and handles only the first match. The method returns right after
	 * removal, so the loop never reads indexes that shifted after remove.
	 */
	public final void stopById(Context context, int hashCode)
	{
		// Look for all activities and services and kill that one
		synchronized (progressItems)
		{
			int count = progressItems.size();
			// With an empty list nothing is removed and the service is neither stopped nor
			// restarted.
			if (count == 0)
				return;
			// Look for that one to stop it correctly
			for (int i = 0; i < count; i++)
			{
				ProgressItem item = progressItems.get(i);
				if (item.hashCode() == hashCode)
				{
					progressItems.remove(i);
					// After this decrement, count is the number of items left, so count == 0 means
					// the list is now empty.
					count--;
					// Stop existing one
					if (item.isDialog && item.messenger != null)
					{
						Log.i("3c.lib", "lib3c_progress_service - stop dialog id " + item.hashCode() + " " + item.title);
						if (item.messenger != null)
						{
							// The message uses what code 1 and carries the item's hash in arg1 so
							// the receiver can tell which item it concerns.
							Message msg = Message.obtain(null, 1);
							msg.arg1 = item.hashCode();
							try {
								item.messenger.send(msg);
							} catch (RemoteException e) {
								Log.e("3c.lib", "Failed to send update message", e);
							}
						}
						if (count == 0)
							context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), getServiceClass()));
					}
					else
					{
						Log.i("3c.lib", "lib3c_progress_service - stop notification id " + item.hashCode() + " " + item.title + " - remaining " + count);
						if (count == 0)
							context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), getServiceClass()));
						else
							CommonUtils.startServiceSafely(context, new Intent(context.getApplicationContext(), getServiceClass()));
					}
					// We removed it, so we're done now
					return;
				}
			}
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		Log.i("3c.lib", "lib3c_progress_service terminated");

		if (messenger != null)
			Log.w("3c.lib", "A client is still bound to the service!");

		// Passing true also removes the notification.
		stopForeground(true);
	}

	@Override
	public final boolean onUnbind(Intent intent)
	{
		Log.d("3c.lib", "onUnbind(" + intent + ")");
		// Clearing it makes the next bind build a new Messenger. Returning false means onRebind is
		// not requested.
		messenger = null;
		synchronized (progressItems)
		{
			// While items remain, the service keeps running so their notifications can still be
			// shown.
			if (progressItems.size() == 0)
				stopSelf();
		}
		return false;
	}

	/**
	 * Does nothing when the item has no messenger. Otherwise it sends what code 3 with the hash in
	 * arg1, and the Bundle keys use the same names as the extras that lib3c_ui_progress reads.
	 */
	public static void sendUpdate(final ProgressItem current)
	{
		if (current.messenger != null)
		{
			Message msg = Message.obtain(null, 3);
			msg.arg1 = current.hashCode();
			Bundle data = new Bundle();
			data.putString(Intent.EXTRA_TITLE, current.title);
			data.putString("ccc71.progress.msg", current.msg);
			data.putString("ccc71.progress.msg2", current.msg2);
			data.putInt("ccc71.progress.icon", current.icon);
			data.putInt("ccc71.progress.1.max", current.max1);
			data.putInt("ccc71.progress.1.progress", current.progress1);
			data.putInt("ccc71.progress.1.type", current.type1);
			data.putInt("ccc71.progress.2.max", current.max2);
			data.putInt("ccc71.progress.2.progress", current.progress2);
			data.putInt("ccc71.progress.2.type", current.type2);
			msg.setData(data);
			try {
				current.messenger.send(msg);
			} catch (RemoteException e) {
				Log.e("3c.lib", "Failed to send update message", e);
			}
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId)
	{
		// Gives lib3c_root an application context when the service is started before anything else
		// set one.
		if (lib3c_root.appContext == null)
			lib3c_root.setAppContext(this);

		ProgressItem current = null;
		int count = 0;
		synchronized (progressItems)
		{
			count = progressItems.size();
			// Look for the right notification to show
			if (count != 0)
			{
				for (int i = 0; i < count; i++)
				{
					ProgressItem item = progressItems.get(i);
					// Only items without dialog and without bound client get a notification
					if (!item.isDialog && item.messenger == null)
					{
						current = item;
						break;
					}
				}
			}
			else
			{
				// No items left in the queue, cleanup and quit
				Log.d("3c.lib", "Removing notification and service, count=" + count);
				// The list is empty, so the notification is dropped and the service stops itself.
				// START_STICKY is still returned.
				stopForeground(true);
				stopService(new Intent(getApplicationContext(), getServiceClass()));
				return Service.START_STICKY;
			}
		}

		// No item needs a notification, quit quietly
		if (current == null)
		{
			// Items remain, but each one has a dialog or a bound client, so no notification is
			// kept in the foreground.
			stopForeground(true);
			return Service.START_STICKY;
		}

		Log.d("3c.lib", "Showing notification , count=" + count + " name=" + current.title + " progress=" + current.progress);
		(new AppFolderTask(this, 1)).showNotification(current, count);

		return Service.START_STICKY;
	}
}
