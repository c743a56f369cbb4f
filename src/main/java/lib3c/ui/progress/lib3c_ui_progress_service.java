package lib3c.ui.progress;

/**
 * The progress service bound by progress screens started with "ccc71.progress.ui": the same
 * service under a component of its own.
 */
public class lib3c_ui_progress_service extends lib3c_progress_service {
    @Override
    public Class getServiceClass() {
        return lib3c_ui_progress_service.class;
    }
}
