/*
 * Single-constant enum holding one static AtomicReference, initially null, shared by all users.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public enum AtomicHolder implements HolderType {

    INSTANCE;

    public static final AtomicReference holder = new AtomicReference(null);

}
