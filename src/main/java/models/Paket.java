package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shopping package of the user's branch; qty is the number of weeks it is paid over.
 */
public class Paket implements Parcelable {
    private String id, code, title1;
    private int qty;

    public Paket(String id, String code, String title1, int qty) {
        this.id = id;
        this.code = code;
        this.title1 = title1;
        this.qty = qty;
    }

    protected Paket(Parcel in) {
        id = in.readString();
        code = in.readString();
        title1 = in.readString();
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(title1);
        dest.writeInt(qty);
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle1() {
        return title1;
    }

    public int getQty() {
        return qty;
    }
}
