// Stand-in for kotlinx.coroutines' JobSupport.Finishing state; a type only.
package app.core;

public class FinishingState {
}
