// Stand-in for Play Core's checked exception from a failed module notification.
package app.core;

public class ModuleNotifyException extends Exception {
}
