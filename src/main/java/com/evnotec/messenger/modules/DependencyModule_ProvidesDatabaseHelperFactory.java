/*
 * Builds a DatabaseHelper through DependencyModule.providesDatabaseHelper. That method takes no
 * inputs, so only the module is held, and each get() returns a new helper unless the caller caches
 * it.
 */
package com.evnotec.messenger.modules;

import com.evnotec.messenger.persistance.util.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvidesDatabaseHelperFactory
    implements Factory<DatabaseHelper> {
  private final DependencyModule module;

  public DependencyModule_ProvidesDatabaseHelperFactory(DependencyModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    return Preconditions.checkNotNull(
        module.providesDatabaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseHelper> create(DependencyModule module) {
    return new DependencyModule_ProvidesDatabaseHelperFactory(module);
  }
}
