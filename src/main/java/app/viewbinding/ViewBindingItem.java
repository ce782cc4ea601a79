package app.viewbinding;

import android.view.View;

import androidx.annotation.g0;

import e.f.a.l;

import java.util.List;

/**
 * Base item that binds through a view binding. The holder is built from createBinding, and each
 * bind passes that binding along instead of the holder.
 */
public abstract class ViewBindingItem<T extends d.a0.c_2> extends l<BindingViewHolder<T>> {
    public ViewBindingItem() {
    }

    protected ViewBindingItem(long id) {
        super(id);
    }

    @Override
    public void f(@g0 BindingViewHolder<T> holder, int position) {
        // Every bind goes through the payload overload below, so this overload throws if it is
        // ever reached.
        throw new RuntimeException("Doesn't get called");
    }

    @Override
    public void h(@g0 BindingViewHolder<T> holder, int position, @g0 List<Object> payloads) {
        bindWithPayloads(holder.binding, position, payloads);
    }

    public abstract void bind(@g0 T binding, int position);

    /**
     * The default ignores payloads and does a full bind. Override it to apply partial updates.
     */
    public void bindWithPayloads(@g0 T binding, int position, @g0 List<Object> payloads) {
        bind(binding, position);
    }

    @g0
    @Override
    public BindingViewHolder<T> j(@g0 View itemView) {
        T binding = createBinding(itemView);
        return new BindingViewHolder<>(binding);
    }

    @g0
    protected abstract T createBinding(@g0 View itemView);
}
