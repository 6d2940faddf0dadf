/*
 * Wraps the argument-free providesDatabaseHelper binding: get() calls the stored module each time,
 * so it caches nothing, and a null from the module throws NullPointerException with the given
 * message; create equals the constructor.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.persistance.util.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvidesDatabaseHelperFactory
    implements Factory<DatabaseHelper> {
  private final DependencyModule module;

  public DependencyModule_ProvidesDatabaseHelperFactory(
      DependencyModule module) {
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    return Preconditions.checkNotNull(
        module.providesDatabaseHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseHelper> create(DependencyModule module) {
    return new DependencyModule_ProvidesDatabaseHelperFactory(module);
  }
}
