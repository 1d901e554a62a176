/*
 * Gson fills both strings from the JSON keys plan_time and movie_image. The Parcelable members
 * copy the item across a Bundle or Intent by writing the two strings and reading them back in the
 * same order.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One coming slot of the live plan: its start time and the movie's image.
 */
public class LiveNextPlanItem implements Parcelable {

    @SerializedName("plan_time")
    private String plan_time;

    @SerializedName("movie_image")
    private String movie_image;

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected LiveNextPlanItem(Parcel in) {
        // The read order must match writeToParcel exactly; swapping these two lines would put the
        // time into the image field and the image into the time field.
        plan_time = in.readString();
        movie_image = in.readString();
    }

    /**
     * Android finds this factory by its name when unparceling.
     */
    public static final Creator<LiveNextPlanItem> CREATOR = new Creator<LiveNextPlanItem>() {
        @Override
        public LiveNextPlanItem createFromParcel(Parcel in) {
            return new LiveNextPlanItem(in);
        }

        @Override
        public LiveNextPlanItem[] newArray(int size) {
            return new LiveNextPlanItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plan_time);
        dest.writeString(movie_image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public String getMovie_image() {
        return movie_image;
    }
}
