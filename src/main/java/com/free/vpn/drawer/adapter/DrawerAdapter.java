/*
 * RecyclerView adapter that draws drawer entries from a list of DrawerItemIds values.
 * onBindViewHolder puts the entry's id into the item view's tag. updateItemContent picks the label
 * and icon from that tag, and the click listener reads the same tag to report the id to the
 * registered DrawerItemListener. The Context used for string lookups is captured from the first
 * parent in onCreateViewHolder, which RecyclerView runs before any bind.
 */
package com.free.vpn.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.drawer.DrawerItemIds;
import com.free.vpn.drawer.DrawerItemListener;
import com.free.vpn.fastvpn.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    /**
     * Set once from the first parent seen; updateItemContent depends on it being set before the
     * first bind.
     */
    private Context context;
    private List<Integer> items = new ArrayList<>();
    private DrawerItemListener listener;

    private void updateItemContent(final DrawerViewHolder holder) {
        // The tag must hold an Integer; an id matching no case leaves the holder's current text
        // and icon as they were.
        switch ((int) holder.itemView.getTag()) {
            case DrawerItemIds.ITEM_UPGRADE:
                // Only the label is set for this entry; the icon view keeps whatever image it
                // already shows.
                holder.label.setText(
                        context.getResources().getText(R.string.drawer_upgrade_to_vip));
                break;
            case DrawerItemIds.ITEM_PROXY:
                holder.label.setText(context.getResources().getText(R.string.drawer_apps_using_vpn));
                holder.icon.setImageResource(R.mipmap.ic_side_proxy);
                break;
            case DrawerItemIds.ITEM_FEEDBACK:
                holder.label.setText(context.getResources().getText(R.string.drawer_feedback));
                holder.icon.setImageResource(R.mipmap.ic_side_feedback);
                break;
            case DrawerItemIds.ITEM_RATE:
                holder.label.setText(context.getResources().getText(R.string.drawer_rate_us));
                holder.icon.setImageResource(R.mipmap.ic_side_rate);
                break;
            case DrawerItemIds.ITEM_SHARE:
                holder.label.setText(context.getResources().getText(R.string.drawer_share));
                holder.icon.setImageResource(R.mipmap.ic_side_share);
                break;
            case DrawerItemIds.ITEM_FAQ:
                holder.label.setText(context.getResources().getText(R.string.drawer_faq));
                holder.icon.setImageResource(R.mipmap.ic_side_faq);
                break;
            case DrawerItemIds.ITEM_ABOUT:
                holder.label.setText(context.getResources().getText(R.string.drawer_about));
                holder.icon.setImageResource(R.mipmap.ic_side_about);
                break;
        }
    }

    private void notifyItemClicked(final DrawerViewHolder holder) {
        if (listener != null) {
            // The tag is read at click time, so after recycling it reports whichever id is
            // currently bound to this view.
            listener.onItemClick((int) holder.itemView.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final DrawerViewHolder holder, int position) {
        // The tag has to be set before updateItemContent runs, since that method reads the id from
        // the tag.
        holder.itemView.setTag(items.get(position));

        updateItemContent(holder);

        // A fresh listener is set on every bind and replaces the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(holder);
            }
        });
    }

    @NonNull
    @Override
    public DrawerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new DrawerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent,
                        false));
    }

    /**
     * The list reference is stored as given and nothing is refreshed; the RecyclerView redraws
     * only after the caller notifies it of the change.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }

    public void setOnItemClickListener(DrawerItemListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
    class DrawerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        DrawerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_drawer_item);
            label = itemView.findViewById(R.id.tv_drawer_item);
        }
    }
}
