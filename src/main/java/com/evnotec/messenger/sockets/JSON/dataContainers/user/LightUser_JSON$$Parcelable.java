package com.evnotec.messenger.sockets.JSON.dataContainers.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotec.messenger.persistance.entities.User;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Generated implementation of {@link org.parceler.Parcel} annotated object.  Do not edit directly!
 */
public class LightUser_JSON$$Parcelable implements Parcelable, ParcelWrapper<LightUser_JSON> {

  private LightUser_JSON lightUser;

  public LightUser_JSON$$Parcelable(LightUser_JSON lightUser$$2) {
    lightUser = lightUser$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(lightUser, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(LightUser_JSON lightUser$$1, Parcel parcel$$1, int flags, IdentityCollection identitiesMap$$0) {
    int identity$$0 = identitiesMap$$0.getKey(lightUser$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identitiesMap$$0.put(lightUser$$1));
      parcel$$1.writeString(lightUser$$1.uid);
      parcel$$1.writeString(lightUser$$1.lastUpdated);
      parcel$$1.writeString(lightUser$$1.profilePicture);
      parcel$$1.writeInt(lightUser$$1.appVersion);
      User.Gender gender$$0 = lightUser$$1.genderValue;
      parcel$$1.writeString(gender$$0 == null ? null : gender$$0.name());
      parcel$$1.writeString(lightUser$$1.gender);
      parcel$$1.writeString(lightUser$$1.displayName);
      parcel$$1.writeString(lightUser$$1.location);
      parcel$$1.writeInt(lightUser$$1.age);
      parcel$$1.writeInt(lightUser$$1.points);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public LightUser_JSON getParcel() {
    return lightUser;
  }

  public static final Parcelable.Creator<LightUser_JSON$$Parcelable> CREATOR = new Creator<LightUser_JSON$$Parcelable>() {
    @Override
    public LightUser_JSON$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new LightUser_JSON$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public LightUser_JSON$$Parcelable[] newArray(int size) {
      return new LightUser_JSON$$Parcelable[size];
    }
  };

  public static LightUser_JSON read(Parcel parcel$$5, IdentityCollection identitiesMap$$2) {
    int identity$$3 = parcel$$5.readInt();
    if (identitiesMap$$2.containsKey(identity$$3)) {
      if (identitiesMap$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LightUser_JSON) identitiesMap$$2.get(identity$$3);
    }
    int key$$1 = identitiesMap$$2.reserve();
    LightUser_JSON lightUser$$0 = new LightUser_JSON();
    identitiesMap$$2.put(key$$1, lightUser$$0);
    lightUser$$0.uid = parcel$$5.readString();
    lightUser$$0.lastUpdated = parcel$$5.readString();
    lightUser$$0.profilePicture = parcel$$5.readString();
    lightUser$$0.appVersion = parcel$$5.readInt();
    String gender$$1 = parcel$$5.readString();
    lightUser$$0.genderValue = gender$$1 == null ? null : Enum.valueOf(User.Gender.class, gender$$1);

    lightUser$$0.gender = parcel$$5.readString();
    lightUser$$0.displayName = parcel$$5.readString();
    lightUser$$0.location = parcel$$5.readString();
    lightUser$$0.age = parcel$$5.readInt();
    lightUser$$0.points = parcel$$5.readInt();
    identitiesMap$$2.put(identity$$3, lightUser$$0);
    return lightUser$$0;
  }
}
