/*
 * Binds banner images from a highlight feed into a looping pager. The Integer item list passed to
 * the constructor only sets the page count and positions. Each page's image comes from the banner
 * entry at the same list position in hilightCollections, so the banner list must be at least as
 * long as the item list. Until setHilightCollections is given a feed, pages are inflated but no
 * image is loaded.
 */
package cartoon.club.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.util.UtilMethod;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import java.util.ArrayList;

public class AutoScrollAdapter extends LoopingPagerAdapter<Integer> {

    private static final String LOG_TAG = "ORN " + AutoScrollAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NORMAL = 100;
    private static final int VIEW_TYPE_SPECIAL = 101;
    private FeedHilightCollection hilightCollections;

    public FeedHilightCollection getHilightCollections() {
        return hilightCollections;
    }

    public void setHilightCollections(FeedHilightCollection hilightCollections) {
        this.hilightCollections = hilightCollections;
    }

    public AutoScrollAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
    }

    @Override
    protected View inflateView(int viewType, int listPosition) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_hilight_autoscroll, null);
        return v;
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {

        ImageView image = convertView.findViewById(R.id.image);
        if (getHilightCollections() != null) {
            // The list position indexes the banner list directly, and the placeholder drawable
            // shows while the image loads.
            UtilMethod.setImageUrl(context, image, hilightCollections.getData().getBanner().get(listPosition).getMovie_image(), R.drawable.default_loading2);
        }
    }

    @Override
    protected int getItemViewType(int listPosition) {
        // Every page uses the same layout, so the view type never depends on position.
        return VIEW_TYPE_NORMAL;
    }
}
