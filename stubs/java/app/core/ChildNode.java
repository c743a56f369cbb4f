// Stand-in for kotlinx.coroutines' ChildHandleNode: the link from a job to one child job.
package app.core;

public class ChildNode {
    public JobOwner childJob;
}
