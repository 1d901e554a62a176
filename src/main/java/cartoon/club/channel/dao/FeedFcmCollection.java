package cartoon.club.channel.dao;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Answer to the FCM token registration: the pair the server recorded.
 */
public class FeedFcmCollection {

    @SerializedName("data")
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
