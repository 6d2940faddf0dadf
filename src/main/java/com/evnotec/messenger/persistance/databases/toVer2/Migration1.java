/*
 * Adds localTime and senderTime TEXT columns to the Message table, then posts an
 * UpdateMessagesTableEvent on the default EventBus once the migration is done.
 */
package com.evnotec.messenger.persistance.databases.toVer2;

import com.evnotec.messenger.persistance.bussEvents.UpdateMessagesTableEvent;
import com.evnotec.messenger.persistance.entities.Message;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import org.greenrobot.eventbus.EventBus;

public class Migration1 extends AlterTableMigration<Message> {

    public Migration1(Class<Message> table) {
        super(table);
    }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Columns are queued in onPreMigrate so they are in place when the base migration runs
            // its ALTER TABLE statements.
            addColumn(SQLiteType.TEXT, "localTime");
            addColumn(SQLiteType.TEXT, "senderTime");
        }

        @Override
        public void onPostMigrate() {
            super.onPostMigrate();
            // Posted sticky so that a subscriber registering after the migration still receives
            // the event.
            EventBus.getDefault().postSticky(new UpdateMessagesTableEvent());
        }


}
