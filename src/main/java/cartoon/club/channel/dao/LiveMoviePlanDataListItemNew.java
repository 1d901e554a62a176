/*
 * Extends the live schedule shape with two more strings, the "current_live_banner" and
 * "current_live_link_android" values, beside "current_live" and the "next_plan" list. Gson fills
 * the four fields by those JSON keys, and the Parcelable methods copy them in one fixed order:
 * item, banner, link, then the list. Only that order links the writer to the reader, because the
 * parcel carries no keys.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveMoviePlanDataListItemNew implements Parcelable {

    @SerializedName("current_live")
    private String CurrentLiveItem;

    @SerializedName("current_live_banner")
    private String CurrentLiveBanner;

    @SerializedName("current_live_link_android")
    private String CurrentLiveLink;

    @SerializedName("next_plan")
    private List<LiveNextPlanItem> nextPlanItem;

    /**
     * The three readString calls must come before the list read, mirroring the three writeString
     * calls. Reading the list first would treat the string data as the list's length and items.
     */
    protected LiveMoviePlanDataListItemNew(Parcel in) {
        CurrentLiveItem = in.readString();
        CurrentLiveBanner = in.readString();
        CurrentLiveLink = in.readString();
        nextPlanItem = in.createTypedArrayList(LiveNextPlanItem.CREATOR);
    }

    public static final Creator<LiveMoviePlanDataListItemNew> CREATOR = new Creator<LiveMoviePlanDataListItemNew>() {
        @Override
        public LiveMoviePlanDataListItemNew createFromParcel(Parcel in) {
            return new LiveMoviePlanDataListItemNew(in);
        }

        @Override
        public LiveMoviePlanDataListItemNew[] newArray(int size) {
            return new LiveMoviePlanDataListItemNew[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CurrentLiveItem);
        dest.writeString(CurrentLiveBanner);
        dest.writeString(CurrentLiveLink);
        // writeTypedList writes each element through LiveNextPlanItem's own writeToParcel, so that
        // class's field order also shapes this parcel.
        dest.writeTypedList(nextPlanItem);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentLiveItem() {
        return CurrentLiveItem;
    }

    public void setCurrentLiveItem(String currentLiveItem) {
        CurrentLiveItem = currentLiveItem;
    }

    public String getCurrentLiveBanner() {
        return CurrentLiveBanner;
    }

    public void setCurrentLiveBanner(String currentLiveBanner) {
        CurrentLiveBanner = currentLiveBanner;
    }

    public String getCurrentLiveLink() {
        return CurrentLiveLink;
    }

    public void setCurrentLiveLink(String currentLiveLink) {
        CurrentLiveLink = currentLiveLink;
    }

    public List<LiveNextPlanItem> getNextPlanItem() {
        return nextPlanItem;
    }

    public void setNextPlanItem(List<LiveNextPlanItem> nextPlanItem) {
        this.nextPlanItem = nextPlanItem;
    }
}
