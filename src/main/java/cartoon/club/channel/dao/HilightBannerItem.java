/*
 * Gson fills the one image field from the JSON key "movie_image". The Parcelable members let the
 * item travel in a Bundle or Intent by writing that single string and reading it back.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the highlight carousel: its image.
 */
public class HilightBannerItem implements Parcelable {

    @SerializedName("movie_image")
    private String movie_image;

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected HilightBannerItem(Parcel in) {
        movie_image = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild items from a parcel.
     */
    public static final Creator<HilightBannerItem> CREATOR = new Creator<HilightBannerItem>() {
        @Override
        public HilightBannerItem createFromParcel(Parcel in) {
            return new HilightBannerItem(in);
        }

        @Override
        public HilightBannerItem[] newArray(int size) {
            return new HilightBannerItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movie_image);
    }

    @Override
    public int describeContents() {
        // Zero, because the item holds no file descriptors.
        return 0;
    }

    public String getMovie_image() {
        return movie_image;
    }
}
