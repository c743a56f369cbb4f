package app.core;

/**
 * The kernel log tab (dmesg, through root): no pause, and its reset clears the kernel's buffer.
 */
public final class KernelLogFragment extends LogViewerFragment {

    @Override
    public String getLogTitle() {
        return "dmesg";
    }

    @Override
    public Class getReaderClass() {
        return KernelLogReader.class;
    }
}
