/*
 * Wraps a Gson response for one SynopsisDataItem under data, plus the is_error string, and carries
 * both through a Parcel. Its only declared constructor is the protected Parcel one.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedSynopsisCollection implements Parcelable {

    @SerializedName("data")
    private SynopsisDataItem data;

    @SerializedName("is_error")
    private String is_error;

    protected FeedSynopsisCollection(Parcel in) {
        is_error = in.readString();
        // Reads data after is_error, matching writeToParcel; the class loader resolves
        // SynopsisDataItem from the class name that writeParcelable stored.
        data = in.readParcelable(SynopsisDataItem.class.getClassLoader());
    }

    public static final Creator<FeedSynopsisCollection> CREATOR = new Creator<FeedSynopsisCollection>() {
        @Override
        public FeedSynopsisCollection createFromParcel(Parcel in) {
            return new FeedSynopsisCollection(in);
        }

        @Override
        public FeedSynopsisCollection[] newArray(int size) {
            return new FeedSynopsisCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        // flags pass through unchanged to the nested item's own writeToParcel.
        dest.writeParcelable(data, flags);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public SynopsisDataItem getData() {
        return data;
    }

    public void setData(SynopsisDataItem data) {
        this.data = data;
    }
}
