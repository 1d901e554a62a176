package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The head of one schedule day: its title, its date and the index of the slot on air (a string).
 */
public class ScheduleTitleItem implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("detail")
    private String detail;

    @SerializedName("live_index")
    private String live_index;

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected ScheduleTitleItem(Parcel in) {
        title = in.readString();
        detail = in.readString();
        live_index = in.readString();
    }

    public static final Creator<ScheduleTitleItem> CREATOR = new Creator<ScheduleTitleItem>() {
        @Override
        public ScheduleTitleItem createFromParcel(Parcel in) {
            return new ScheduleTitleItem(in);
        }

        @Override
        public ScheduleTitleItem[] newArray(int size) {
            return new ScheduleTitleItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(live_index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getLive_index() {
        return live_index;
    }
}
