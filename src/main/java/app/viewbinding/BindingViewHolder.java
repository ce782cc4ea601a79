package app.viewbinding;

import androidx.annotation.g0;

import e.f.a.k;

public class BindingViewHolder<T extends d.a0.c_2> extends k {
    public final T binding;

    /**
     * The binding's root becomes the holder's item view. The binding itself is kept for bind
     * calls.
     */
    public BindingViewHolder(@g0 T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
