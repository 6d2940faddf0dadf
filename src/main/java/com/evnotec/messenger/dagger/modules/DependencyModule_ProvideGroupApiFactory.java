/*
 * Wraps the argument-free provideGroupApi binding: each get() calls the stored module again,
 * caching nothing, and throws NullPointerException with the given message if it returns null.
 */
package com.evnotec.messenger.dagger.modules;

import com.evnotec.messenger.apis.groups.GroupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideGroupApiFactory
    implements Factory<GroupApi> {
  private final DependencyModule module;

  public DependencyModule_ProvideGroupApiFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public GroupApi get() {
    return Preconditions.checkNotNull(
        module.provideGroupApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupApi> create(DependencyModule module) {
    return new DependencyModule_ProvideGroupApiFactory(module);
  }
}
