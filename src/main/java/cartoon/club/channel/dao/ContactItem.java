/*
 * Holds contact details that Gson parses from JSON keys of the same names, and carries them
 * through a Parcel. All ten fields are written and read back in the same order, so a round trip
 * keeps every value. The phone numbers arrive as a list of strings rather than a single string.
 */
package cartoon.club.channel.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactItem implements Parcelable {

    @SerializedName("link_map_web")
    private String link_map_web;

    @SerializedName("company")
    private String company;

    @SerializedName("address")
    private String address;

    /**
     * A JSON array of strings; each entry is one number as the feed gives it.
     */
    @SerializedName("tel")
    private List<String> tel;

    @SerializedName("fax")
    private String fax;

    @SerializedName("email")
    private String email;

    @SerializedName("image_map")
    private String image_map;

    @SerializedName("company_eng")
    private String company_eng;

    @SerializedName("address_eng")
    private String address_eng;

    @SerializedName("link_policy")
    private String link_policy;

    /**
     * Reads the fields in the same order writeToParcel writes them; tel sits fourth, between
     * address and fax, in both.
     */
    protected ContactItem(Parcel in) {
        link_map_web = in.readString();
        company = in.readString();
        address = in.readString();
        // createStringArrayList returns a new ArrayList, or null if a null list was written.
        tel = in.createStringArrayList();
        fax = in.readString();
        email = in.readString();
        image_map = in.readString();
        company_eng = in.readString();
        address_eng = in.readString();
        link_policy = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild ContactItem values, including when
     * FeedContactCollection unparcels its data field.
     */
    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link_map_web);
        dest.writeString(company);
        dest.writeString(address);
        // writeStringList stores the size followed by each string, matching createStringArrayList
        // on the read side; a null list is written as a marker that reads back as null.
        dest.writeStringList(tel);
        dest.writeString(fax);
        dest.writeString(email);
        dest.writeString(image_map);
        dest.writeString(company_eng);
        dest.writeString(address_eng);
        dest.writeString(link_policy);
    }

    public String getLink_map_web() {
        return link_map_web;
    }

    public void setLink_map_web(String link_map_web) {
        this.link_map_web = link_map_web;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item.
     */
    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage_map() {
        return image_map;
    }

    public void setImage_map(String image_map) {
        this.image_map = image_map;
    }

    public String getCompany_eng() {
        return company_eng;
    }

    public void setCompany_eng(String company_eng) {
        this.company_eng = company_eng;
    }

    public String getAddress_eng() {
        return address_eng;
    }

    public void setAddress_eng(String address_eng) {
        this.address_eng = address_eng;
    }

    public String getLink_policy() {
        return link_policy;
    }

    public void setLink_policy(String link_policy) {
        this.link_policy = link_policy;
    }
}
