/*
 * Wraps a Gson response carrying one LiveMoviePlanDataListItemNew under data, plus the is_error
 * string, and carries both through a Parcel. The public no-argument constructor leaves both fields
 * null until they are set.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedLivePlanCollection implements Parcelable {

    @SerializedName("data")
    private LiveMoviePlanDataListItemNew data;

    @SerializedName("is_error")
    private String is_error;

    public FeedLivePlanCollection() {
    }

    /**
     * Reads in the same order as writeToParcel: the error string first, then the nested object
     * resolved through its class loader; a null data comes back null.
     */
    protected FeedLivePlanCollection(Parcel in) {
        is_error = in.readString();
        data = in.readParcelable(LiveMoviePlanDataListItemNew.class.getClassLoader());
    }

    public static final Creator<FeedLivePlanCollection> CREATOR = new Creator<FeedLivePlanCollection>() {
        @Override
        public FeedLivePlanCollection createFromParcel(Parcel in) {
            return new FeedLivePlanCollection(in);
        }

        @Override
        public FeedLivePlanCollection[] newArray(int size) {
            return new FeedLivePlanCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        // flags are passed on so the nested object writes itself under the same parcel flags.
        dest.writeParcelable(data, flags);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public LiveMoviePlanDataListItemNew getData() {
        return data;
    }

    public void setData(LiveMoviePlanDataListItemNew data) {
        this.data = data;
    }
}
