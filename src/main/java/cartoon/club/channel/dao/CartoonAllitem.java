/*
 * Holds one cartoon title as Gson parses it from JSON, with each field bound to the key of the
 * same name, and lets it pass between Android components as a Parcelable. Only movie_id,
 * movie_name, movie_name_eng and movie_description travel through a Parcel. The episode, time,
 * image, banner and new-flag fields come back null after unparceling. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CartoonAllitem implements Parcelable {

    @SerializedName("movie_id")
    private String movie_id;

    @SerializedName("movie_name")
    private String movie_name;

    @SerializedName("movie_episode")
    private String movie_episode;

    @SerializedName("movie_time")
    private String movie_time;

    @SerializedName("movie_image")
    private String movie_image;

    @SerializedName("movie_image_banner")
    private String movie_image_banner;

    @SerializedName("movie_name_eng")
    private String movie_name_eng;

    @SerializedName("movie_description")
    private String movie_description;

    @SerializedName("movie_fix_new")
    private String movie_fix_new;

    @SerializedName("icon_new")
    private String icon_new;

    /**
     * Reads the four parceled strings in the exact order writeToParcel writes them; any other
     * order would swap values between fields, for example putting the name into movie_id.
     */
    protected CartoonAllitem(Parcel in) {
        movie_id = in.readString();
        movie_name = in.readString();
        movie_name_eng = in.readString();
        movie_description = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; Android finds it through this public static field named
     * CREATOR, so renaming it breaks unparceling.
     */
    public static final Creator<CartoonAllitem> CREATOR = new Creator<CartoonAllitem>() {
        @Override
        public CartoonAllitem createFromParcel(Parcel in) {
            return new CartoonAllitem(in);
        }

        @Override
        public CartoonAllitem[] newArray(int size) {
            return new CartoonAllitem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the protected constructor reads; a
        // newly parceled field must be added at the same place in both.
        dest.writeString(movie_id);
        dest.writeString(movie_name);
        dest.writeString(movie_name_eng);
        dest.writeString(movie_description);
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

    public String getIcon_new() {
        return icon_new;
    }

    public void setIcon_new(String icon_new) {
        this.icon_new = icon_new;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getMovie_name_eng() {
        return movie_name_eng;
    }

    public void setMovie_name_eng(String movie_name_eng) {
        this.movie_name_eng = movie_name_eng;
    }

    public String getMovie_description() {
        return movie_description;
    }

    public void setMovie_description(String movie_description) {
        this.movie_description = movie_description;
    }
}
