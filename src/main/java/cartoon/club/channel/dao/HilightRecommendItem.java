/*
 * Describes one recommended movie as eight string fields, which Gson fills from the snake_case
 * JSON keys and which are carried through Android Parcels. writeToParcel and the parcel
 * constructor walk the fields in the same fixed order, from movie_id to movie_fix_new. The parcel
 * keeps no field names, so each read takes the next string written. Getters and setters only store
 * and return the values, with no checks.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HilightRecommendItem implements Parcelable {

    @SerializedName("movie_id")
    private String movie_id;

    @SerializedName("movie_name")
    private String movie_name;

    @SerializedName("movie_description")
    private String movie_description;

    @SerializedName("movie_episode")
    private String movie_episode;

    @SerializedName("movie_time")
    private String movie_time;

    @SerializedName("movie_image")
    private String movie_image;

    @SerializedName("movie_image_banner")
    private String movie_image_banner;

    @SerializedName("movie_fix_new")
    private String movie_fix_new;

    /**
     * Reads the strings back in exactly the order writeToParcel writes them. A new field must go
     * at the same position in both methods, or every later value shifts into the wrong field. A
     * null written by writeString reads back as null here.
     */
    protected HilightRecommendItem(Parcel in) {
        movie_id = in.readString();
        movie_name = in.readString();
        movie_description = in.readString();
        movie_episode = in.readString();
        movie_time = in.readString();
        movie_image = in.readString();
        movie_image_banner = in.readString();
        movie_fix_new = in.readString();
    }

    /**
     * HilightDataListItem passes this creator to createTypedArrayList to rebuild each recommend
     * entry, and newArray supplies arrays of this element type.
     */
    public static final Creator<HilightRecommendItem> CREATOR = new Creator<HilightRecommendItem>() {
        @Override
        public HilightRecommendItem createFromParcel(Parcel in) {
            return new HilightRecommendItem(in);
        }

        @Override
        public HilightRecommendItem[] newArray(int size) {
            return new HilightRecommendItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movie_id);
        dest.writeString(movie_name);
        dest.writeString(movie_description);
        dest.writeString(movie_episode);
        dest.writeString(movie_time);
        dest.writeString(movie_image);
        dest.writeString(movie_image_banner);
        dest.writeString(movie_fix_new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getMovie_description() {
        return movie_description;
    }

    public void setMovie_description(String movie_description) {
        this.movie_description = movie_description;
    }

    public String getMovie_episode() {
        return movie_episode;
    }

    public void setMovie_episode(String movie_episode) {
        this.movie_episode = movie_episode;
    }

    public String getMovie_time() {
        return movie_time;
    }

    public void setMovie_time(String movie_time) {
        this.movie_time = movie_time;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getMovie_image_banner() {
        return movie_image_banner;
    }

    public void setMovie_image_banner(String movie_image_banner) {
        this.movie_image_banner = movie_image_banner;
    }

    public String getMovie_fix_new() {
        return movie_fix_new;
    }

    public void setMovie_fix_new(String movie_fix_new) {
        this.movie_fix_new = movie_fix_new;
    }
}
