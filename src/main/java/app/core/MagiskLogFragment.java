package app.core;

/**
 * The tab of Magisk's log, followed through root.
 */
public final class MagiskLogFragment extends LogViewerFragment {

    @Override
    public String getLogTitle() {
        return "magisk";
    }

    @Override
    public Class getReaderClass() {
        return MagiskLogReader.class;
    }
}
