/*
 * Interface extending IInterface, so implementations can be exposed across a Binder. It groups
 * getters for wrapped view, content and host objects, intent delivery with or without a request
 * code, state flags and size, lookup of parent and root controls, and listener registration
 * through IObjectWrapper.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface ClientCallbackBinder extends IInterface
{
    ObjectWrapper getViewWrapper();

    ObjectWrapper getContentWrapper();

    void sendIntent(Intent intent);

    Bundle getExtras();

    /**
     * Parent and root lookups return this same interface type, so a caller can walk upward from
     * one control to another.
     */
    ClientCallbackBinder getParentControl();

    ClientCallbackBinder getRootControl();

    void setAutoPlay(boolean enabled);

    boolean isVisible();

    boolean isAttached();

    boolean isEnabled();

    boolean isClickable();

    boolean isFocused();

    boolean isSelected();

    boolean isPressed();

    boolean isLaidOut();

    boolean isAttachedToWindow();

    int getWidth();

    int getHeight();

    void sendIntentForResult(Intent intent, int requestCode);

    ObjectWrapper getHostWrapper();

    String getName();

    void setListener(IObjectWrapper listener);

    void addListener(IObjectWrapper listener);

    void setClickable(boolean clickable);

    void setEnabled(boolean enabled);

    void setFocusable(boolean focusable);
}
