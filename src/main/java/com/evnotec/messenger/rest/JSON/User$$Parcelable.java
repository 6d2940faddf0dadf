/*
 * Flattens a User and every object it contains into an Android Parcel, and rebuilds it from one,
 * so the User can travel as a Parcelable. writeToParcel starts a depth-first walk through
 * writeUser and its helpers, each of which writes the fields of one type in a fixed order. The
 * parcel constructor runs the matching read helpers in exactly the same order, because a Parcel
 * stores no field names and any mismatch shifts every later value. The wrapped User is the only
 * state: a constructor sets it once and getParcel hands it back for Parceler's ParcelWrapper
 * contract.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

// A leading -1 marks a null value; otherwise a presence flag or a list size follows.
public class User$$Parcelable implements Parcelable, ParcelWrapper<com.evnotec.messenger.rest.JSON.User> {

    /**
     * The wrapped instance may be null, and a null one is written as a lone -1.
     */
    private com.evnotec.messenger.rest.JSON.User user$$0;

    /**
     * Android looks up this static field by name to recreate instances. createFromParcel delegates
     * to the parcel constructor, and newArray only allocates an empty array of the requested
     * length.
     */
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
        @Override
        public com.evnotec.messenger.rest.JSON.User$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.evnotec.messenger.rest.JSON.User$$Parcelable(parcel);
        }

        @Override
        public com.evnotec.messenger.rest.JSON.User$$Parcelable[] newArray(int size) {
            return new com.evnotec.messenger.rest.JSON.User$$Parcelable[size];
        }
    };

    /**
     * Reads the leading presence flag written by writeToParcel before anything else. Any value
     * other than -1 counts as present, and readUser then consumes the rest of the parcel.
     */
    public User$$Parcelable(android.os.Parcel parcel$$2) {
        user$$0 = parcel$$2.readInt() == -1 ? null : readUser(parcel$$2);
    }

    /**
     * Wraps an existing User for writing. The reference is kept as given, so any change made to
     * that User before writeToParcel is what gets written.
     */
    public User$$Parcelable(com.evnotec.messenger.rest.JSON.User user$$4) {
        user$$0 = user$$4;
    }

    /**
     * Reads fields in the order writeUser writes them: uid and lastUpdated, then appVersion as a
     * raw int, three more strings, and finally the flagged profile and properties. Reordering
     * either side without the other corrupts everything after the change.
     */
    private com.evnotec.messenger.rest.JSON.User readUser(android.os.Parcel parcel$$1) {
        com.evnotec.messenger.rest.JSON.User user$$2 = new com.evnotec.messenger.rest.JSON.User();
        user$$2.uid = parcel$$1.readString();
        user$$2.lastUpdated = parcel$$1.readString();
        user$$2.appVersion = parcel$$1.readInt();
        user$$2.lastSeen = parcel$$1.readString();
        user$$2.contact_uid = parcel$$1.readString();
        user$$2.displayName = parcel$$1.readString();
        // Profile and properties each have their own presence flag, and only -1 yields null, so
        // the writer must put a non-negative flag before a present object.
        user$$2.profile = parcel$$1.readInt() == -1 ? null : readProfile(parcel$$1);
        user$$2.properties = parcel$$1.readInt() == -1 ? null : readProperties_JSON(parcel$$1);
        return user$$2;
    }

    /**
     * Mirrors writeProfile, where strings are interleaved with flagged nested objects: gender
     * comes after the second other picture, games after displayName, and age and likes last. The
     * position of each flag read matters as much as the field reads.
     */
    private com.evnotec.messenger.rest.JSON.Profile readProfile(android.os.Parcel parcel$$5) {
        com.evnotec.messenger.rest.JSON.Profile profile$$2 = new com.evnotec.messenger.rest.JSON.Profile();
        profile$$2.profilePicture = parcel$$5.readString();
        profile$$2.otherPicture1 = parcel$$5.readString();
        profile$$2.otherPicture2 = parcel$$5.readString();
        profile$$2.gender = parcel$$5.readInt() == -1 ? null : readGender(parcel$$5);
        profile$$2.otherPicture3 = parcel$$5.readString();
        profile$$2.displayName = parcel$$5.readString();
        profile$$2.games = parcel$$5.readInt() == -1 ? null : readGames(parcel$$5);
        profile$$2.about = parcel$$5.readString();
        profile$$2.location = parcel$$5.readString();
        profile$$2.shout = parcel$$5.readString();
        profile$$2.age = parcel$$5.readInt() == -1 ? null : readAge(parcel$$5);
        profile$$2.likes = parcel$$5.readInt() == -1 ? null : readLikes(parcel$$5);
        return profile$$2;
    }

    private com.evnotec.messenger.rest.JSON.Gender readGender(android.os.Parcel parcel$$7) {
        com.evnotec.messenger.rest.JSON.Gender gender$$2 = new com.evnotec.messenger.rest.JSON.Gender();
        // Booleans travel as ints, and only 1 reads back as true, which matches the 0 or 1 that
        // writeGender emits.
        gender$$2.editable = parcel$$7.readInt() == 1;
        gender$$2.value = parcel$$7.readString();
        return gender$$2;
    }

    private com.evnotec.messenger.rest.JSON.Games readGames(android.os.Parcel parcel$$9) {
        com.evnotec.messenger.rest.JSON.Games games$$2 = new com.evnotec.messenger.rest.JSON.Games();
        // lost is read before won, the same order writeGames uses, so swapping these lines would
        // exchange the two counts without any error.
        games$$2.lost = parcel$$9.readInt();
        games$$2.won = parcel$$9.readInt();
        return games$$2;
    }

    private com.evnotec.messenger.rest.JSON.Age readAge(android.os.Parcel parcel$$11) {
        com.evnotec.messenger.rest.JSON.Age age$$2 = new com.evnotec.messenger.rest.JSON.Age();
        age$$2.editable = parcel$$11.readInt() == 1;
        age$$2.value = parcel$$11.readInt();
        return age$$2;
    }

    private com.evnotec.messenger.rest.JSON.Likes readLikes(android.os.Parcel parcel$$13) {
        com.evnotec.messenger.rest.JSON.Likes likes$$2 = new com.evnotec.messenger.rest.JSON.Likes();
        int int$$3 = parcel$$13.readInt();
        // Likes.editable is nullable, so it takes two ints: a flag, then the value. For editable =
        // false the writer emits 1 then 0; the flag 1 is not negative, so the second int is read
        // and 0 == 1 gives false. A null editable is a single -1, and no second int is consumed.
        likes$$2.editable = int$$3 < 0 ? null : parcel$$13.readInt() == 1;
        likes$$2.value = parcel$$13.readInt() == -1 ? null : readLikeValue(parcel$$13);
        return likes$$2;
    }

    /**
     * Each list is prefixed by its size, or by -1 for null, and each element by its own presence
     * flag. For example, music holding one entry and then a null is written as 2, 1, four strings,
     * -1; reading 2 runs the loop twice, building one MusicLikeJSON and then adding null. A size
     * of 0 gives an empty list rather than null, so the two states stay distinct.
     */
    private com.evnotec.messenger.rest.JSON.LikeValue readLikeValue(android.os.Parcel parcel$$15) {
        java.util.ArrayList<com.evnotec.messenger.rest.JSON.MusicLikeJSON> arraylist$$1;
        java.util.ArrayList<com.evnotec.messenger.rest.JSON.GameLikeJSON> arraylist$$2;
        com.evnotec.messenger.rest.JSON.LikeValue likeValue$$2 = new com.evnotec.messenger.rest.JSON.LikeValue();
        int int$$4 = parcel$$15.readInt();
        if (int$$4 < 0) {
            arraylist$$1 = null;
        } else {
            arraylist$$1 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.MusicLikeJSON>();
            for (int i$$3 = 0; i$$3 < int$$4; i$$3++) {
                arraylist$$1.add(parcel$$15.readInt() == -1 ? null : readMusicLikeJSON(parcel$$15));
            }
        }
        likeValue$$2.music = arraylist$$1;
        int int$$5 = parcel$$15.readInt();
        // The games list follows the music list directly and uses the same
        // size-then-flagged-elements layout.
        if (int$$5 < 0) {
            arraylist$$2 = null;
        } else {
            arraylist$$2 = new java.util.ArrayList<com.evnotec.messenger.rest.JSON.GameLikeJSON>();
            for (int i$$4 = 0; i$$4 < int$$5; i$$4++) {
                arraylist$$2.add(parcel$$15.readInt() == -1 ? null : readGameLikeJSON(parcel$$15));
            }
        }
        likeValue$$2.games = arraylist$$2;
        return likeValue$$2;
    }

    /**
     * Field order must match writeMusicLikeJSON. The game variant has no genre, so the two types
     * cannot share a reader.
     */
    private com.evnotec.messenger.rest.JSON.MusicLikeJSON readMusicLikeJSON(android.os.Parcel parcel$$17) {
        com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$2 = new com.evnotec.messenger.rest.JSON.MusicLikeJSON();
        musicLikeJSON$$2.name = parcel$$17.readString();
        musicLikeJSON$$2.genre = parcel$$17.readString();
        musicLikeJSON$$2.id = parcel$$17.readString();
        musicLikeJSON$$2.category = parcel$$17.readString();
        return musicLikeJSON$$2;
    }

    private com.evnotec.messenger.rest.JSON.GameLikeJSON readGameLikeJSON(android.os.Parcel parcel$$19) {
        com.evnotec.messenger.rest.JSON.GameLikeJSON gameLikeJSON$$2 = new com.evnotec.messenger.rest.JSON.GameLikeJSON();
        gameLikeJSON$$2.name = parcel$$19.readString();
        gameLikeJSON$$2.id = parcel$$19.readString();
        gameLikeJSON$$2.category = parcel$$19.readString();
        return gameLikeJSON$$2;
    }

    /**
     * Mirrors writeProperties_JSON in this order: flagged premiumServices, hiddenFromSearch as 0
     * or 1, the gcmDevices list, three strings, then flagged notifications.
     */
    private com.evnotec.messenger.rest.JSON.Properties_JSON readProperties_JSON(android.os.Parcel parcel$$21) {
        java.util.ArrayList<String> arraylist$$3;
        com.evnotec.messenger.rest.JSON.Properties_JSON properties_JSON$$2 = new com.evnotec.messenger.rest.JSON.Properties_JSON();
        properties_JSON$$2.premiumServices = parcel$$21.readInt() == -1 ? null : readPremiumServices_JSON(parcel$$21);
        properties_JSON$$2.hiddenFromSearch = parcel$$21.readInt() == 1;
        int int$$6 = parcel$$21.readInt();
        if (int$$6 < 0) {
            arraylist$$3 = null;
        } else {
            arraylist$$3 = new java.util.ArrayList<String>();
            // Device strings carry no per-element flag, so the loop reads exactly the stored count
            // of strings one after another.
            for (int i$$5 = 0; i$$5 < int$$6; i$$5++) {
                arraylist$$3.add(parcel$$21.readString());
            }
        }
        properties_JSON$$2.gcmDevices = arraylist$$3;
        properties_JSON$$2.language = parcel$$21.readString();
        properties_JSON$$2.picture = parcel$$21.readString();
        properties_JSON$$2.email = parcel$$21.readString();
        properties_JSON$$2.notifications = parcel$$21.readInt() == -1 ? null : readNotifications_JSON(parcel$$21);
        return properties_JSON$$2;
    }

    private com.evnotec.messenger.rest.JSON.PremiumServices_JSON readPremiumServices_JSON(android.os.Parcel parcel$$25) {
        java.util.ArrayList<String> arraylist$$2;
        com.evnotec.messenger.rest.JSON.PremiumServices_JSON premiumServices_JSON$$2 = new com.evnotec.messenger.rest.JSON.PremiumServices_JSON();
        int int$$7 = parcel$$25.readInt();
        if (int$$7 < 0) {
            arraylist$$2 = null;
        } else {
            arraylist$$2 = new java.util.ArrayList<String>();
            for (int i$$6 = 0; i$$6 < int$$7; i$$6++) {
                arraylist$$2.add(parcel$$25.readString());
            }
        }
        premiumServices_JSON$$2.paidStickers = arraylist$$2;
        int int$$8 = parcel$$25.readInt();
        // disableAds uses the same nullable-boolean layout as Likes.editable: -1 alone for null,
        // otherwise 1 followed by 0 or 1.
        premiumServices_JSON$$2.disableAds = int$$8 < 0 ? null : parcel$$25.readInt() == 1;
        return premiumServices_JSON$$2;
    }

    private com.evnotec.messenger.rest.JSON.Notifications_JSON readNotifications_JSON(android.os.Parcel parcel$$29) {
        com.evnotec.messenger.rest.JSON.Notifications_JSON notifications_JSON$$2 = new com.evnotec.messenger.rest.JSON.Notifications_JSON();
        // The three notification switches are read in the order the writer emits them. Swapping
        // two of these reads would silently exchange their values rather than fail.
        notifications_JSON$$2.enabledGameMessages = parcel$$29.readInt() == 1;
        notifications_JSON$$2.enabledContacts = parcel$$29.readInt() == 1;
        notifications_JSON$$2.enabledMessages = parcel$$29.readInt() == 1;
        return notifications_JSON$$2;
    }

    /**
     * Counterpart of readUser: every write here must keep its position relative to the matching
     * read there.
     */
    private void writeUser(com.evnotec.messenger.rest.JSON.User user$$3, android.os.Parcel parcel$$31, int flags$$1) {
        parcel$$31.writeString(user$$3.uid);
        parcel$$31.writeString(user$$3.lastUpdated);
        parcel$$31.writeInt(user$$3.appVersion);
        parcel$$31.writeString(user$$3.lastSeen);
        parcel$$31.writeString(user$$3.contact_uid);
        parcel$$31.writeString(user$$3.displayName);
        // Each nested object is guarded by a presence int, which is -1 when null, or 1 followed by
        // the object's fields.
        if (user$$3.profile == null) {
            parcel$$31.writeInt(-1);
        } else {
            parcel$$31.writeInt(1);
            writeProfile(user$$3.profile, parcel$$31, flags$$1);
        }
        if (user$$3.properties == null) {
            parcel$$31.writeInt(-1);
        } else {
            parcel$$31.writeInt(1);
            writeProperties_JSON(user$$3.properties, parcel$$31, flags$$1);
        }
    }

    private void writeProfile(com.evnotec.messenger.rest.JSON.Profile profile$$3, android.os.Parcel parcel$$32, int flags$$2) {
        parcel$$32.writeString(profile$$3.profilePicture);
        parcel$$32.writeString(profile$$3.otherPicture1);
        parcel$$32.writeString(profile$$3.otherPicture2);
        if (profile$$3.gender == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeGender(profile$$3.gender, parcel$$32, flags$$2);
        }
        parcel$$32.writeString(profile$$3.otherPicture3);
        parcel$$32.writeString(profile$$3.displayName);
        if (profile$$3.games == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeGames(profile$$3.games, parcel$$32, flags$$2);
        }
        parcel$$32.writeString(profile$$3.about);
        parcel$$32.writeString(profile$$3.location);
        parcel$$32.writeString(profile$$3.shout);
        if (profile$$3.age == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeAge(profile$$3.age, parcel$$32, flags$$2);
        }
        if (profile$$3.likes == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeLikes(profile$$3.likes, parcel$$32, flags$$2);
        }
    }

    private void writeGender(com.evnotec.messenger.rest.JSON.Gender gender$$3, android.os.Parcel parcel$$34, int flags$$4) {
        // Primitive booleans become 1 or 0 with no presence flag, since they cannot be null.
        parcel$$34.writeInt(gender$$3.editable ? 1 : 0);
        parcel$$34.writeString(gender$$3.value);
    }

    private void writeGames(com.evnotec.messenger.rest.JSON.Games games$$3, android.os.Parcel parcel$$36, int flags$$5) {
        parcel$$36.writeInt(games$$3.lost);
        parcel$$36.writeInt(games$$3.won);
    }

    private void writeAge(com.evnotec.messenger.rest.JSON.Age age$$3, android.os.Parcel parcel$$38, int flags$$6) {
        parcel$$38.writeInt(age$$3.editable ? 1 : 0);
        parcel$$38.writeInt(age$$3.value);
    }

    private void writeLikes(com.evnotec.messenger.rest.JSON.Likes likes$$3, android.os.Parcel parcel$$40, int flags$$7) {
        // editable is a boxed Boolean, so a presence int comes before the 0 or 1 value. It takes
        // two ints when set and one when null.
        if (likes$$3.editable == null) {
            parcel$$40.writeInt(-1);
        } else {
            parcel$$40.writeInt(1);
            parcel$$40.writeInt(likes$$3.editable ? 1 : 0);
        }
        if (likes$$3.value == null) {
            parcel$$40.writeInt(-1);
        } else {
            parcel$$40.writeInt(1);
            writeLikeValue(likes$$3.value, parcel$$40, flags$$7);
        }
    }

    private void writeLikeValue(com.evnotec.messenger.rest.JSON.LikeValue likeValue$$3, android.os.Parcel parcel$$42, int flags$$9) {
        if (likeValue$$3.music == null) {
            parcel$$42.writeInt(-1);
        } else {
            // The list size also serves as the presence marker: 0 means an empty list, and -1 is
            // used only for null.
            parcel$$42.writeInt(likeValue$$3.music.size());
            for (com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON : likeValue$$3.music) {
                // Null elements are written as -1, so the reader restores them at the same index.
                if (musicLikeJSON == null) {
                    parcel$$42.writeInt(-1);
                } else {
                    parcel$$42.writeInt(1);
                    writeMusicLikeJSON(musicLikeJSON, parcel$$42, flags$$9);
                }
            }
        }
        if (likeValue$$3.games == null) {
            parcel$$42.writeInt(-1);
        } else {
            parcel$$42.writeInt(likeValue$$3.games.size());
            for (com.evnotec.messenger.rest.JSON.GameLikeJSON gameLikeJSON : likeValue$$3.games) {
                if (gameLikeJSON == null) {
                    parcel$$42.writeInt(-1);
                } else {
                    parcel$$42.writeInt(1);
                    writeGameLikeJSON(gameLikeJSON, parcel$$42, flags$$9);
                }
            }
        }
    }

    private void writeMusicLikeJSON(com.evnotec.messenger.rest.JSON.MusicLikeJSON musicLikeJSON$$3, android.os.Parcel parcel$$46, int flags$$10) {
        parcel$$46.writeString(musicLikeJSON$$3.name);
        parcel$$46.writeString(musicLikeJSON$$3.genre);
        parcel$$46.writeString(musicLikeJSON$$3.id);
        parcel$$46.writeString(musicLikeJSON$$3.category);
    }

    private void writeGameLikeJSON(com.evnotec.messenger.rest.JSON.GameLikeJSON gameLikeJSON$$3, android.os.Parcel parcel$$48, int flags$$11) {
        parcel$$48.writeString(gameLikeJSON$$3.name);
        parcel$$48.writeString(gameLikeJSON$$3.id);
        parcel$$48.writeString(gameLikeJSON$$3.category);
    }

    private void writeProperties_JSON(com.evnotec.messenger.rest.JSON.Properties_JSON properties_JSON$$3, android.os.Parcel parcel$$50, int flags$$12) {
        if (properties_JSON$$3.premiumServices == null) {
            parcel$$50.writeInt(-1);
        } else {
            parcel$$50.writeInt(1);
            writePremiumServices_JSON(properties_JSON$$3.premiumServices, parcel$$50, flags$$12);
        }
        // hiddenFromSearch is primitive and is written without a flag, between premiumServices and
        // gcmDevices.
        parcel$$50.writeInt(properties_JSON$$3.hiddenFromSearch ? 1 : 0);
        if (properties_JSON$$3.gcmDevices == null) {
            parcel$$50.writeInt(-1);
        } else {
            // Strings are written without element flags; the reader takes the count and then reads
            // that many strings.
            parcel$$50.writeInt(properties_JSON$$3.gcmDevices.size());
            for (String gcmDevice : properties_JSON$$3.gcmDevices) {
                parcel$$50.writeString(gcmDevice);
            }
        }
        parcel$$50.writeString(properties_JSON$$3.language);
        parcel$$50.writeString(properties_JSON$$3.picture);
        parcel$$50.writeString(properties_JSON$$3.email);
        if (properties_JSON$$3.notifications == null) {
            parcel$$50.writeInt(-1);
        } else {
            parcel$$50.writeInt(1);
            writeNotifications_JSON(properties_JSON$$3.notifications, parcel$$50, flags$$12);
        }
    }

    private void writePremiumServices_JSON(com.evnotec.messenger.rest.JSON.PremiumServices_JSON premiumServices_JSON$$3, android.os.Parcel parcel$$54, int flags$$13) {
        if (premiumServices_JSON$$3.paidStickers == null) {
            parcel$$54.writeInt(-1);
        } else {
            parcel$$54.writeInt(premiumServices_JSON$$3.paidStickers.size());
            for (String paidSticker : premiumServices_JSON$$3.paidStickers) {
                parcel$$54.writeString(paidSticker);
            }
        }
        // Writes the boxed disableAds as -1 when null, otherwise as 1 followed by its 0 or 1
        // value.
        if (premiumServices_JSON$$3.disableAds == null) {
            parcel$$54.writeInt(-1);
        } else {
            parcel$$54.writeInt(1);
            parcel$$54.writeInt(premiumServices_JSON$$3.disableAds ? 1 : 0);
        }
    }

    private void writeNotifications_JSON(com.evnotec.messenger.rest.JSON.Notifications_JSON notifications_JSON$$3, android.os.Parcel parcel$$58, int flags$$14) {
        parcel$$58.writeInt(notifications_JSON$$3.enabledGameMessages ? 1 : 0);
        parcel$$58.writeInt(notifications_JSON$$3.enabledContacts ? 1 : 0);
        parcel$$58.writeInt(notifications_JSON$$3.enabledMessages ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        if (user$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeUser(user$$0, parcel$$0, flags);
        }
    }

    @Override
    public com.evnotec.messenger.rest.JSON.User getParcel() {
        return user$$0;
    }

}
