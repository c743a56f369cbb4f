package app.core;

/**
 * The tab of the kernel log of the last boot (/proc/last_kmsg, through root).
 */
public final class LastKmsgFragment extends LogViewerFragment {

    @Override
    public String getLogTitle() {
        return "last_kmsg";
    }

    @Override
    public Class getReaderClass() {
        return LastKmsgReader.class;
    }
}
