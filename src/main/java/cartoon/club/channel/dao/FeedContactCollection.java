/*
 * Wraps the Gson response for contact details: one ContactItem under data plus the is_error
 * string, both carried through a Parcel. The only constructor declared is the protected Parcel
 * one.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedContactCollection implements Parcelable {

    @SerializedName("data")
    private ContactItem data;

    @SerializedName("is_error")
    private String is_error;

    protected FeedContactCollection(Parcel in) {
        is_error = in.readString();
        // readParcelable uses ContactItem's class loader to resolve the class name that
        // writeParcelable stored; a null data written out comes back null.
        data = in.readParcelable(ContactItem.class.getClassLoader());
    }

    public static final Creator<FeedContactCollection> CREATOR = new Creator<FeedContactCollection>() {
        @Override
        public FeedContactCollection createFromParcel(Parcel in) {
            return new FeedContactCollection(in);
        }

        @Override
        public FeedContactCollection[] newArray(int size) {
            return new FeedContactCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_error);
        // Written after is_error, matching the read order in the constructor, and flags are passed
        // on to the nested item.
        dest.writeParcelable(data, flags);
    }

    public String getIs_error() {
        return is_error;
    }

    public void setIs_error(String is_error) {
        this.is_error = is_error;
    }

    public ContactItem getData() {
        return data;
    }

    public void setData(ContactItem data) {
        this.data = data;
    }
}
