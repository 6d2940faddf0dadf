/*
 * Wraps a GameProperties so it can travel in an Android Parcel, implementing Parceler's
 * ParcelWrapper to hand the object back through getParcel. Writing puts a marker int first, -1 for
 * null or 1 otherwise, then the four fields; the Parcel constructor, reached through CREATOR,
 * reads them back in the same order by setting GameProperties' package-private fields directly.
 */
package com.evnotec.messenger.main.games;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GameProperties$$Parcelable implements Parcelable, ParcelWrapper<GameProperties> {

    private GameProperties gameProperties;

    public GameProperties$$Parcelable(Parcel in) {
        // Any marker other than -1 is treated as present, so reader and writer must agree on the
        // marker values.
        gameProperties = in.readInt() == -1 ? null :  readGameProperties(in);
    }

    public GameProperties$$Parcelable(GameProperties gameProperties) {
        this.gameProperties = gameProperties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (gameProperties == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeGameProperties(gameProperties, dest, flags);
        }
    }

    /**
     * Must read fields in the exact order writeGameProperties writes them, gameID, isRandom,
     * firstMoveUID, chatroomID; reordering either side misaligns every later value. Only a stored
     * 1 reads back as true.
     */
    private GameProperties readGameProperties(Parcel in) {
        GameProperties _gameProperties = new GameProperties();
        _gameProperties.gameID = in.readInt();
        _gameProperties.isRandom = in.readInt() == 1;
        _gameProperties.firstMoveUID = in.readString();
        _gameProperties.chatroomID = in.readString();
        return _gameProperties;
    }

    private void writeGameProperties(GameProperties obj, Parcel dest, int flags) {
        dest.writeInt(obj.gameID);
        dest.writeInt(obj.isRandom ? 1 : 0);
        dest.writeString(obj.firstMoveUID);
        dest.writeString(obj.chatroomID);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GameProperties getParcel() {
        return gameProperties;
    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements android.os.Parcelable.Creator<GameProperties$$Parcelable> {

        @Override
        public GameProperties$$Parcelable createFromParcel(Parcel source) {
            return new GameProperties$$Parcelable(source);
        }

        @Override
        public GameProperties$$Parcelable[] newArray(int size) {
            return new GameProperties$$Parcelable[size];
        }
    }
}
