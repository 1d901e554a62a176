/*
 * Shows the recommend list of a FeedHilightCollection as image tiles. The count is the size of
 * that list. Each tile loads the movie image and shows a "new" badge only when movie_fix_new is
 * "Y". Tapping a tile opens CartoonSynopsisActivity with the movie id. The feed is set from
 * outside through setHilightCollections.
 */
package cartoon.club.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.dao.FeedHilightCollection;
import cartoon.club.channel.util.UtilMethod;

public class HilightRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "ORN >> " + HilightRecommendAdapter.class.getSimpleName();
    private Context context;
    private FeedHilightCollection hilightCollections;

    public FeedHilightCollection getHilightCollections() {
        return hilightCollections;
    }

    public void setHilightCollections(FeedHilightCollection hilightCollections) {
        this.hilightCollections = hilightCollections;
    }

    public HilightRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_hilight, parent, false);
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Not recyclable, so each position binds to a fresh holder.
        viewHolder.setIsRecyclable(false);
        // The badge depends on the flag of the item at this position. For example, "Y" shows it,
        // while "y" or "N" hides it, because the comparison is exact.
        setVisibleIconNew(viewHolder.img_iconNew, hilightCollections.getData().getRecommend().get(position).getMovie_fix_new());
        UtilMethod.setImageUrl(context, viewHolder.img_cartoon, hilightCollections.getData().getRecommend().get(position).getMovie_image(), R.drawable.default_loading);

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSynopsis = new Intent(context, CartoonSynopsisActivity.class);
                // The movie id is read when the tile is tapped and passed under the extra key
                // "movieID".
                intentSynopsis.putExtra("movieID", hilightCollections.getData().getRecommend().get(position).getMovie_id());
                context.startActivity(intentSynopsis);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Only a null collection gives zero tiles. Once a collection is set, its data and
        // recommend list are read without checks.
        if (hilightCollections == null) {
            return 0;
        }
        return hilightCollections.getData().getRecommend().size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        ImageView img_cartoon, img_iconNew;
        public ViewHolder(View v, Context context) {
            super(v);

            linearLayout = v.findViewById(R.id.hilight_layout);
            img_cartoon = v.findViewById(R.id.img_item_hilight);
            img_iconNew = v.findViewById(R.id.icon_new);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space.
     */
    private void setVisibleIconNew(View view, String new_cartoon){

        if (new_cartoon.equals("Y")){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same placeholder drawable for every position.
     */
    private int getHilightImg(int position){
        return R.drawable.default_loading;
    }
}
