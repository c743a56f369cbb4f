package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

final public class SearchViewTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Whether the touch is consumed is whatever SearchView.i returns.
		return SearchView.i(v, event);
	}
}
