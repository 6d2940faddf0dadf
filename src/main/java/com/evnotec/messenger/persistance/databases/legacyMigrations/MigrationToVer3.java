/*
 * Database migration that fills a UserProfile table from existing UserAccount rows. onPreMigrate
 * must run first, because it injects the preferences helper that migrate reads. migrate marks the
 * local user for a refresh from the server and reads the stored user id, name and profile from
 * preferences. Then, inside one transaction, it updates the local account's display name, inserts
 * a full or id-only profile row for the local user, and inserts id-only rows for all other
 * accounts. With no stored user id, every account gets an id-only row.
 */
package com.evnotec.messenger.persistance.databases.legacyMigrations;

import android.text.TextUtils;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import javax.inject.Inject;

public class MigrationToVer3 extends BaseMigration {

    //Shared preferences helper
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public void onPreMigrate() {
        // Fills sharedPreferencesHelper; migrate dereferences it at once, so this must run before
        // migrate.
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    public void migrate(DatabaseWrapper database) {

        //Set flag to update local user from server
        sharedPreferencesHelper.storeNeedsUserUpdateFromServer(true);

        //Get local user data
        String userID = sharedPreferencesHelper.getUserID();
        // Single quotes are doubled for SQL, so O'Neil becomes O''Neil.
        String userName = escape(sharedPreferencesHelper.getUserName());
        UserInfo userInfo = sharedPreferencesHelper.getUserInfo();

        //Filter info
        UserJSON userJSON = null;
        ProfileJSON profileJSON = null;

        //Get user credentials
        if (userInfo != null) {
            // Each lookup runs only when the previous object exists, so missing user info or user
            // JSON leaves profileJSON null and selects the id-only insert below.
            userJSON = userInfo.getUserJSON();
        }

        //Get profile credentials
        if (userJSON != null) {
            profileJSON = userJSON.getProfile();
        }

        // The display name update and all inserts commit together at setTransactionSuccessful.
        database.beginTransaction();

        //Create local user profile in the new UserProfile db
        if (!TextUtils.isEmpty(userID)) {

            //Update local user's display name in the UserAccount db
            database.execSQL("UPDATE UserAccount SET displayName = '" + userName + "' WHERE uid = '" + escape(userID) + "'");

            String insertLocalUserSQLString;

            //Insert local user profile data to the UserProfile db
            if (profileJSON != null) {

                //Set default values
                String localAgeString = "0";
                // Together with the age default of 0, these fill the row when the profile has no
                // gender or games data.
                String localGenderString = "male";
                String localGamesWonString = "0";

                //Get profile fields
                String localProfilePic = escape(profileJSON.getProfilePicture());
                String localOtherPic1 = escape(profileJSON.getOtherPicture1());
                String localOtherPic2 = escape(profileJSON.getOtherPicture2());
                String localOtherPic3 = escape(profileJSON.getOtherPicture3());
                if (profileJSON.getAge() != null) {
                    localAgeString = String.valueOf(profileJSON.getAge().getValue());
                }
                // editableAge is written as true for the migrated local profile.
                String localEditableString = "true";
                if (profileJSON.getGender() != null) {
                    // Gender is lowercased, so a value MALE is stored as male.
                    localGenderString = profileJSON.getGender().getValue().toLowerCase();
                }
                String localLocation = escape(profileJSON.getLocation());
                if (profileJSON.getGames() != null) {
                    localGamesWonString = String.valueOf(profileJSON.getGames().getWon());
                }
                String localShout = profileJSON.getShout();

                if (!TextUtils.isEmpty(localShout)) {
                    // Quotes are replaced by spaces rather than doubled, so it's becomes it s; the
                    // same is done for about below.
                    localShout = localShout.replaceAll("'", " ");
                }
                String localAbout = profileJSON.getAbout();
                if (!TextUtils.isEmpty(localAbout)) {
                    localAbout = localAbout.replaceAll("'", " ");
                }

                // lastUpdated is written as the quoted text null.
                String localLastUpdated = "null";
                // Every value, numbers such as age and gamesWonTotal included, goes in as a quoted
                // string literal in the listed column order.
                insertLocalUserSQLString = "INSERT INTO UserProfile (id, profilePicture, otherPicture1, otherPicture2, otherPicture3, age, editableAge, gender, location, gamesWonTotal, shout, about, lastUpdated) VALUES ('" + escape(userID) + "','" + localProfilePic + "','" + localOtherPic1 + "','" + localOtherPic2 + "','" + localOtherPic3 + "','" + localAgeString + "','" + localEditableString + "','" + localGenderString + "','" + localLocation + "','" + localGamesWonString + "','" + localShout + "','" + localAbout + "','" + localLastUpdated + "')";
            } else {
                // Without profile data only the id column is given.
                insertLocalUserSQLString = "INSERT INTO UserProfile (id) VALUES ('" + escape(userID) + "')";
            }

            database.execSQL(insertLocalUserSQLString);

            //Insert other users to the UserProfile db
            String insertUserInfoSQLString = "INSERT INTO UserProfile (id) SELECT uid FROM UserAccount WHERE uid != '" + escape(userID) + "'";
            // The local uid is excluded because its row was inserted just above, so the local user
            // is not inserted twice.
            database.execSQL(insertUserInfoSQLString);

        } else {
            //Insert users with no local user
            String insertUserInfoSQLString = "INSERT INTO UserProfile (id) SELECT uid FROM UserAccount";
            // Every UserAccount uid gets an id-only profile row.
            database.execSQL(insertUserInfoSQLString);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    //Escapes single quotes for use inside an SQL string literal
    private static String escape(String value) {
        // Null passes through as null; otherwise each ' becomes '', so a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }
}
