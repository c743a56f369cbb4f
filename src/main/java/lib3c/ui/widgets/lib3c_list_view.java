/*
 * List view that routes its item click listener to the adapter when the adapter is a
 * ClickAwareAdapter, and to ListView otherwise. The listener is stored, so setting it before or
 * after the adapter gives the same routing.
 */
package lib3c.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.core.ClickAwareAdapter;

public class lib3c_list_view extends ListView implements View.OnLayoutChangeListener  {
	public AdapterView.OnItemClickListener itemClickListener;

	public lib3c_list_view(Context context) {
		this(context, null);
	}

	public lib3c_list_view(Context context, AttributeSet attrs) {
		super(context, attrs);

		addOnLayoutChangeListener(this);
	}
	
    @Override
    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
    	// Stored first so a later setAdapter can hand the same listener on.
    	itemClickListener = listener;
		ListAdapter adapter = getAdapter();

		if (adapter instanceof ClickAwareAdapter) {
			((ClickAwareAdapter) adapter).itemClickListener = listener;
		} else {
			super.setOnItemClickListener(listener);
		}
    }

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		// If the adapter supports item click listeners, set it
		if (adapter instanceof ClickAwareAdapter) {
			// A null stored listener leaves any listener the adapter already holds.
			if (itemClickListener != null) {
				((ClickAwareAdapter) adapter).itemClickListener = itemClickListener;
			}
		} else {
			// Any other adapter leaves the clicks to ListView, which gets the stored listener.
			super.setOnItemClickListener(itemClickListener);
		}
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	}
}
