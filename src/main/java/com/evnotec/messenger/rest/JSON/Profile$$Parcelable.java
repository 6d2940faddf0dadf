/*
 * Moves a Profile, together with its nested Gender, Games, Age, Likes, LikeValue and like-entry
 * lists, into and out of an Android Parcel so it can be passed between components. writeToParcel
 * walks the object graph through the private write helpers, and the Parcel constructor walks the
 * same graph through the matching read helpers, field by field in one fixed order. Each nullable
 * object is preceded by a marker int, -1 for null and 1 for present, and each list by its size or
 * -1 for null. Because the format carries no field names, any change to one write helper must be
 * mirrored in its read helper at the same position.
 */
package com.evnotec.messenger.rest.JSON;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Profile$$Parcelable implements Parcelable, ParcelWrapper<Profile> {

  /**
   * The wrapped Profile; it may be null, and getParcel returns it as is.
   */
  private Profile profile$$0;

  /**
   * Required by the Parcelable contract: the platform calls createFromParcel to rebuild a wrapper
   * and newArray to size typed arrays, which start out filled with nulls.
   */
  public static final Creator<Profile$$Parcelable> CREATOR = new Creator<Profile$$Parcelable>() {
    @Override
    public Profile$$Parcelable createFromParcel(Parcel parcel) {
      return new Profile$$Parcelable(parcel);
    }

    @Override
    public Profile$$Parcelable[] newArray(int size) {
      return new Profile$$Parcelable[size];
    }
  };

  /**
   * Rebuilds from a Parcel positioned at what writeToParcel wrote: a leading marker of -1 yields a
   * null Profile, and any other value means a Profile follows.
   */
  public Profile$$Parcelable(Parcel parcel$$3) {
    Profile profile$$2;
    if (parcel$$3.readInt() == -1) {
      profile$$2 = null;
    } else {
      profile$$2 = readcom_evnotec_messenger_rest_JSON_Profile(parcel$$3);
    }
    profile$$0 = profile$$2;
  }

  /**
   * Wraps an existing Profile by reference for writing; nothing is read or copied here.
   */
  public Profile$$Parcelable(Profile profile$$2) {
    profile$$0 = profile$$2;
  }

  /**
   * Writes -1 alone for a null Profile, else 1 followed by the Profile fields; the flags are
   * passed on to each helper.
   */
  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (profile$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_Profile(profile$$0, parcel$$0, flags);
    }
  }

  /**
   * Returning 0 tells the platform that the written data holds no special objects such as file
   * descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Profile getParcel() {
    return profile$$0;
  }

  /**
   * Reads in exactly the order writecom_evnotec_messenger_rest_JSON_Profile writes: three picture
   * strings, Gender, two strings, Games, three strings, Age, then Likes. For example, a Profile
   * whose four nested objects are all null comes in as three strings, -1, two strings, -1, three
   * strings, -1, -1.
   */
  private Profile readcom_evnotec_messenger_rest_JSON_Profile(Parcel parcel$$1) {
    Profile profile$$1 = new Profile();
    profile$$1.profilePicture = parcel$$1.readString();
    profile$$1.otherPicture1 = parcel$$1.readString();
    profile$$1.otherPicture2 = parcel$$1.readString();
    Gender gender$$1;
    if (parcel$$1.readInt() == -1) {
      gender$$1 = null;
    } else {
      gender$$1 = readcom_evnotec_messenger_rest_JSON_Gender(parcel$$1);
    }
    profile$$1.gender = gender$$1;
    profile$$1.otherPicture3 = parcel$$1.readString();
    profile$$1.displayName = parcel$$1.readString();
    Games games$$1;
    if (parcel$$1.readInt() == -1) {
      games$$1 = null;
    } else {
      games$$1 = readcom_evnotec_messenger_rest_JSON_Games(parcel$$1);
    }
    profile$$1.games = games$$1;
    profile$$1.about = parcel$$1.readString();
    profile$$1.location = parcel$$1.readString();
    profile$$1.shout = parcel$$1.readString();
    Age age$$1;
    if (parcel$$1.readInt() == -1) {
      age$$1 = null;
    } else {
      age$$1 = readcom_evnotec_messenger_rest_JSON_Age(parcel$$1);
    }
    profile$$1.age = age$$1;
    Likes likes$$1;
    if (parcel$$1.readInt() == -1) {
      likes$$1 = null;
    } else {
      likes$$1 = readcom_evnotec_messenger_rest_JSON_Likes(parcel$$1);
    }
    profile$$1.likes = likes$$1;
    return profile$$1;
  }

  private Gender readcom_evnotec_messenger_rest_JSON_Gender(Parcel parcel$$2) {
    Gender gender$$2 = new Gender();
    // Any int other than 1 reads as false, matching the 1 or 0 that the Gender writer puts down.
    gender$$2.editable = ((parcel$$2.readInt() == 1) ? true : false);
    gender$$2.value = parcel$$2.readString();
    return gender$$2;
  }

  private Games readcom_evnotec_messenger_rest_JSON_Games(Parcel parcel$$3) {
    Games games$$2 = new Games();
    // lost must come before won, as in the Games writer; swapping either side would silently swap
    // the two counts.
    games$$2.lost = parcel$$3.readInt();
    games$$2.won = parcel$$3.readInt();
    return games$$2;
  }

  private Age readcom_evnotec_messenger_rest_JSON_Age(Parcel parcel$$4) {
    Age age$$2 = new Age();
    age$$2.editable = ((parcel$$4.readInt() == 1) ? true : false);
    age$$2.value = parcel$$4.readInt();
    return age$$2;
  }

  private Likes readcom_evnotec_messenger_rest_JSON_Likes(Parcel parcel$$5) {
    Likes likes$$2 = new Likes();
    Boolean editable$$0;
    // editable is a nullable Boolean, so it takes two ints: a marker, where any negative value
    // means null, and then 1 or 0 for the value itself. The second read happens only when the
    // marker was not negative.
    if (parcel$$5.readInt() < 0) {
      editable$$0 = null;
    } else {
      editable$$0 = ((parcel$$5.readInt() == 1) ? true : false);
    }
    likes$$2.editable = editable$$0;
    LikeValue value$$0;
    if (parcel$$5.readInt() == -1) {
      value$$0 = null;
    } else {
      value$$0 = readcom_evnotec_messenger_rest_JSON_LikeValue(parcel$$5);
    }
    likes$$2.value = value$$0;
    return likes$$2;
  }

  private LikeValue readcom_evnotec_messenger_rest_JSON_LikeValue(Parcel parcel$$6) {
    LikeValue likeValue$$2 = new LikeValue();
    ArrayList<MusicLikeJSON> music$$0;
    // A negative count yields a null list and zero an empty list. With a count of 2 and markers 1
    // then -1, the list gets one MusicLikeJSON built from four strings and then a null element, so
    // nulls inside the list survive the round trip.
    int count$$0 = parcel$$6.readInt();
    if (count$$0 < 0) {
      music$$0 = null;
    } else {
      music$$0 = new ArrayList<MusicLikeJSON>();
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        MusicLikeJSON musicLikeJSON$$1;
        if (parcel$$6.readInt() == -1) {
          musicLikeJSON$$1 = null;
        } else {
          musicLikeJSON$$1 = readcom_evnotec_messenger_rest_JSON_MusicLikeJSON(parcel$$6);
        }
        music$$0.add(musicLikeJSON$$1);
      }
    }
    likeValue$$2.music = music$$0;
    ArrayList<GameLikeJSON> games$$3;
    // The games list follows the music list and is read the same way.
    int count$$1 = parcel$$6.readInt();
    if (count$$1 < 0) {
      games$$3 = null;
    } else {
      games$$3 = new ArrayList<GameLikeJSON>();
      for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
        GameLikeJSON gameLikeJSON$$1;
        if (parcel$$6.readInt() == -1) {
          gameLikeJSON$$1 = null;
        } else {
          gameLikeJSON$$1 = readcom_evnotec_messenger_rest_JSON_GameLikeJSON(parcel$$6);
        }
        games$$3.add(gameLikeJSON$$1);
      }
    }
    likeValue$$2.games = games$$3;
    return likeValue$$2;
  }

  private MusicLikeJSON readcom_evnotec_messenger_rest_JSON_MusicLikeJSON(Parcel parcel$$7) {
    MusicLikeJSON musicLikeJSON$$2 = new MusicLikeJSON();
    musicLikeJSON$$2.name = parcel$$7.readString();
    musicLikeJSON$$2.genre = parcel$$7.readString();
    musicLikeJSON$$2.id = parcel$$7.readString();
    musicLikeJSON$$2.category = parcel$$7.readString();
    return musicLikeJSON$$2;
  }

  private GameLikeJSON readcom_evnotec_messenger_rest_JSON_GameLikeJSON(Parcel parcel$$8) {
    GameLikeJSON gameLikeJSON$$2 = new GameLikeJSON();
    gameLikeJSON$$2.name = parcel$$8.readString();
    gameLikeJSON$$2.id = parcel$$8.readString();
    gameLikeJSON$$2.category = parcel$$8.readString();
    return gameLikeJSON$$2;
  }

  /**
   * Writes each field of a non-null Profile; the caller has already written the presence marker.
   * Nested objects get their own -1 or 1 marker so the reader knows whether to descend into them.
   */
  private void writecom_evnotec_messenger_rest_JSON_Profile(Profile profile$$3, Parcel parcel$$9, int flags$$3) {
    parcel$$9.writeString(profile$$3.profilePicture);
    parcel$$9.writeString(profile$$3.otherPicture1);
    parcel$$9.writeString(profile$$3.otherPicture2);
    if (profile$$3.gender == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_Gender(profile$$3.gender, parcel$$9, flags$$3);
    }
    parcel$$9.writeString(profile$$3.otherPicture3);
    parcel$$9.writeString(profile$$3.displayName);
    if (profile$$3.games == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_Games(profile$$3.games, parcel$$9, flags$$3);
    }
    parcel$$9.writeString(profile$$3.about);
    parcel$$9.writeString(profile$$3.location);
    parcel$$9.writeString(profile$$3.shout);
    if (profile$$3.age == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_Age(profile$$3.age, parcel$$9, flags$$3);
    }
    if (profile$$3.likes == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_Likes(profile$$3.likes, parcel$$9, flags$$3);
    }
  }

  private void writecom_evnotec_messenger_rest_JSON_Gender(Gender gender$$3, Parcel parcel$$10, int flags$$4) {
    parcel$$10.writeInt((gender$$3.editable) ? 1 : 0);
    parcel$$10.writeString(gender$$3.value);
  }

  private void writecom_evnotec_messenger_rest_JSON_Games(Games games$$4, Parcel parcel$$11, int flags$$5) {
    parcel$$11.writeInt(games$$4.lost);
    parcel$$11.writeInt(games$$4.won);
  }

  private void writecom_evnotec_messenger_rest_JSON_Age(Age age$$3, Parcel parcel$$12, int flags$$6) {
    parcel$$12.writeInt((age$$3.editable) ? 1 : 0);
    parcel$$12.writeInt(age$$3.value);
  }

  private void writecom_evnotec_messenger_rest_JSON_Likes(Likes likes$$3, Parcel parcel$$13, int flags$$7) {
    // Writes two ints for a present editable (1, then 1 or 0) and one int, -1, for a null one,
    // matching the reader's branching.
    if (likes$$3.editable == null) {
      parcel$$13.writeInt(-1);
    } else {
      parcel$$13.writeInt(1);
      parcel$$13.writeInt((likes$$3.editable) ? 1 : 0);
    }
    if (likes$$3.value == null) {
      parcel$$13.writeInt(-1);
    } else {
      parcel$$13.writeInt(1);
      writecom_evnotec_messenger_rest_JSON_LikeValue(likes$$3.value, parcel$$13, flags$$7);
    }
  }

  private void writecom_evnotec_messenger_rest_JSON_LikeValue(LikeValue likeValue$$3, Parcel parcel$$14, int flags$$8) {
    if (likeValue$$3.music == null) {
      parcel$$14.writeInt(-1);
    } else {
      // The list size goes first so the reader knows how many element markers to expect; each
      // element then writes -1 if null, or 1 and its four strings. A music list with one entry and
      // a null games list thus produces 1, 1, four strings, -1.
      parcel$$14.writeInt(likeValue$$3.music.size());
      for (MusicLikeJSON musicLikeJSON$$3 : likeValue$$3.music) {
        if (musicLikeJSON$$3 == null) {
          parcel$$14.writeInt(-1);
        } else {
          parcel$$14.writeInt(1);
          writecom_evnotec_messenger_rest_JSON_MusicLikeJSON(musicLikeJSON$$3, parcel$$14, flags$$8);
        }
      }
    }
    if (likeValue$$3.games == null) {
      parcel$$14.writeInt(-1);
    } else {
      parcel$$14.writeInt(likeValue$$3.games.size());
      for (GameLikeJSON gameLikeJSON$$3 : likeValue$$3.games) {
        if (gameLikeJSON$$3 == null) {
          parcel$$14.writeInt(-1);
        } else {
          parcel$$14.writeInt(1);
          writecom_evnotec_messenger_rest_JSON_GameLikeJSON(gameLikeJSON$$3, parcel$$14, flags$$8);
        }
      }
    }
  }

  /**
   * The order is name, genre, id, category, the same order in which the MusicLikeJSON reader
   * assigns them.
   */
  private void writecom_evnotec_messenger_rest_JSON_MusicLikeJSON(MusicLikeJSON musicLikeJSON$$3, Parcel parcel$$15, int flags$$9) {
    parcel$$15.writeString(musicLikeJSON$$3.name);
    parcel$$15.writeString(musicLikeJSON$$3.genre);
    parcel$$15.writeString(musicLikeJSON$$3.id);
    parcel$$15.writeString(musicLikeJSON$$3.category);
  }

  private void writecom_evnotec_messenger_rest_JSON_GameLikeJSON(GameLikeJSON gameLikeJSON$$3, Parcel parcel$$16, int flags$$10) {
    parcel$$16.writeString(gameLikeJSON$$3.name);
    parcel$$16.writeString(gameLikeJSON$$3.id);
    parcel$$16.writeString(gameLikeJSON$$3.category);
  }
}
