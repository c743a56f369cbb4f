package app.core;

public interface ActionCallback2 {
   void onItemAction(AbstractSegment segment, int position);
}
