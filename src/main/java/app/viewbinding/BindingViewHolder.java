/*
 * Groupie view holder that keeps the typed ViewBinding whose root view it holds.
 */
package app.viewbinding;

import androidx.annotation.NonNull;

import com.xwray.groupie.GroupieViewHolder;

public class BindingViewHolder<T extends androidx.viewbinding.ViewBinding> extends GroupieViewHolder {
    public final T binding;

    public BindingViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
