/*
 * Declaration container that also exposes a Java Class through getJavaClass.
 */
package app.core;

public interface ClassProvider extends DeclarationContainer {
    Class getJavaClass();
}
