/*
 * Holds a Gson response made of three flat strings, is_error and the low and high stream quality
 * values, and carries them through a Parcel. No nested object is involved, so the Parcel form is
 * just the three strings in a fixed order. The public no-argument constructor leaves all three
 * null until they are set.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedLiveStreamCollection implements Parcelable {

    public FeedLiveStreamCollection() {
    }

    @SerializedName("is_error")
    private String is_error;

    @SerializedName("stream_quality_low")
    private String stream_quality_low;

    @SerializedName("stream_quality_high")
    private String stream_quality_high;

    /**
     * Reads is_error, then low, then high, exactly as writeToParcel writes them; swapping the last
     * two would silently exchange the low and high values, since both are strings.
     */
    protected FeedLiveStreamCollection(Parcel in) {
        is_error = in.readString();
        stream_quality_low = in.readString();
        stream_quality_high = in.readString();
    }

    public static final Creator<FeedLiveStreamCollection> CREATOR = new Creator<FeedLiveStreamCollection>() {
        @Override
        public FeedLiveStreamCollection createFromParcel(Parcel in) {
            return new FeedLiveStreamCollection(in);
        }

        @Override
        public FeedLiveStreamCollection[] newArray(int size) {
            return new FeedLiveStreamCollection[size];
        }
    };

    /**
     * Zero because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        dest.writeString(stream_quality_low);
        dest.writeString(stream_quality_high);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public String getStream_quality_low() {
        return stream_quality_low;
    }

    public void setStream_quality_low(String stream_quality_low) {
        this.stream_quality_low = stream_quality_low;
    }

    public String getStream_quality_high() {
        return stream_quality_high;
    }

    public void setStream_quality_high(String stream_quality_high) {
        this.stream_quality_high = stream_quality_high;
    }
}
