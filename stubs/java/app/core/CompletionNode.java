// Stand-in for kotlinx.coroutines' JobNode: a handler called with a job's failure (or null) when it completes.
package app.core;

public abstract class CompletionNode {

    public abstract Object invoke(Object cause);

    public abstract void handle(Throwable cause);
}
