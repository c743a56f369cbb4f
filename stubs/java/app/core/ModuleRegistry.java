// Stand-in for Play Core's asset-pack service client: the members ModuleNotifyTask calls.
package app.core;

public class ModuleRegistry {
    public static final PlayLogger log = new PlayLogger("ModuleRegistry");

    public void notifyCompleted(int sessionId, String moduleName) throws ModuleNotifyException {
    }
}
