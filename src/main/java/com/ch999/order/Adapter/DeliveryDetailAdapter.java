/*
 * Shows delivery progress as a vertical timeline with one row per logistics step. Each row nests
 * two lists. One holds the step's action links, using a DeliveryLinkAdapter built fresh on every
 * bind. The other holds the step's log entries, using a DeliveryLogAdapter created once per
 * ViewHolder and reloaded on each bind. The adapter must be attached before setOrderLogisticsList
 * is called, because that method uses the captured RecyclerView to schedule the layout animation.
 * The first row is drawn as the current step, with a red dot and no line above it.
 */
package com.ch999.order.Adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.order.Model.Bean.DeliveryDetailData;
import com.ch999.order.R;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class DeliveryDetailAdapter extends RecyclerView.Adapter<DeliveryDetailAdapter.ViewHolder> {
    private Context context;
    private List<DeliveryDetailData.OrderLogistics> orderLogisticsList;
    /**
     * Set only in onAttachedToRecyclerView and read by setOrderLogisticsList, so it stays null
     * until the adapter is attached.
     */
    private RecyclerView recyclerView;

    public DeliveryDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView = recyclerView;
    }

    public void setOrderLogisticsList(List<DeliveryDetailData.OrderLogistics> orderLogisticsList) {
        this.orderLogisticsList = orderLogisticsList;
        notifyDataSetChanged();
        // Replays the parent list's layout animation over the refreshed rows. This needs the
        // attached RecyclerView stored above.
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public DeliveryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_delivery_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeliveryDetailAdapter.ViewHolder holder, final int position) {
        final DeliveryDetailData.OrderLogistics ol = orderLogisticsList.get(position);

         // The links list and its stroke are shown together only when the step has at least one
         // link. With a null or empty list both are GONE, so no empty block or separator stays
         // behind.
         if (ol.getLinks() != null && ol.getLinks().size() >= 1) {
             // setLinkList returns the adapter itself, so the new adapter can be filled and
             // installed in one expression.
             DeliveryLinkAdapter linkAdapter = new DeliveryLinkAdapter(context);
             holder.linksList.setAdapter(linkAdapter.setLinkList(ol.getLinks()));
             holder.linksList.setVisibility(View.VISIBLE);
             holder.stroke.setVisibility(View.VISIBLE);
         } else {
             holder.linksList.setVisibility(View.GONE);
             holder.stroke.setVisibility(View.GONE);
         }

         // The log adapter is reused from the holder and only gets new data here. Its own
         // setOrderLogisticsList also schedules a layout animation on the nested logs list, which
         // was attached in the ViewHolder constructor.
         holder.logAdapter.setOrderLogisticsList(ol.getLogs());

         // The title and its divider are hidden or shown as a pair, so a step without a label
         // shows neither.
         if (Tools.isEmpty(ol.getLabel())) {
             holder.stepTitle.setVisibility(View.GONE);
             holder.divider.setVisibility(View.GONE);
         } else {
             holder.stepTitle.setVisibility(View.VISIBLE);
             holder.divider.setVisibility(View.VISIBLE);
             holder.stepTitle.setText(ol.getLabel());
         }

         // Both branches set the line and dot because holders are recycled. For example, a holder
         // first bound at position 0 and later at position 3 must get its up line and grey dot
         // back. INVISIBLE keeps the up line's space in the layout, while hiding it at the top of
         // the timeline.
         if (position == 0) {
             holder.upLine.setVisibility(View.INVISIBLE);
             holder.dot.setBackground(context.getResources().getDrawable(R.drawable.red_dot));
         } else {
             holder.upLine.setVisibility(View.VISIBLE);
             holder.dot.setBackground(context.getResources().getDrawable(R.drawable.grey_dot));
         }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before data is set.
        return orderLogisticsList != null ? orderLogisticsList.size() : 0;
    }

    /**
     * Non-static inner class, so the constructor can pass the adapter's context to the nested log
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View upLine, dot, downLine, stroke, divider;
        TextView stepTitle;
        RecyclerView linksList, logsList;
        DeliveryLogAdapter logAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            upLine = itemView.findViewById(R.id.up_line);
            dot = itemView.findViewById(R.id.dot);
            downLine = itemView.findViewById(R.id.down_line);
            stepTitle = (TextView) itemView.findViewById(R.id.step_title);
            stroke = itemView.findViewById(R.id.stroke);

            divider = itemView.findViewById(R.id.divider);

            linksList = (RecyclerView) itemView.findViewById(R.id.links);
            // Nested scrolling is turned off on both inner lists so their scroll events are not
            // dispatched as nested scrolls to the outer list.
            linksList.setNestedScrollingEnabled(false);
            logsList = (RecyclerView) itemView.findViewById(R.id.logs);
            logsList.setNestedScrollingEnabled(false);

            logAdapter = new DeliveryLogAdapter(context);
            logsList.setAdapter(logAdapter);
        }
    }
}
