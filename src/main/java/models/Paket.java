/*
 * Carries a package between activities as a Parcelable extra; CheckoutActivity receives it and
 * passes it on under "Paket".
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shopping package of the user's branch; qty is the number of weeks it is paid over.
 */
public class Paket implements Parcelable {
    private String id, code, title;
    private int qty;

    public Paket(String id, String code, String title, int qty) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.qty = qty;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, three strings and then the int;
     * changing one side without the other garbles the values.
     */
    protected Paket(Parcel in) {
        id = in.readString();
        code = in.readString();
        title = in.readString();
        qty = in.readInt();
    }

    public static final Creator<Paket> CREATOR = new Creator<Paket>() {
        @Override
        public Paket createFromParcel(Parcel in) {
            return new Paket(in);
        }

        @Override
        public Paket[] newArray(int size) {
            return new Paket[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeInt(qty);
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getQty() {
        return qty;
    }
}
