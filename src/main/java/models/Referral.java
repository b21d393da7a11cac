/*
 * Passed on as the "Anggota" Parcelable extra from CheckoutActivity; all six fields are strings
 * taken straight from the list_referral reply.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member registered by the signed-in user, chosen at checkout.
 */
public class Referral implements Parcelable {
    private String id, name, address, telp, image, level;

    public Referral(String id, String name, String address, String telp, String image, String level) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.telp = telp;
        this.image = image;
        this.level = level;
    }

    protected Referral(Parcel in) {
        // Java evaluates arguments left to right, so these six reads follow the order
        // writeToParcel uses: id, name, address, telp, image, level.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Referral> CREATOR = new Creator<Referral>() {
        @Override
        public Referral createFromParcel(Parcel in) {
            return new Referral(in);
        }

        @Override
        public Referral[] newArray(int size) {
            return new Referral[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay identical to the reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(telp);
        dest.writeString(image);
        dest.writeString(level);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelp() {
        return telp;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }
}
