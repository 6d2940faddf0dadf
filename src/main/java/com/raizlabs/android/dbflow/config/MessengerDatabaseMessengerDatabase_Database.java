/*
 * Describes the app's SQLite database to DBFlow. The constructor registers ten table adapters, two
 * query-model adapters for joined results and one migration with the shared holder. The overrides
 * report the schema version, the database class this definition belongs to, and three options that
 * are all turned off.
 */
package com.raizlabs.android.dbflow.config;

import com.evnotec.messenger.persistance.databases.MessengerDatabase;
import com.evnotec.messenger.persistance.databases.legacyMigrations.MigrationToVer3;
import com.evnotec.messenger.persistance.entities.Contact_Table;
import com.evnotec.messenger.persistance.entities.FbLike_Table;
import com.evnotec.messenger.persistance.entities.GroupMember_Table;
import com.evnotec.messenger.persistance.entities.Group_Table;
import com.evnotec.messenger.persistance.entities.Message_Table;
import com.evnotec.messenger.persistance.entities.ResendMessage_Table;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState_Table;
import com.evnotec.messenger.persistance.entities.UserAccount_Table;
import com.evnotec.messenger.persistance.entities.UserFbLike_Table;
import com.evnotec.messenger.persistance.entities.User_Table;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined_QueryTable;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined_QueryTable;

/**
 * This is generated code. Please do not modify
 */
public final class MessengerDatabaseMessengerDatabase_Database extends DatabaseDefinition {
    /**
     * Adapters register in this order; most also receive the holder, while FbLike_Table and
     * GroupMember_Table receive only this definition.
     */
    public MessengerDatabaseMessengerDatabase_Database(DatabaseHolder holder) {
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
        // Keyed to version 3, so it applies only when an existing database is upgraded from a
        // version below 3.
        addMigration(3, new MigrationToVer3());
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return MessengerDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // Foreign key enforcement is not switched on for connections to this database.
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        // No integrity check is run on the database when it is opened.
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        // DBFlow keeps no backup copy of the database file for restoring it.
        return false;
    }

    @Override
    public final int getDatabaseVersion() {
        // Current schema version; raising it makes DBFlow upgrade existing databases from the
        // version they have stored.
        return 8;
    }
}
