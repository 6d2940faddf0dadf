/*
 * Supplies a PermissionHelper to Dagger by calling the module's no-argument
 * providesPermissionHelper method each time get is called.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.utils.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvidesPermissionHelperFactory
    implements Factory<PermissionHelper> {
  private final DependencyModule module;

  public DependencyModule_ProvidesPermissionHelperFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    // A null from the module fails here with a NullPointerException instead of reaching the object
    // being injected.
    return Preconditions.checkNotNull(
        module.providesPermissionHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionHelper> create(DependencyModule module) {
    return new DependencyModule_ProvidesPermissionHelperFactory(module);
  }
}
