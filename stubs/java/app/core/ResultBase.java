// Stand-in for the Play Core base type that ResultFailure extends.
package app.core;

public class ResultBase {
}
