/*
 * Groupie item base that binds through a typed ViewBinding instead of a raw view holder.
 * createViewHolder builds the binding from the inflated view, and the payload bind unwraps it for
 * subclasses. Subclasses implement bind(binding, position) and createBinding, and may override
 * bindWithPayloads for partial updates.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.xwray.groupie.Item;

import java.util.List;

public abstract class ViewBindingItem<T extends androidx.viewbinding.ViewBinding> extends Item<BindingViewHolder<T>> {
    public ViewBindingItem() {
    }

    protected ViewBindingItem(long id) {
        super(id);
    }

    /**
     * In this class, binding goes through the payload overload below, which never calls this one,
     * so reaching it throws.
     */
    @Override
    public void bind(@NonNull BindingViewHolder<T> holder, int position) {
        throw new RuntimeException("Doesn't get called");
    }

    @Override
    public void bind(@NonNull BindingViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        bindWithPayloads(holder.binding, position, payloads);
    }

    public abstract void bind(@NonNull T binding, int position);

    /**
     * By default payloads are ignored and a full bind runs. Subclasses can override this to apply
     * partial updates.
     */
    public void bindWithPayloads(@NonNull T binding, int position, @NonNull List<Object> payloads) {
        bind(binding, position);
    }

    /**
     * Each new holder gets the binding that createBinding returns for the inflated item view.
     */
    @NonNull
    @Override
    public BindingViewHolder<T> createViewHolder(@NonNull View itemView) {
        T binding = createBinding(itemView);
        return new BindingViewHolder<>(binding);
    }

    @NonNull
    protected abstract T createBinding(@NonNull View itemView);
}
