/*
 * Lists upcoming programs from the next plan items of a FeedLivePlanCollection. Each row shows the
 * plan time as its text and loads the movie image, with a placeholder while it loads. The count
 * stays zero until setLivePlanCollection supplies a collection with data, and setting it does not
 * notify the RecyclerView by itself.
 */
package cartoon.club.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.dao.FeedLivePlanCollection;
import cartoon.club.channel.util.UtilMethod;

public class LiveNextProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "ORN >> " + LiveNextProgramAdapter.class.getSimpleName();
    private Context context;
    private FeedLivePlanCollection livePlanCollection;

    public LiveNextProgramAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_live_next, parent, false);
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Not recyclable, so each position binds to a fresh holder.
        viewHolder.setIsRecyclable(false);
        // The row text is the scheduled time, not the program name.
        viewHolder.tvTitle.setText(livePlanCollection.getData().getNextPlanItem().get(position).getPlan_time());
        UtilMethod.setImageUrl(context, viewHolder.img, livePlanCollection.getData().getNextPlanItem().get(position).getMovie_image(), R.drawable.default_loading);

    }

    @Override
    public int getItemCount() {
        // Null collection or null data both give zero rows. Once data is present, its next plan
        // list is assumed to be non-null.
        if (livePlanCollection == null) {
            return 0;
        }
        if (livePlanCollection.getData() == null) {
            return 0;
        }
        // For example, a plan with three next items gives three rows, bound at positions 0 to 2.
        return livePlanCollection.getData().getNextPlanItem().size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView img;

        public ViewHolder(View v, Context context) {
            super(v);
            tvTitle = v.findViewById(R.id.title_next);
            img = v.findViewById(R.id.img);
        }
    }

    public FeedLivePlanCollection getLivePlanCollection() {
        return livePlanCollection;
    }

    public void setLivePlanCollection(FeedLivePlanCollection livePlanCollection) {
        this.livePlanCollection = livePlanCollection;
    }
}
