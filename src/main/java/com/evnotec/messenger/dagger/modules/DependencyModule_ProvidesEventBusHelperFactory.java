/*
 * Wraps providesEventBusHelper, which takes no arguments: every get() calls the stored module
 * again and returns a new helper, throwing NullPointerException with the given message if the
 * module returns null.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.utils.EventBusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvidesEventBusHelperFactory
    implements Factory<EventBusHelper> {
  private final DependencyModule module;

  public DependencyModule_ProvidesEventBusHelperFactory(
      DependencyModule module) {
    this.module = module;
  }

  @Override
  public EventBusHelper get() {
    return Preconditions.checkNotNull(
        module.providesEventBusHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBusHelper> create(DependencyModule module) {
    return new DependencyModule_ProvidesEventBusHelperFactory(module);
  }
}
