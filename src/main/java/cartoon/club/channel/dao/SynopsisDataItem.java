/*
 * Carries the synopsis of one movie: ten string fields plus the "movie_onair" list of strings,
 * each matched to its JSON key by Gson and moved between components as a Parcelable. It shares the
 * movie_* fields with HilightRecommendItem and adds movie_name_eng, icon_new and movie_onair, so
 * the two parcel layouts differ and cannot be read as each other. The parcel constructor and
 * writeToParcel keep one fixed order, with movie_name_eng third and the list last, and any change
 * must be made the same way in both.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SynopsisDataItem implements Parcelable {

    @SerializedName("movie_id")
    private String movie_id;

    @SerializedName("movie_name")
    private String movie_name;

    @SerializedName("movie_name_eng")
    private String movie_name_eng;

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

    @SerializedName("icon_new")
    private String icon_new;

    @SerializedName("movie_onair")
    private List<String> movie_onair;

    /**
     * Each readString takes the next string in the parcel, so this sequence must match
     * writeToParcel. For example, dropping the movie_name_eng read would put the English name into
     * movie_description and shift every following field by one.
     */
    protected SynopsisDataItem(Parcel in) {
        movie_id = in.readString();
        movie_name = in.readString();
        movie_name_eng = in.readString();
        movie_description = in.readString();
        movie_episode = in.readString();
        movie_time = in.readString();
        movie_image = in.readString();
        movie_image_banner = in.readString();
        movie_fix_new = in.readString();
        icon_new = in.readString();
        // createStringArrayList reads the count and the strings written by writeStringList, and it
        // returns null when the list written was null.
        movie_onair = in.createStringArrayList();
    }

    public static final Creator<SynopsisDataItem> CREATOR = new Creator<SynopsisDataItem>() {
        @Override
        public SynopsisDataItem createFromParcel(Parcel in) {
            return new SynopsisDataItem(in);
        }

        @Override
        public SynopsisDataItem[] newArray(int size) {
            return new SynopsisDataItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(movie_id);
        dest.writeString(movie_name);
        dest.writeString(movie_name_eng);
        dest.writeString(movie_description);
        dest.writeString(movie_episode);
        dest.writeString(movie_time);
        dest.writeString(movie_image);
        dest.writeString(movie_image_banner);
        dest.writeString(movie_fix_new);
        dest.writeString(icon_new);
        // The list goes last, after all ten strings, to match the constructor, which reads it only
        // after icon_new.
        dest.writeStringList(movie_onair);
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

    /**
     * Returns the stored list itself, so changes a caller makes through it also change this item's
     * data.
     */
    public List<String> getMovie_onair() {
        return movie_onair;
    }

    public void setMovie_onair(List<String> movie_onair) {
        this.movie_onair = movie_onair;
    }
}
