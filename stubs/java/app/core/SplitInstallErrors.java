// Stand-in for Play Core's split-install error info: a code and the error code of each module.
package app.core;

import java.util.Map;

public class SplitInstallErrors {
    public final Integer errorCode;
    public final Map errorCodeByModule;

    public SplitInstallErrors(Integer errorCode, Map errorCodeByModule) {
        this.errorCode = errorCode;
        this.errorCodeByModule = errorCodeByModule;
    }
}
