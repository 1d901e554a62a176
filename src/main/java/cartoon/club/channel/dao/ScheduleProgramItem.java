/*
 * Gson fills the three strings from the JSON keys movie_id, movie_name and plan_time. The
 * Parcelable members let an item pass through a Bundle or Intent by writing the three strings and
 * reading them back in the same order.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One slot of a schedule day: the movie and its start time.
 */
public class ScheduleProgramItem implements Parcelable {

    @SerializedName("movie_id")
    private String movie_id;

    @SerializedName("movie_name")
    private String movie_name;

    @SerializedName("plan_time")
    private String plan_time;

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected ScheduleProgramItem(Parcel in) {
        // The parcel holds three untagged strings in a row, so a field added to writeToParcel must
        // be read here at the same place, or every later field shifts by one.
        movie_id = in.readString();
        movie_name = in.readString();
        plan_time = in.readString();
    }

    /**
     * Android finds this factory by its name when rebuilding items, and newArray sizes arrays of
     * them.
     */
    public static final Creator<ScheduleProgramItem> CREATOR = new Creator<ScheduleProgramItem>() {
        @Override
        public ScheduleProgramItem createFromParcel(Parcel in) {
            return new ScheduleProgramItem(in);
        }

        @Override
        public ScheduleProgramItem[] newArray(int size) {
            return new ScheduleProgramItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movie_id);
        dest.writeString(movie_name);
        dest.writeString(plan_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public String getPlan_time() {
        return plan_time;
    }
}
