// Stand-in for Dagger's InstanceFactory: provides the instance it was given.
package app.core;

public class InstanceProvider implements Provider {
    public final LogParser instance;

    public InstanceProvider(LogParser instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
