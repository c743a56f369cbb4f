package app.core;

/**
 * Receives the folder the user granted access to (data is {uri}), or a refusal.
 */
public interface UriPermissionCallback extends ConsentCallback {
}
