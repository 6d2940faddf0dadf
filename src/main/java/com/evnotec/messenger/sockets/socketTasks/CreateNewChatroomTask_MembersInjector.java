/*
 * Fills the databaseHelper field of a CreateNewChatroomTask from a Provider. The instance method
 * checks for null first, while the static method assigns without that check. Each call asks the
 * provider again, so whether tasks share one DatabaseHelper depends on how the provider is scoped.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.persistance.util.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateNewChatroomTask_MembersInjector implements MembersInjector<CreateNewChatroomTask> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public CreateNewChatroomTask_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {  
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<CreateNewChatroomTask> create(Provider<DatabaseHelper> databaseHelperProvider) {  
      return new CreateNewChatroomTask_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(CreateNewChatroomTask instance) {  
    // A null target fails here with an explicit message instead of failing later at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectDatabaseHelper(CreateNewChatroomTask instance, Provider<DatabaseHelper> databaseHelperProvider) {  
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
