package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

final public class SearchViewTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touch is always consumed, as SearchView's root view consumes it.
		return true;
	}
}
