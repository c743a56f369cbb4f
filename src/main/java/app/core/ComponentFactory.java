/*
 * Builds a new component on every provide call from a source Provider, chosen by kind. Kind 0
 * reads the context straight from the source, which must then be a Module. Kind 1 wraps the
 * Component the source provides, and any other value treats what the source provides as a Context.
 */
package app.core;

import android.content.Context;

public final class ComponentFactory implements Provider {

  public final Provider source;
  public final int kind;

  public ComponentFactory(final Provider source, final int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object provide() {
    final int kind = this.kind;

    final Provider source = this.source;
    switch (kind) {
      case 0: {
        final Context context = ((Module) source).getContext();
        return new ContextComponent(context);
      }
      case 1:
        return new ComponentWrapper((Component) source.provide());
      default:
        final Context context = (Context) source.provide();
        return new ContextBoundComponent(context);
    }
  }
}
