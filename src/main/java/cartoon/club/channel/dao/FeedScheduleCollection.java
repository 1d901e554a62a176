/*
 * Wraps a Gson response whose data is a list of ScheduleListDataItem, the element type that
 * ScheduleListAdapter indexes by page number, together with the is_error string. Both fields can
 * cross a Parcel.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedScheduleCollection implements Parcelable {

    @SerializedName("data")
    private List<ScheduleListDataItem> data;

    @SerializedName("is_error")
    private String is_error;

    public FeedScheduleCollection() {
    }

    protected FeedScheduleCollection(Parcel in) {
        is_error = in.readString();
        // Reads the error string first, then rebuilds the list element by element through
        // ScheduleListDataItem.CREATOR, matching writeToParcel; a null list written out reads back
        // as null.
        data = in.createTypedArrayList(ScheduleListDataItem.CREATOR);
    }

    public static final Creator<FeedScheduleCollection> CREATOR = new Creator<FeedScheduleCollection>() {
        @Override
        public FeedScheduleCollection createFromParcel(Parcel in) {
            return new FeedScheduleCollection(in);
        }

        @Override
        public FeedScheduleCollection[] newArray(int size) {
            return new FeedScheduleCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        dest.writeTypedList(data);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<ScheduleListDataItem> getData() {
        return data;
    }

    public void setData(List<ScheduleListDataItem> data) {
        this.data = data;
    }

}
