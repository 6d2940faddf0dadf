package com.raizlabs.android.dbflow.config;

import com.evnotec.messenger.persistance.databases.MessengerDatabase;
import com.evnotec.messenger.persistance.entities.*;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined_QueryTable;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined_QueryTable;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Test-only holder while MessengerDatabaseMessengerDatabase_Database is out of the build (its
 * migration needs the Dagger graph): the same tables and query models, no migration.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        final DatabaseHolder holder = this;
        new DatabaseDefinition() {
            {
                addModelAdapter(new Contact_Table(holder, this), holder);
                addModelAdapter(new FbLike_Table(this), holder);
                addModelAdapter(new GroupMember_Table(this), holder);
                addModelAdapter(new Group_Table(holder, this), holder);
                addModelAdapter(new Message_Table(holder, this), holder);
                addModelAdapter(new ResendMessage_Table(holder, this), holder);
                addModelAdapter(new TicTacToeGameState_Table(holder, this), holder);
                addModelAdapter(new UserAccount_Table(holder, this), holder);
                addModelAdapter(new UserFbLike_Table(holder, this), holder);
                addModelAdapter(new User_Table(holder, this), holder);
                addQueryModelAdapter(new ContactUserJoined_QueryTable(holder, this), holder);
                addQueryModelAdapter(new HomeGroupJoined_QueryTable(holder, this), holder);
            }

            public Class<?> getAssociatedDatabaseClassFile() { return MessengerDatabase.class; }
            public boolean isForeignKeysSupported() { return false; }
            public boolean areConsistencyChecksEnabled() { return false; }
            public boolean backupEnabled() { return false; }
            public int getDatabaseVersion() { return 8; }
        };
    }
}
