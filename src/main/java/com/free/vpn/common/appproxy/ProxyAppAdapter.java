/*
 * Shows a list of apps the user can switch on or off for the proxy. setItems fills the list with
 * unselected apps first and then selected ones. A tap, or setAllSelected, changes the selected
 * flags and calls applySelection. That method rebuilds the list of unselected package names, saves
 * it through ProxyAppPrefs and recomputes the selected count, and then every row is redrawn and
 * the listener is told. The items list is shared by binding, clicks and setAllSelected, and
 * applySelection locks on it while it walks the list.
 */
package com.free.vpn.common.appproxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.vpn.app.R;
import com.free.vpn.common.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * proxy app list item adapter
 * 代理应用列表的 Item Adapter
 */
public class ProxyAppAdapter extends RecyclerView.Adapter<ProxyAppAdapter.AppViewHolder> {
    /**
     * Only ever cleared and refilled, never replaced, so it can also serve as the lock object in
     * applySelection.
     */
    private List<AppInfo> items = new ArrayList<>();
    private Context context;
    private ProxyAppListener listener;

    ProxyAppAdapter(Context context) {
        this.context = context;
    }

    /**
     * A selected row gets the selected background and a green dot; any other row gets the
     * unselected background and a gray dot.
     */
    private void updateBackground(AppViewHolder holder, Boolean selected) {
        if (selected) {
            holder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_selected);
            holder.dotView.setBackgroundResource(R.drawable.bg_green_dot);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_unselected);
            holder.dotView.setBackgroundResource(R.drawable.bg_gray_dot);
        }
    }

    /**
     * Returns null only for an empty list; otherwise i must lie within 0 to size minus 1.
     */
    private AppInfo getItem(int i) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(i);
    }

    /**
     * A null toggle only recomputes from the current flags. Otherwise the item with the same
     * position copies toggle's flag. On a tap this is the same object already flipped in onClick,
     * so its value does not change.
     */
    private void applySelection(AppInfo toggle) {
        synchronized (items) {
            List<String> blocked = new ArrayList<>();
            for (AppInfo info : items) {
                if (toggle != null && toggle.position == info.position) {
                    info.selected = toggle.selected;
                }
                if (!info.selected && !TextUtils.isEmpty(info.packageName)) {
                    blocked.add(info.packageName);
                }
            }
            // For example, totalCount 40 with 3 blocked packages stores a selectedCount of 37.
            ProxyAppPrefs.selectedCount = ProxyAppPrefs.totalCount - blocked.size();
            ProxyAppPrefs.saveBlockedPackages(blocked);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Both lists are required. Unselected apps are added first, so they show at the top.
     */
    public void setItems(List<AppInfo> selectedList, List<AppInfo> unselectedList) {
        items.clear();
        items.addAll(unselectedList);
        items.addAll(selectedList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder appViewHolder, int i) {
        // A NullPointerException while binding is printed and swallowed, so the row stays partly
        // bound instead of ending the app.
        try {
            final AppInfo appInfo = getItem(i);
            if (appInfo == null) return;

            appViewHolder.iconView.setImageDrawable(appInfo.icon);
            appViewHolder.nameView.setText(appInfo.appName);
            updateBackground(appViewHolder, appInfo.selected);

            // A fresh click listener is set on every bind and captures this row's AppInfo, so a
            // recycled view always toggles the item it now shows.
            appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // switch it
                    appInfo.selected = !appInfo.selected;
                    applySelection(appInfo);
                    // Redraws every row, not just this one, and happens before the listener is
                    // called, after the prefs have been saved.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
            appViewHolder.itemView.setTag(appInfo);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.proxy_app_item, viewGroup, false);
        return new AppViewHolder(itemView);
    }

    public void setListener(ProxyAppListener listener) {
        this.listener = listener;
    }

    /**
     * Sets all flags before recomputing. With true, an empty blocked list is stored; with false,
     * every non-empty package name is stored.
     */
    public void setAllSelected(boolean selected) {
        // switch all
        for (AppInfo item : items) {
            item.selected = selected;
        }
        applySelection(null);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Looks up the icon, name and dot views once for each inflated row.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View dotView;

        AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_proxy_app_icon_iv);
            nameView = itemView.findViewById(R.id.app_proxy_app_name_tv);
            dotView = itemView.findViewById(R.id.app_proxy_switch_dot);
        }
    }
}
