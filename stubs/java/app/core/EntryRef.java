// Stand-in for the library's interface of one entry of a SourceBase.
package app.core;

public interface EntryRef {
    String getName();
}
