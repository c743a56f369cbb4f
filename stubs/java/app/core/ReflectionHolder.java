// Stand-in for kotlin's ReflectionFactory instance.
package app.core;

public final class ReflectionHolder {
    public static final ReflectionHolder INSTANCE = new ReflectionHolder();
}
