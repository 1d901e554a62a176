/*
 * Holds one response section that pairs a banner list with a recommend list, filled from the JSON
 * keys "banner" and "recommend" and passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the two lists in the same order, banner first, or the
 * reader would decode one list's bytes as the other's items.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HilightDataListItem implements Parcelable {

    @SerializedName("banner")
    private List<HilightBannerItem> banner;

    @SerializedName("recommend")
    private List<HilightRecommendItem> recommend;

    protected HilightDataListItem(Parcel in) {
        // writeTypedList records a null list as a marker, so a null banner or recommend list is
        // read back here as null rather than as an empty list.
        banner = in.createTypedArrayList(HilightBannerItem.CREATOR);
        recommend = in.createTypedArrayList(HilightRecommendItem.CREATOR);
    }

    public static final Creator<HilightDataListItem> CREATOR = new Creator<HilightDataListItem>() {
        @Override
        public HilightDataListItem createFromParcel(Parcel in) {
            return new HilightDataListItem(in);
        }

        @Override
        public HilightDataListItem[] newArray(int size) {
            return new HilightDataListItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banner);
        dest.writeTypedList(recommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<HilightBannerItem> getBanner() {
        return banner;
    }

    public void setBanner(List<HilightBannerItem> banner) {
        this.banner = banner;
    }

    public List<HilightRecommendItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HilightRecommendItem> recommend) {
        this.recommend = recommend;
    }
}
