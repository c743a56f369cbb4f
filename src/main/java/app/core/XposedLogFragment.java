package app.core;

/**
 * The tab of the Xposed installer's log, followed through root.
 */
public final class XposedLogFragment extends LogViewerFragment {

    @Override
    public String getLogTitle() {
        return "xposed";
    }

    @Override
    public Class getReaderClass() {
        return XposedLogReader.class;
    }
}
