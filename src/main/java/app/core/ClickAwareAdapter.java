package app.core;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows handle their own clicks and report them to itemClickListener, which
 * lib3c_list_view hands it.
 */
public abstract class ClickAwareAdapter extends BaseAdapter {
    public AdapterView.OnItemClickListener itemClickListener;
}
