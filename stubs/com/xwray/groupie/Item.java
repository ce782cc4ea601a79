// Stand-in for groupie's Item (com.xwray.groupie), which Maven Central does not serve. Only the
// members the project's items call or override are here.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public abstract class Item<VH extends GroupieViewHolder> {
    private final long id;

    public Item() {
        // Every item gets -1 here, while groupie gives each a unique negative id.
        this(-1);
    }

    protected Item(long id) {
        this.id = id;
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    /** Binds with payloads; without an override it does a full bind. */
    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    @LayoutRes
    public abstract int getLayout();

    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);
}
