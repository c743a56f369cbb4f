/*
 * Runnable that fills the dialog's in-app ListView. It hides the progress indicator, chooses which
 * product ids to show, loads each one's details from BillingHelper, and installs an InAppAdapter
 * with the dialog as item click listener. The ids are either productIds with selectedId put first,
 * or, when the dialog header is an empty string, every BillingHelper product that has details. A
 * non-empty header that is not to be shown trims the list to the selected entry plus the header.
 */
package app.core;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import ccc71.lr.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills the in-app list of the dialog with the loaded product details
 */
public final class InAppListUpdater implements Runnable
{
	public final InAppOwner owner;
	public final String[] productIds;
	public final String selectedId;

	public InAppListUpdater(final InAppOwner owner, final String[] productIds, final String selectedId) {
		this.owner = owner;
		this.productIds = productIds;
		this.selectedId = selectedId;
	}
	
	@Override  // Runnable
	public void run() {
		ProDialog dialog = owner.dialog;
		final View progress = dialog.findViewById(R.id.progress_indicator);
		if (progress != null)
			progress.setVisibility(View.GONE);
		final ListView list = (ListView) dialog.findViewById(R.id.lv_inapps); 
		if (list != null) {
			InAppAdapter adapter = new InAppAdapter();
			adapter.context = dialog.context;
			adapter.header = dialog.header;
			adapter.showHeader = dialog.flag;
			
			String[] sortedIds = null;
			String searchId = null;
			// Only an empty, non-null header switches to the full product list; null or non-empty
			// headers use the given productIds and selectedId.
			if (adapter.header == null || !adapter.header.isEmpty()) {
				sortedIds = productIds;
				searchId = selectedId;
			}
			else {
				// use all products that have details
				sortedIds = (String[]) BillingHelper.productIds.toArray(new String[BillingHelper.productIds.size()]);
				ArrayList<String> filter = new ArrayList<>();
				for (int a=0; a<sortedIds.length; a++) {
					String[] details = BillingHelper.getDetails(sortedIds[a]);
					if (details != null)
						filter.add(sortedIds[a]);
				}
				sortedIds = filter.toArray(new String[filter.size()]);
			}
				
			// offset 1 marks slot 0 as the searched entry, whose details the loop below leaves
			// unloaded; selectedId "a" with productIds {"b","c"} gives ids {"a","b","c"}.
			int offset = 0;
			if (searchId != null) {
				adapter.ids = new String[sortedIds.length+1];
				adapter.ids[0] = searchId;
				System.arraycopy(sortedIds, 0, adapter.ids, 1, sortedIds.length);
				offset = 1;
			}
			else {
				adapter.ids = sortedIds;
			}
			
			// keep only the header entry after the selected one
			if (adapter.header != null && !adapter.header.isEmpty() && !adapter.showHeader) {
				final String header = adapter.header; 
				// Keeps offset+1 slots and overwrites the last with the header: with offset 1 this
				// gives {"a", header}, without a searched id just {header}.
				adapter.ids = Arrays.copyOfRange(adapter.ids, 0, offset+1);
				adapter.ids[offset] = header;
			}
			
			// Set when any entry from offset on has null details or a first detail field equal to
			// its id with underscores turned to spaces, e.g. id "pro_key" with first field "pro
			// key".
			boolean hasInformation = false;
			adapter.details = new String[adapter.ids.length][];
			for (int a=offset; a<adapter.ids.length; a++) {
				adapter.details[a] = BillingHelper.getDetails(adapter.ids[a]);
				Log.v("3c.ui", "In-app " + adapter.ids[a] + " = " + (adapter.details[a]==null ? "null" : adapter.details[a][0]));
				if (adapter.details[a] == null ||
						adapter.details[a][0].equals(adapter.ids[a].replace("_", " ")))
					hasInformation = true;
			}
			// details are missing: show only the searched entry, if there is one
			if (hasInformation && searchId != null) {
				// Leaves one id and one null details slot, so only the searched entry is listed.
				adapter.details = new String[1][];
				adapter.ids = new String[1];
				adapter.ids[0] = searchId;
			}
			list.setAdapter(adapter);
			list.setOnItemClickListener(dialog);
		}
	}
}
