/*
 * Models a live schedule section: the "current_live" value kept as a single String, and the
 * "next_plan" entries kept as a list of LiveNextPlanItem, both filled by Gson and passed as a
 * Parcelable. The string is written and read before the list, and both methods must keep that
 * order for the parcel to decode.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveMoviePlanDataListItem implements Parcelable {

    @SerializedName("current_live")
    private String CurrentLiveItem;

    @SerializedName("next_plan")
    private List<LiveNextPlanItem> nextPlanItem;

    protected LiveMoviePlanDataListItem(Parcel in) {
        CurrentLiveItem = in.readString();
        // A null next_plan list is written by writeTypedList as a null marker and comes back here
        // as null, so getNextPlanItem can return null.
        nextPlanItem = in.createTypedArrayList(LiveNextPlanItem.CREATOR);
    }

    public static final Creator<LiveMoviePlanDataListItem> CREATOR = new Creator<LiveMoviePlanDataListItem>() {
        @Override
        public LiveMoviePlanDataListItem createFromParcel(Parcel in) {
            return new LiveMoviePlanDataListItem(in);
        }

        @Override
        public LiveMoviePlanDataListItem[] newArray(int size) {
            return new LiveMoviePlanDataListItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CurrentLiveItem);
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

    public List<LiveNextPlanItem> getNextPlanItem() {
        return nextPlanItem;
    }

    public void setNextPlanItem(List<LiveNextPlanItem> nextPlanItem) {
        this.nextPlanItem = nextPlanItem;
    }
}
