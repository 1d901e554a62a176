/*
 * Groups one schedule block: a "title" object and the "data" list of ScheduleProgramItem entries,
 * filled by Gson and passed as a Parcelable. The title is written with writeParcelable, which
 * stores its class name, and is read back using ScheduleTitleItem's class loader. The program list
 * follows as a typed list.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleListDataItem implements Parcelable {

    @SerializedName("title")
    private ScheduleTitleItem title;

    @SerializedName("data")
    private List<ScheduleProgramItem> programItems;

    protected ScheduleListDataItem(Parcel in) {
        // The class loader lets the Parcel resolve the class name it stored for title. A null
        // title written by writeParcelable reads back as null.
        title = in.readParcelable(ScheduleTitleItem.class.getClassLoader());
        programItems = in.createTypedArrayList(ScheduleProgramItem.CREATOR);
    }

    public static final Creator<ScheduleListDataItem> CREATOR = new Creator<ScheduleListDataItem>() {
        @Override
        public ScheduleListDataItem createFromParcel(Parcel in) {
            return new ScheduleListDataItem(in);
        }

        @Override
        public ScheduleListDataItem[] newArray(int size) {
            return new ScheduleListDataItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(title, flags);
        dest.writeTypedList(programItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ScheduleTitleItem getTitle() {
        return title;
    }

    public void setTitle(ScheduleTitleItem title) {
        this.title = title;
    }

    public List<ScheduleProgramItem> getProgramItems() {
        return programItems;
    }

    public void setProgramItems(List<ScheduleProgramItem> programItems) {
        this.programItems = programItems;
    }
}
