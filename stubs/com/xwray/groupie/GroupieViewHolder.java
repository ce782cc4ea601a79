// Stand-in for groupie's GroupieViewHolder (com.xwray.groupie), which Maven Central does not
// serve: a RecyclerView holder around one item view.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
