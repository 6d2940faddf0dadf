/*
 * Wraps a RandomGameProperties so it can travel in an Android Parcel through Parceler. write emits
 * an identity int and then the fields, and read rebuilds them in the same order. A shared
 * IdentityCollection lets an object met twice be written once and restored as the same instance.
 */
package com.evnotec.messenger.games.randomGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.rest.JSON.UserJSON$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RandomGameProperties$$Parcelable implements Parcelable, ParcelWrapper<RandomGameProperties> {

  private RandomGameProperties randomGameProperties$$0;


  public static final Parcelable.Creator<RandomGameProperties$$Parcelable> CREATOR = new Parcelable.Creator<RandomGameProperties$$Parcelable>()
  {
    @Override
    public RandomGameProperties$$Parcelable createFromParcel(Parcel parcel)
    {
      return new RandomGameProperties$$Parcelable(read(parcel, new IdentityCollection()));
    }
    @Override
    public RandomGameProperties$$Parcelable[] newArray(int size)
    {
      return new RandomGameProperties$$Parcelable[size];
    }
  }
  ;

  public RandomGameProperties$$Parcelable(RandomGameProperties randomGameProperties)
  {
    randomGameProperties$$0 = randomGameProperties;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags$$0)
  {
    write(randomGameProperties$$0, parcel$$2, flags$$0, new IdentityCollection());
  }

  /**
   * An instance already written emits only its identity key. A new instance gets a fresh key
   * followed by its fields, and their order must match read exactly.
   */
  public static void write(RandomGameProperties randomGameProperties, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(randomGameProperties);
    if (identity != -1)
    {
      parcel.writeInt(identity);
    }
    else
    {
      parcel.writeInt(identityMap.put(randomGameProperties));
      parcel.writeString(randomGameProperties.whoGoesFirstUid);
      parcel.writeInt(randomGameProperties.isAlreadyAContact ? 1 : 0);
      // The opponent goes through its own wrapper with the same identity map, so a user shared
      // elsewhere in the graph is written only once.
      UserJSON$$Parcelable.write(randomGameProperties.userOpponent, parcel, flags, identityMap);
      parcel.writeString(randomGameProperties.chatroomId);
    }
  }

  @Override
  public RandomGameProperties getParcel()
  {
    return randomGameProperties$$0;
  }

  public static RandomGameProperties read(Parcel parcel$$4, IdentityCollection identityMap$$1)
  {
    int identity$$0 = parcel$$4.readInt();
    // A known key either points at an instance still being built, which is a loop and aborts, or
    // returns the earlier instance.
    if (identityMap$$1.containsKey(identity$$0))
    {
      if (identityMap$$1.isReserved(identity$$0))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RandomGameProperties) identityMap$$1.get(identity$$0);
    }
    // The new object is registered under a reserved key before its fields are read, so nested
    // reads can resolve it. Afterwards it is also stored under the key read from the parcel.
    int key$$2 = identityMap$$1.reserve();
    RandomGameProperties randomGameProperties$$1 = new RandomGameProperties();
    identityMap$$1.put(key$$2, randomGameProperties$$1);
    randomGameProperties$$1.whoGoesFirstUid = parcel$$4.readString();
    randomGameProperties$$1.isAlreadyAContact = parcel$$4.readInt() == 1;
    randomGameProperties$$1.userOpponent = UserJSON$$Parcelable.read(parcel$$4, identityMap$$1);
    randomGameProperties$$1.chatroomId = parcel$$4.readString();
    identityMap$$1.put(identity$$0, randomGameProperties$$1);
    return randomGameProperties$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
