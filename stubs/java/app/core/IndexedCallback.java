// Stand-in for Play Core's success listener of a pack sync, told the storage and its kind.
package app.core;

public class IndexedCallback implements SuccessListener {
    public final PackStorage storage;
    public final int kind;

    public IndexedCallback(PackStorage storage, int kind) {
        this.storage = storage;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
