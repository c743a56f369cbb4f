/*
 * Runnable that tells a ModuleRegistry a module has finished by calling notifyCompleted with the
 * stored id and name. The fields are held as Object and cast back in run, and a
 * ModuleNotifyException is logged instead of thrown.
 */
package app.core;

public final class ModuleNotifyTask implements Runnable {

  public final Object moduleName;
  public final Object module;
  public final int moduleId;

  public ModuleNotifyTask(ModuleRegistry module, int moduleId, String moduleName) {
    this.module = module;
    this.moduleId = moduleId;
    this.moduleName = moduleName;
  }

  @Override
  public final void run() {
    ModuleRegistry m = (ModuleRegistry) this.module;
    int moduleId = this.moduleId;
    String moduleName = (String) this.moduleName;
    try {
      m.notifyCompleted(moduleId, moduleName);
    } catch (ModuleNotifyException e) {
      Object[] args = new Object[]{e};
      ModuleRegistry.log.error("notifyModuleCompleted failed", args);
    }
  }
}
