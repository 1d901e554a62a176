/*
 * Renders one page of a schedule as rows in a RecyclerView: the caller sets a list of schedule
 * pages and a page index, and every count and bind reads that page's program items. getItemCount
 * returns zero until the collection and the page list are both set and the selected page entry is
 * non-null, and binding assumes the same index is in range. On page 0 the row whose position
 * equals the page's live index is drawn as the live program and opens MainActivity. The other rows
 * open CartoonSynopsisActivity with the row's movie id. The setters do not notify the adapter, so
 * the caller must refresh it after changing data or page.
 */
package cartoon.club.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cartoon.club.channel.R;
import cartoon.club.channel.activity.CartoonSynopsisActivity;
import cartoon.club.channel.activity.MainActivity;
import cartoon.club.channel.dao.FeedScheduleCollection;
import cartoon.club.channel.dao.ScheduleListDataItem;
import cartoon.club.channel.dao.ScheduleProgramItem;
import cartoon.club.channel.helper.LogHelper;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private static final String LOG_TAG = "ORN " + ScheduleListAdapter.class.getSimpleName();

    /**
     * Read only as a gate in getItemCount: while it is null the list shows no rows, even if the
     * page list is set.
     */
    private FeedScheduleCollection scheduleCollection;
    private List<ScheduleListDataItem> scheduleListDataItems;

    private List<ScheduleProgramItem> scheduleProgramItems;

    /**
     * Index into scheduleListDataItems for the page being shown; it must stay within the list's
     * bounds, because counting and binding call get with it without a range check.
     */
    private int mPageNumber;

    public ScheduleListAdapter() {
    }

    public ScheduleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.list_schedule_items, parent, false);
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder mHolder = (ViewHolder) holder;
        // Keeps holders out of the recycle pool, so a row styled as live is never reused for
        // another position with the live icon and blue text still set.
        mHolder.setIsRecyclable(false);

        try {
            // mark the live program on the first page; a page without a live index marks none
            String liveIndex = getScheduleListDataItems().get(mPageNumber).getTitle().getLive_index();
            // When the live index is null, no click listener is set for the row on any page, not
            // only on page 0.
            if(liveIndex != null){

                // An empty live index becomes -1, which matches no position, so no row is marked.
                // A non-numeric value throws NumberFormatException, which is caught below, and
                // that row then gets no click listener while its time and name are still set.
                // Example: "3" gives index 3, so on page 0 the fourth row is the live one.
                int index = liveIndex.equals("") ? -1 : Integer.parseInt(liveIndex);

                // Rows on any other page skip all live styling and get only the synopsis click.
                if(mPageNumber == 0){
                    if (position == index){
                        mHolder.live_icon.setVisibility(View.VISIBLE);
                        mHolder.live_icon.setImageResource(R.drawable.ic_live_schedule);
                        mHolder.alpha.setVisibility(View.GONE);

                        mHolder.time.setTextColor(context.getResources().getColor(R.color.toon_blue));
                        mHolder.name.setTextColor(context.getResources().getColor(R.color.toon_blue));

                        mHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }else {
                        mHolder.live_icon.setVisibility(View.INVISIBLE);
                        mHolder.alpha.setVisibility(View.VISIBLE);
                        mHolder.time.setTextColor(context.getResources().getColor(R.color.toon_text));
                        mHolder.name.setTextColor(context.getResources().getColor(R.color.toon_text));

                        mHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, CartoonSynopsisActivity.class);
                                // The page and position are read when the row is clicked, so the
                                // lookup uses the page number current at that moment, not the one
                                // at bind time.
                                intent.putExtra("movieID", getScheduleListDataItems().get(mPageNumber)
                                        .getProgramItems().get(position).getMovie_id());
                                context.startActivity(intent);
                            }
                        });
                    }
                }else {
                    mHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CartoonSynopsisActivity.class);
                            intent.putExtra("movieID", getScheduleListDataItems().get(mPageNumber)
                                    .getProgramItems().get(position).getMovie_id());
                            context.startActivity(intent);
                        }
                    });
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        // Outside the try, so a missing program item here throws out of onBindViewHolder.
        mHolder.time.setText(getScheduleListDataItems().get(mPageNumber)
                .getProgramItems().get(position).getPlan_time());

        mHolder.name.setText(getScheduleListDataItems().get(mPageNumber)
                .getProgramItems().get(position).getMovie_name());

    }

    @Override
    public int getItemCount() {

        if (getScheduleCollection() == null) return 0;
        if (getScheduleListDataItems() == null) return 0;
        // A page index past the end of the list throws IndexOutOfBoundsException here rather than
        // returning 0; only a null entry counts as empty.
        if(getScheduleListDataItems().get(getmPageNumber()) == null) return 0;

        return getScheduleListDataItems().get(getmPageNumber()).getProgramItems().size();

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView name;
        ImageView live_icon;
        ImageView alpha;
        FrameLayout frameLayout;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.framelayout);
            time = itemView.findViewById(R.id.time);
            live_icon = itemView.findViewById(R.id.live_icon);
            name = itemView.findViewById(R.id.title_schedule);
            alpha = itemView.findViewById(R.id.alpha);

        }
    }

    public FeedScheduleCollection getScheduleCollection() {
        return scheduleCollection;
    }

    public void setScheduleCollection(FeedScheduleCollection scheduleCollection) {
        this.scheduleCollection = scheduleCollection;
    }

    public List<ScheduleListDataItem> getScheduleListDataItems() {
        return scheduleListDataItems;
    }

    /**
     * Only replaces the reference and logs the call; callers must notify the adapter so the new
     * rows are counted and bound.
     */
    public void setScheduleListDataItems(List<ScheduleListDataItem> scheduleListDataItems) {
        LogHelper.d(LOG_TAG, "setScheduleListDataItems ");
        this.scheduleListDataItems = scheduleListDataItems;
    }

    public List<ScheduleProgramItem> getScheduleProgramItems() {
        return scheduleProgramItems;
    }

    public void setScheduleProgramItems(List<ScheduleProgramItem> scheduleProgramItems) {
        this.scheduleProgramItems = scheduleProgramItems;
    }

    public int getmPageNumber() {
        return mPageNumber;
    }

    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }


}
