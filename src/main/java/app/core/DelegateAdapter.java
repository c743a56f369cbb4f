package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings list's adapter: the stock preference adapter (delegate) does all the work, and
 * each row it binds gets the app's font size on its title and 80% of it on its summary.
 * Observers are registered on the delegate, so its change notices reach the list directly.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PreferenceGroup.PreferencePositionCallback {
    public RecyclerView.Adapter delegate;

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
        float size = UiSettings.getFontSize();
        View title = holder.itemView.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setTextSize(size);
        }
        View summary = holder.itemView.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setTextSize(size * 0.8f);
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Allowed here because no observer is ever registered on this adapter itself.
        setHasStableIds(delegate.hasStableIds());
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        delegate.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getPreferenceAdapterPosition(@NonNull String key) {
        return ((PreferenceGroup.PreferencePositionCallback) delegate).getPreferenceAdapterPosition(key);
    }

    @Override
    public int getPreferenceAdapterPosition(@NonNull Preference preference) {
        return ((PreferenceGroup.PreferencePositionCallback) delegate).getPreferenceAdapterPosition(preference);
    }
}
