package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ccc71.lr.R;

/**
 * A dialog that browses folders from a start path and hands the picked file to its callback, or,
 * when canSelectDirectory is on, the folder being browsed (OK button). With foldersOnly only
 * folders are listed and canSelectDirectory starts on. A swipe down reloads the folder; the places
 * button in optionsView jumps to a storage volume or the app's data folder.
 */
public final class FileChooserDialog implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener, View.OnClickListener {
    public final Activity activity;
    public final String title;
    public final boolean foldersOnly;
    public final FileChooserCallback callback;
    public final FileChooserState state = new FileChooserState();
    public final RefreshListener refreshListener;
    public boolean canSelectDirectory;
    public boolean cancelable;
    public String currentPath;
    /**
     * Parent of the folder being browsed, null at the top.
     */
    public String parentPath;
    /**
     * The path of the folder being browsed; hidden until a caller shows it.
     */
    public final TextView directoryView;
    /**
     * The row holding the places button; hidden until a caller shows it.
     */
    public final LinearLayout optionsView;
    public final ListView listView;
    public final SwipeRefreshLayout refreshLayout;
    public final ArrayAdapter<String> adapter;
    public final LinearLayout contentView;
    public AlertDialog dialog;
    public AlertDialog placesDialog;
    public TranslateDialogListener placesListener;

    public FileChooserDialog(Activity activity, String title, String startPath, boolean foldersOnly, FileChooserCallback callback) {
        this.activity = activity;
        this.title = title;
        this.foldersOnly = foldersOnly;
        this.callback = callback;
        canSelectDirectory = foldersOnly;
        currentPath = startPath != null ? startPath : "/";
        refreshListener = new RefreshListener(this);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);

        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);

        directoryView = new TextView(activity);
        directoryView.setPadding(padding, padding, padding, padding);
        directoryView.setVisibility(View.GONE);
        contentView.addView(directoryView);

        optionsView = new LinearLayout(activity);
        ImageButton places = new ImageButton(activity);
        places.setImageResource(UiSettings.isLightTheme() ? R.drawable.ic_folder_light : R.drawable.ic_folder);
        places.setOnClickListener(this);
        optionsView.addView(places);
        optionsView.setVisibility(View.GONE);
        contentView.addView(optionsView);

        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = new SwipeRefreshLayout(activity);
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(refreshListener);
        contentView.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(title);
        builder.setView(contentView);
        builder.setCancelable(cancelable);
        if (canSelectDirectory) {
            builder.setPositiveButton(android.R.string.ok, this);
        }
        builder.setNegativeButton(android.R.string.cancel, null);
        dialog = builder.show(true);
        loadPath(currentPath);
    }

    /**
     * Lists the folder at path in the background and shows it.
     */
    public void loadPath(final String path) {
        currentPath = path;
        directoryView.setText(path);
        refreshLayout.setRefreshing(true);
        new Thread(() -> {
            FileBase folder = DisplayUtils.getFile(path);
            VirtualFile[] children = folder.listFiles();
            final String parent = folder.getParentPath();
            final ArrayList<VirtualFile> files = new ArrayList<>();
            if (children != null) {
                for (VirtualFile child : children) {
                    if (!foldersOnly || child.isDirectory()) {
                        files.add(child);
                    }
                }
            }
            // Folders first, then by name
            Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
            activity.runOnUiThread(() -> showFiles(path, parent, files));
        }).start();
    }

    /**
     * Shows a listing unless another folder was asked for since.
     */
    public void showFiles(String path, String parent, ArrayList<VirtualFile> files) {
        if (!path.equals(currentPath)) {
            return;
        }
        parentPath = parent;
        state.files.clear();
        ArrayList<String> labels = new ArrayList<>();
        if (parent != null) {
            state.files.add(null);
            labels.add("..");
        }
        for (VirtualFile file : files) {
            state.files.add(file);
            labels.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.clear();
        adapter.addAll(labels);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Browses to path, or picks it when it is a file and files can be picked.
     */
    public void selectPath(String path) {
        VirtualFile file = DisplayUtils.getFile(path);
        if (foldersOnly || file.isDirectory()) {
            loadPath(path);
        } else {
            deliver(file);
        }
    }

    public void deliver(VirtualFile file) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onFileSelected(file);
    }

    /**
     * Lists the places under a header row (the current path), so the list's positions start at 1.
     */
    public void showPlaces() {
        ArrayList<String> places = new ArrayList<>(Arrays.asList(StorageUtils.getStorageVolumePaths(activity, false)));
        places.add(DisplayUtils.normalizePath(UiSettings.getDataDirectory(activity)));
        state.entries = new ChooserHolder(places.toArray(new String[0]));
        ListView list = new ListView(activity);
        TextView header = new TextView(activity);
        header.setText(currentPath);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        list.addHeaderView(header, null, false);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, state.entries.items));
        list.setOnItemClickListener(this);
        placesListener = new TranslateDialogListener(state, state.entries, refreshListener, 0);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setView(list);
        placesDialog = builder.show(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != listView) {
            placesListener.onClick(placesDialog, position);
            return;
        }
        VirtualFile file = state.files.get(position);
        if (file == null) {
            loadPath(parentPath);
        } else if (file.isDirectory()) {
            loadPath(file.getPath());
        } else {
            deliver(file);
        }
    }

    /**
     * OK: picks the folder being browsed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onFileSelected(DisplayUtils.getFile(currentPath));
    }

    /**
     * The places button.
     */
    @Override
    public void onClick(View view) {
        showPlaces();
    }
}
