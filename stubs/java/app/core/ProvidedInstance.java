// Stand-in for the Play Core type a ResultSupplier provides: a type only.
package app.core;

public class ProvidedInstance {
}
