// Stand-in for Play Core's success listener that ignores the result.
package app.core;

public class DefaultListener implements SuccessListener {
    public static final DefaultListener INSTANCE = new DefaultListener();

    @Override
    public void onSuccess(Object result) {
    }
}
