/*
 * Wraps a BroadcastSearch so it can travel through an Android Parcel, writing and reading its
 * fields in one fixed order. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and pass it to the static write and read methods. Those methods also pass it down to
 * BroadcastBase$$Parcelable, so one object graph shares a single identity map. An instance already
 * recorded in that map is written as just its integer key and is read back as the same instance.
 * The writes in write must match the reads in read field by field, or every later value lands in
 * the wrong field.
 */
package at.zalrizo.radiofm4.search.models;

import android.os.Parcel;
import android.os.Parcelable;

import at.zalrizo.radiofm4.general.model.BroadcastBase$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BroadcastSearch$$Parcelable implements Parcelable, ParcelWrapper<at.zalrizo.radiofm4.search.models.BroadcastSearch> {

  /**
   * The wrapped instance: writeToParcel serializes it and getParcel hands it back.
   */
  private at.zalrizo.radiofm4.search.models.BroadcastSearch broadcastSearch$$0;

  public BroadcastSearch$$Parcelable(at.zalrizo.radiofm4.search.models.BroadcastSearch broadcastSearch$$2) {
    broadcastSearch$$0 = broadcastSearch$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(broadcastSearch$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(at.zalrizo.radiofm4.search.models.BroadcastSearch broadcastSearch$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 when this instance has not yet been written in the current pass.
    int identity$$0 = identityMap$$0.getKey(broadcastSearch$$1);
    if (identity$$0 != -1) {
      // The instance was already written, so only its key goes out and a shared reference is not
      // serialized twice.
      parcel$$1.writeInt(identity$$0);
    } else {
      // For a new instance, registers it and writes the new key first so read can recognise it,
      // then writes every field in fixed order.
      parcel$$1.writeInt(identityMap$$0.put(broadcastSearch$$1));
      BroadcastBase$$Parcelable.write(broadcastSearch$$1.broadcast, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeInt(broadcastSearch$$1.broadcastDay);
      parcel$$1.writeString(broadcastSearch$$1.subtitle);
      // The boolean travels as an int, 1 for true and 0 for false.
      parcel$$1.writeInt(broadcastSearch$$1.isOnDemand ? 1 : 0);
      parcel$$1.writeString(broadcastSearch$$1.interpreter);
      parcel$$1.writeString(broadcastSearch$$1.programKey);
      parcel$$1.writeInt(broadcastSearch$$1.id);
      parcel$$1.writeString(broadcastSearch$$1.state);
      parcel$$1.writeString(broadcastSearch$$1.title);
      parcel$$1.writeString(broadcastSearch$$1.type);
      parcel$$1.writeString(broadcastSearch$$1.entity);
      // startISO uses Java serialization, so read has to cast the result back to DateTime.
      parcel$$1.writeSerializable(broadcastSearch$$1.startISO);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public at.zalrizo.radiofm4.search.models.BroadcastSearch getParcel() {
    return broadcastSearch$$0;
  }

  /**
   * Android uses this to rebuild the wrapper on the receiving side, and each call reads with its
   * own empty identity map.
   */
  public static final Parcelable.Creator<BroadcastSearch$$Parcelable> CREATOR = new Parcelable.Creator<BroadcastSearch$$Parcelable>() {
    public BroadcastSearch$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new BroadcastSearch$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public BroadcastSearch$$Parcelable[] newArray(int size) {
      return new BroadcastSearch$$Parcelable[size];
    }
  };

  public static at.zalrizo.radiofm4.search.models.BroadcastSearch read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    // The first int is the identity key that write put in front of the fields.
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved key belongs to an object whose fields are still being read, so a reference back
      // to it cannot be resolved.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // For a known key, returns the instance built earlier in this pass instead of reading fields
      // again.
      return (at.zalrizo.radiofm4.search.models.BroadcastSearch) identityMap$$1.get(identity$$1);
    }
    // Reserves a slot and stores the empty instance before the nested BroadcastBase is read with
    // the same map.
    int key$$0 = identityMap$$1.reserve();
    at.zalrizo.radiofm4.search.models.BroadcastSearch broadcastSearch$$4 = new at.zalrizo.radiofm4.search.models.BroadcastSearch();
    identityMap$$1.put(key$$0, broadcastSearch$$4);
    broadcastSearch$$4.broadcast = BroadcastBase$$Parcelable.read(parcel$$3, identityMap$$1);
    broadcastSearch$$4.broadcastDay = parcel$$3.readInt();
    broadcastSearch$$4.subtitle = parcel$$3.readString();
    // Only 1 becomes true; any other int gives false.
    broadcastSearch$$4.isOnDemand = parcel$$3.readInt() == 1;
    broadcastSearch$$4.interpreter = parcel$$3.readString();
    broadcastSearch$$4.programKey = parcel$$3.readString();
    broadcastSearch$$4.id = parcel$$3.readInt();
    broadcastSearch$$4.state = parcel$$3.readString();
    broadcastSearch$$4.title = parcel$$3.readString();
    broadcastSearch$$4.type = parcel$$3.readString();
    broadcastSearch$$4.entity = parcel$$3.readString();
    broadcastSearch$$4.startISO = (DateTime) parcel$$3.readSerializable();
    // Records the finished instance under the key read from the parcel, so later occurrences of
    // that key resolve to it.
    identityMap$$1.put(identity$$1, broadcastSearch$$4);
    return broadcastSearch$$4;
  }
}
