/*
 * Wraps the Gson response for a list of cartoon items, pairing the data array with the is_error
 * string, and makes both parcelable.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedCartoonAllCollection implements Parcelable {

    public FeedCartoonAllCollection() {
    }

    @SerializedName("data")
    private List<CartoonAllitem> data;

    @SerializedName("is_error")
    private String is_error;

    /**
     * is_error is read first and the list second, matching writeToParcel; each item is rebuilt by
     * CartoonAllitem.CREATOR, so only its four parceled fields survive.
     */
    protected FeedCartoonAllCollection(Parcel in) {
        is_error = in.readString();
        data = in.createTypedArrayList(CartoonAllitem.CREATOR);
    }

    public static final Creator<FeedCartoonAllCollection> CREATOR = new Creator<FeedCartoonAllCollection>() {
        @Override
        public FeedCartoonAllCollection createFromParcel(Parcel in) {
            return new FeedCartoonAllCollection(in);
        }

        @Override
        public FeedCartoonAllCollection[] newArray(int size) {
            return new FeedCartoonAllCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        // writeTypedList writes each element's fields without its class name, which is why the
        // read side must name CartoonAllitem.CREATOR.
        dest.writeTypedList(data);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public List<CartoonAllitem> getData() {
        return data;
    }

    public void setData(List<CartoonAllitem> data) {
        this.data = data;
    }
}
