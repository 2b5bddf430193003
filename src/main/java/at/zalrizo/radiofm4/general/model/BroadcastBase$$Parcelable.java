/*
 * Converts a BroadcastBase to and from an Android Parcel with the Parceler library, one field at a
 * time. write and read go through the fields in the same fixed order, because a Parcel holds
 * values by position and not by name. Both share an IdentityCollection for one pass. An object met
 * again in the same pass is written only as its integer key and read back as the same instance.
 * The images are handled through Image$$Parcelable with that same collection, so identity is kept
 * across nested objects.
 */
package at.zalrizo.radiofm4.general.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * ParcelWrapper class for BroadcastBase
 */
public class BroadcastBase$$Parcelable implements Parcelable, ParcelWrapper<BroadcastBase> {

    /**
     * Android looks up this static CREATOR to rebuild the wrapper, and each unparcel starts with a
     * fresh IdentityCollection.
     */
    public static final Parcelable.Creator<BroadcastBase$$Parcelable> CREATOR = new Creator<BroadcastBase$$Parcelable>() {
        @Override
        public BroadcastBase$$Parcelable createFromParcel(Parcel parcel) {
            return new BroadcastBase$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BroadcastBase$$Parcelable[] newArray(int size) {
            return new BroadcastBase$$Parcelable[size];
        }
    };
    private BroadcastBase broadcastBase$$0;

    public BroadcastBase$$Parcelable(BroadcastBase base) {
        broadcastBase$$0 = base;
    }

    public static void write(BroadcastBase base, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an instance not yet written in this pass; any other key means the
        // object was already written, so only the key goes out and shared references stay shared.
        int key = identityCollection.getKey(base);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The newly assigned key is written first, so read can tell a new object from a repeat.
        parcel.writeInt(identityCollection.put(base));
        parcel.writeSerializable(base.niceTimeISO);
        // A count of -1 stands for a null list, so read can tell null apart from an empty list,
        // which has count 0.
        if (base.images == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(base.images.size());
            for (Image image : base.images) {
                Image$$Parcelable.write(image, parcel, flags, identityCollection);
            }
        }
        // Booleans travel as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(base.isOnDemand ? 1 : 0);
        parcel.writeString(base.description);
        parcel.writeString(base.programKey);
        parcel.writeString(base.title);
        parcel.writeString(base.programTitle);
        parcel.writeInt(base.broadcastDay);
        parcel.writeString(base.subtitle);
        parcel.writeInt(base.id);
        parcel.writeSerializable(base.endISO);
        parcel.writeInt(base.selected ? 1 : 0);
        parcel.writeSerializable(base.startISO);
    }

    /**
     * Must read in exactly the order write used; adding a field to one method without the other
     * shifts every later value.
     */
    public static BroadcastBase read(Parcel parcel, IdentityCollection identityCollection) {
        ArrayList<Image> imageList;
        int key = parcel.readInt();
        // A known key that is not reserved points to an object already rebuilt in this pass, and
        // that instance is returned. A key still only reserved means an object refers back to
        // itself while it is being built.
        if (identityCollection.containsKey(key)) {
            if (!identityCollection.isReserved(key)) {
                return (BroadcastBase) identityCollection.get(key);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The empty object is registered before its fields are read, so nested reads that reach it
        // again find it in the collection.
        int reservedKey = identityCollection.reserve();
        BroadcastBase base = new BroadcastBase();
        identityCollection.put(reservedKey, base);
        base.niceTimeISO = (DateTime) parcel.readSerializable();
        int imageCount = parcel.readInt();
        // A negative count restores null rather than an empty list.
        if (imageCount < 0) {
            imageList = null;
        } else {
            imageList = new ArrayList<>(imageCount);
            for (int index = 0; index < imageCount; index++) {
                imageList.add(Image$$Parcelable.read(parcel, identityCollection));
            }
        }
        base.images = imageList;
        base.isOnDemand = parcel.readInt() == 1;
        base.description = parcel.readString();
        base.programKey = parcel.readString();
        base.title = parcel.readString();
        base.programTitle = parcel.readString();
        base.broadcastDay = parcel.readInt();
        base.subtitle = parcel.readString();
        base.id = parcel.readInt();
        base.endISO = (DateTime) parcel.readSerializable();
        base.selected = parcel.readInt() == 1;
        base.startISO = (DateTime) parcel.readSerializable();
        // Storing the object under the key from the parcel lets later occurrences of that key
        // resolve to this instance.
        identityCollection.put(key, base);
        return base;
    }

    public BroadcastBase getParcel() {
        return broadcastBase$$0;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(broadcastBase$$0, parcel, flags, new IdentityCollection());
    }
}
