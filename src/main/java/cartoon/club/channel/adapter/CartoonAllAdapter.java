/*
 * Feeds a RecyclerView with the cartoon list in a FeedCartoonAllCollection. The row count is the
 * size of the collection's data list. Each row shows the image, name and description of the item
 * at that position, and tapping a row opens CartoonSynopsisActivity with that item's movie id.
 * setCartoonAllCollection does not call notifyDataSetChanged, so rows change only when the caller
 * notifies the adapter.
 */
package cartoon.club.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.dao.CartoonAllitem;
import cartoon.club.channel.dao.FeedCartoonAllCollection;
import cartoon.club.channel.helper.LogHelper;
import cartoon.club.channel.util.UtilMethod;

import java.util.List;

public class CartoonAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String LOG_TAG = "ORN >> " + CartoonAllAdapter.class.getSimpleName();
    /**
     * Both the row count and every bound row read this collection. A null collection or null data
     * gives zero rows, so onBindViewHolder is never reached without data.
     */
    private FeedCartoonAllCollection cartoonAllCollection;
    private Context mContext;
    /**
     * Kept only for its getter and setter; rows are read from cartoonAllCollection.
     */
    private List<CartoonAllitem> cartoonAllItem;
    private CartoonSynopsisActivity cartoonSynopsisActivity;

    public CartoonAllAdapter(Context context){
        mContext = context;
        cartoonSynopsisActivity = new CartoonSynopsisActivity();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_cartoon_all, parent, false);
        return new ViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Marks the holder as not recyclable, so RecyclerView creates new holders instead of
        // reusing this one for other positions.
        viewHolder.setIsRecyclable(false);
        UtilMethod.setImageUrl(mContext, viewHolder.img, getCartoonAllCollection().getData().get(position).getMovie_image(), R.drawable.default_loading);
        viewHolder.tvTitle.setText(getCartoonAllCollection().getData().get(position).getMovie_name());
        // Four spaces are put in front of the description to indent its first line.
        viewHolder.tvSubdetail.setText("    "+getCartoonAllCollection().getData().get(position).getMovie_description());
        // The listener keeps the position captured at bind time and reads the collection only when
        // tapped, so the collection must still have an item at that index then.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent synopsisIntent = new Intent(mContext, CartoonSynopsisActivity.class);
                // The movie id is passed under the extra key "movieID".
                synopsisIntent.putExtra("movieID", getCartoonAllCollection().getData().get(position).getMovie_id());
                LogHelper.d(LOG_TAG, "movieID  >>>>>>>>>>>>>>>>>> " + getCartoonAllCollection().getData().get(position).getMovie_id());
                mContext.startActivity(synopsisIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (cartoonAllCollection == null) {
            return 0;
        }
        if (cartoonAllCollection.getData() == null) {
            return 0;
        }
        return cartoonAllCollection.getData().size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView tvTitle, tvSubdetail;
        ImageView img;

        public ViewHolder(View v, Context context) {
            super(v);
            linearLayout = v.findViewById(R.id.toon_layout);
            tvTitle = v.findViewById(R.id.title_name);
            img = v.findViewById(R.id.img);
            tvSubdetail = v.findViewById(R.id.subdetail);
        }
    }

    public FeedCartoonAllCollection getCartoonAllCollection() {
        return cartoonAllCollection;
    }

    public void setCartoonAllCollection(FeedCartoonAllCollection cartoonAllCollection) {
        this.cartoonAllCollection = cartoonAllCollection;
    }

    public List<CartoonAllitem> getCartoonAllItem() {
        return cartoonAllItem;
    }

    public void setCartoonAllItem(List<CartoonAllitem> cartoonAllItem) {
        this.cartoonAllItem = cartoonAllItem;
    }
}
