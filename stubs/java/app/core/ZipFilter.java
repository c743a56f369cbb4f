// Stand-in for Play Core's filter of the zip entries a scan looks at: a type only.
package app.core;

public interface ZipFilter {
}
