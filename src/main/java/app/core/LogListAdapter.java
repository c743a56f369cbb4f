/*
 * Shows log lines in a ListView, last added first, trimming toward a 20,000-line cap. addFiltered
 * drops the oldest entries, appends the lines passing the level and text filter, then calls
 * refreshKeepingScroll to redraw without losing the user's place. getView colors each row's text
 * by level and its background by highlight match or theme. The fragment is held weakly, and once
 * it is gone getView builds no log rows and scroll restoring is skipped.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

import lib3c.ui.widgets.lib3c_log_view;

/**
 * Custom list adapter for logs
 */
public final class LogListAdapter extends BaseAdapter {
    public final ArrayList<LogEntry> entries = new ArrayList<>(20000);
    /**
     * Weak so the adapter does not keep the fragment alive; each read of it checks for null.
     */
    public final WeakReference<LogViewerFragment> ownerRef;
    /**
     * Read once at construction: level4color covers levels 4 and 5, the others levels 3, 2 and 1;
     * color is the highlight background.
     */
    public final int level4color;
    public final int level3color;
    public final int level2color;
    public final int level1color;
    public final int color;
    public final boolean lightTheme;
    /**
     * Rows whose message contains this text get the color background; null turns highlighting off.
     */
    public String highlight = null;

    public LogListAdapter(LogViewerFragment owner, ArrayList<LogEntry> params, LogFilter parsed) {
        ownerRef = new WeakReference<>(owner);
        addFiltered(params, parsed);
        Context context = owner.getAppContext();
        level1color = DisplayUtils.getDebugColor(context);
        level2color = DisplayUtils.getInfoColor(context);
        level3color = DisplayUtils.getWarnColor(context);
        level4color = DisplayUtils.getErrorColor(context);
        color = UiSettings.getDefaultColor();
        lightTheme = UiSettings.isLightTheme();
    }

    /**
     * @param list   new messages
     * @param parsed filter params
     */
    public void addFiltered(ArrayList<LogEntry> list, LogFilter parsed) {
        // The cap is checked against the whole incoming batch, before filtering, so old lines can
        // be dropped for new ones the filter then rejects.
        int oldsize = entries.size();
        int newsize = oldsize + list.size();
        // memory feature : keep only the last 20K lines
        if (newsize > 20000) {
            // Example: 19,990 kept plus 30 arriving gives 20,020, so max is 20 and the 20 oldest
            // are removed; 50 kept plus 25,000 arriving caps max at 50 and clears all.
            int max = newsize - 20000;
            if (max > oldsize) {
                max = oldsize;
            }
            if (max != oldsize) {
                while (max-- > 0) {
                    entries.remove(0);
                }
            } else {
                entries.clear();
            }
        }
        int first = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            LogEntry entry = list.get(i);
            if (entry == null) {
                continue;
            }

            // skip empty lines
            String str = entry.message;
            // Only a non-null filter and a non-blank message let an entry in, so a null parsed
            // adds no rows.
            if (parsed != null && !str.trim().isEmpty()) {
                Matcher matcher = parsed.matcher;
                // The level must reach parsed.position, then either the regex matches the whole
                // message or the lowercased message contains tag; a null tag passes every such
                // line. Example: position 3, tag "wifi", no regex: "WiFi off" at level 4 is kept,
                // at level 2 dropped.
                if (entry.level >= parsed.position &&
                        ((matcher != null && matcher.reset(str).matches()) ||
                                (parsed.tag == null || str.toLowerCase(Locale.getDefault()).contains(parsed.tag)))) {
                    entries.add(entry);
                    // Counts the rows added, as many as the rows shown move down.
                    first += 1;
                }
            }
        }
        refreshKeepingScroll(first);
    }

    /**
     * Redraws after a data change and returns the user to the same rows. New rows appear at the
     * top and push visible rows down by offset positions, so a saved index above 0 is moved by
     * offset, while a list resting at index 0 stays there and shows the new rows.
     */
    public void refreshKeepingScroll(int offset) {
        // save list scroll state
        LogViewerFragment owner = ownerRef.get();
        Bundle state = null;
        if (owner != null) {
            ListView view = owner.listView;
            if (view != null) {
                // The list's own saved state plus the first visible row and its pixel offset are
                // captured before invalidation and reapplied after it.
                Parcelable parcelable = view.onSaveInstanceState();
                state = new Bundle();
                state.putParcelable("state", parcelable);
                state.putInt("index", view.getFirstVisiblePosition());
                View first = view.getChildAt(0);
                int top = 0;
                if (first != null) {
                    // Distance of the first child from the padded top edge; negative when that row
                    // is partly scrolled off.
                    top = first.getTop() - view.getPaddingTop();
                }
                state.putInt("top", top);
            }
        }
        notifyDataSetInvalidated();
        // restore list state ourselves
        if (owner != null && state != null) {
            if (offset != 0 && state.getInt("index") != 0) {
                state.putInt("index", state.getInt("index") + offset);
            }
            AbsListView view = owner.listView;
            if (view != null) {
                view.onRestoreInstanceState(state.getParcelable("state"));
                int index = state.getInt("index");
                int t = state.getInt("top");
                if (index > 0 || t > 0) {
                    view.setSelectionFromTop(index, t);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < entries.size()) {
            // Positions run backward: with 100 entries, position 0 reads index 99 and position 99
            // reads index 0.
            return entries.get(entries.size() - position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (position < entries.size()) {
            return entries.get(entries.size() - position - 1).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View cv, ViewGroup vg) {
        LogViewerFragment owner = ownerRef.get();
        // Without the fragment no log row is built: a plain View is made when nothing can be
        // recycled, else the recycled view comes back.
        if (owner == null) {
            if (cv == null && vg != null) {
                return new View(vg.getContext());
            }
            return cv;
        }
        Context context = owner.getAppContext();
        LogEntry entry = entries.get(entries.size() - position - 1);
        lib3c_log_view view = (lib3c_log_view) cv;
        if (view == null) {
            view = new lib3c_log_view(context);
            view.setPadding(2, 2, 2, 2);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnLongClickListener(new LogEntryLongClickListener(this));
        }
        view.setId(entry.level);
        view.setText(entry.message);
        view.setContentDescription(entry.message);
        // The text is lowercased with Locale.US, so highlight must already be lowercase to match.
        if (highlight != null && entry.message.toLowerCase(Locale.US).contains(highlight)) {
            view.setBackgroundColor(color);
        } else if (lightTheme) {
            //noinspection deprecation
            view.setBackgroundColor(CommonUtils.getColorCompat(context, android.R.color.background_light));
        } else {
            //noinspection deprecation
            view.setBackgroundColor(CommonUtils.getColorCompat(context, android.R.color.background_dark));
        }
        // Levels 4 and 5 share the error color; any level outside 1 to 5 uses the theme's primary
        // text color.
        switch (entry.level) {
            case 1:
                view.setTextColor(level1color);
                break;
            case 2:
                view.setTextColor(level2color);
                break;
            case 3:
                view.setTextColor(level3color);
                break;
            case 4:
            case 5:
                view.setTextColor(level4color);
                break;
            default:
                if (lightTheme) {
                    //noinspection deprecation
                    view.setTextColor(CommonUtils.getColorCompat(context, android.R.color.primary_text_light));
                } else {
                    //noinspection deprecation
                    view.setTextColor(CommonUtils.getColorCompat(context, android.R.color.primary_text_dark));
                }
                break;
        }

        return view;
    }
}
