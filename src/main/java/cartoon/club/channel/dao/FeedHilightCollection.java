/*
 * Wraps a Gson response whose data field is one HilightDataListItem, alongside the is_error
 * string, and makes both parcelable. A public no-argument constructor lets callers build an empty
 * instance and fill it through the setters.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedHilightCollection implements Parcelable {

    @SerializedName("data")
    private HilightDataListItem data;

    @SerializedName("is_error")
    private String is_error;

    public FeedHilightCollection() {
    }

    /**
     * Reads is_error first and then data, the same order writeToParcel uses; the class loader lets
     * readParcelable resolve HilightDataListItem by the name written with it.
     */
    protected FeedHilightCollection(Parcel in) {
        is_error = in.readString();
        data = in.readParcelable(HilightDataListItem.class.getClassLoader());
    }

    public static final Creator<FeedHilightCollection> CREATOR = new Creator<FeedHilightCollection>() {
        @Override
        public FeedHilightCollection createFromParcel(Parcel in) {
            return new FeedHilightCollection(in);
        }

        @Override
        public FeedHilightCollection[] newArray(int size) {
            return new FeedHilightCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        // writeParcelable stores the class name before the object's own fields, and a null data is
        // written as a null marker.
        dest.writeParcelable(data, flags);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public HilightDataListItem getData() {
        return data;
    }

    public void setData(HilightDataListItem data) {
        this.data = data;
    }
}
