/*
 * Base for ad items that can be drawn into a caller's ViewGroup, either with a default layout or
 * with a given layout resource, and it fixes the event listener type to AdEventListener.
 */
package app.ad.cache.item;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdEventListener;

public abstract class ViewAdItem<T> extends AdItem<AdEventListener, T> {

    /**
     * Gives renderers direct access to the wrapped ad object, which is null until load sets it.
     */
    public T getAd () {
        return ad;
    }

    public abstract void renderInGroup(@NonNull Context context, ViewGroup container,
                                       AdEventListener adEventListener);

    public abstract void renderInGroupWithLayout(@NonNull Context context, ViewGroup container,
                                                 @LayoutRes int layoutId, AdEventListener adEventListener);

}
