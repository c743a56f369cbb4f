/*
 * Confirmation callback whose action is picked by its constructor. Kind 1, built from a path,
 * opens the system document tree picker for that path when confirmed. Kind 2, built from a
 * shortcut, opens a store page for a prefix of its store id. execute() treats payload as a
 * ListBinder and context as a ListItem, and reports the item with requestCode + 1.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import ccc71.lr.R;

public final class StorageAccessCallback implements Callable2, ActivityFinishListener {
	private static final String TAG = "3c.ui";

	public final Object payload;
	public final Object context;
	public final int requestCode;

	public final int kind;

	public StorageAccessCallback(String path, int requestCode, Activity activity) {
		this.kind = 1;
		this.payload = path;
		this.context = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResult(boolean confirmed) {
		switch (kind) {
			case 1: {
				String path = (String) payload;
				Activity activity = (Activity) context;
				if (!confirmed) {
					return;
				}
				// Nothing happens unless confirmed. The picker asks for write and persistable
				// grants on the tree the user picks.
				Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
				intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Maps a file path to an external-storage document id. For example,
					// /storage/emulated/0/Android/data becomes primary:Android/data, and
					// /storage/ABCD-1234/Android/data becomes ABCD-1234:Android/data. This is only
					// set on API 26 and up.
					Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", path.replace("/storage/emulated/0/", "primary:").replace("/storage/", "").replace("/Android", ":Android"));
					intent.putExtra("android.provider.extra.INITIAL_URI", uri);
				}
				try {
					activity.startActivityForResult(intent, requestCode);
				} catch (Exception e2) {
					// If no activity can handle the picker, the failure is logged and a failure
					// toast is shown instead of crashing.
					Log.e(TAG, "Cannot grant URI on this device", e2);
					CommonUtils.showToast(activity, R.string.text_op_failed);
				}
				break;
			}
			default: {
				ShortcutEntry shortcut = (ShortcutEntry) payload;
				Context context = (Context) this.context;
				if (!confirmed)
					return;
				// Here requestCode holds the position from the second constructor and is used as a
				// prefix length. Position 5 keeps the first five characters of storeId, which must
				// be at least that long.
				UiUtils.openHelpUrl(context, context.getString(R.string.text_store_url) + shortcut.storeId.substring(0, requestCode));
				break;
			}
		}
	}

	public StorageAccessCallback(ShortcutEntry shortcut, int position, Activity activity) {
		this.kind = 2;
		this.payload = shortcut;
		this.requestCode = position;
		this.context = activity;
	}

	@Override
	public Object execute() {
		ListBinder binder = (ListBinder) payload;
		ListItem item = (ListItem) context;
		((ListCallback) binder.callback).onItemChanged(item, requestCode + 1, false);
		return null;
	}
}
