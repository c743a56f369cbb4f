// Stand-in for Play Core's OnSuccessListener.
package app.core;

public interface SuccessListener {
    void onSuccess(Object result);
}
