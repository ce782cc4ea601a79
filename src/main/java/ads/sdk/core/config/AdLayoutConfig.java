/*
 * Holds process-wide style choices for the native ad layout as static resource ids that the app
 * sets and the layout code reads back. Every value starts at -1, so a reader must treat -1 as not
 * configured. setNativeStyle replaces all eight style values together, while the layout resource
 * is set on its own through setNativeLayout.
 */
package ads.sdk.core.config;

/**
 * Look of the built-in native ad layout. Each value is a resource id; -1 means unset.
 */
public final class AdLayoutConfig {

    private static int backgroundRes = -1;
    private static int callToActionBackgroundRes = -1;
    private static int callToActionTextColor = -1;
    private static int priceTextColor = -1;
    private static int headlineTextColor = -1;
    private static int bodyTextColor = -1;
    private static int storeTextColor = -1;
    private static int advertiserTextColor = -1;
    private static int nativeLayoutRes = -1;

    private AdLayoutConfig() {
    }

    /**
     * Every argument overwrites its field, so passing -1 sets that one value back to unset.
     */
    public static void setNativeStyle(int background, int callToActionBackground, int callToActionText,
                                      int priceText, int headlineText, int bodyText, int storeText,
                                      int advertiserText) {
        backgroundRes = background;
        callToActionBackgroundRes = callToActionBackground;
        callToActionTextColor = callToActionText;
        priceTextColor = priceText;
        headlineTextColor = headlineText;
        bodyTextColor = bodyText;
        storeTextColor = storeText;
        advertiserTextColor = advertiserText;
    }

    /**
     * Independent of setNativeStyle; the two setters can be called in either order.
     */
    public static void setNativeLayout(int layoutRes) {
        nativeLayoutRes = layoutRes;
    }

    public static int getBackgroundRes() {
        return backgroundRes;
    }

    public static int getCallToActionBackgroundRes() {
        return callToActionBackgroundRes;
    }

    public static int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public static int getPriceTextColor() {
        return priceTextColor;
    }

    public static int getHeadlineTextColor() {
        return headlineTextColor;
    }

    public static int getBodyTextColor() {
        return bodyTextColor;
    }

    public static int getStoreTextColor() {
        return storeTextColor;
    }

    public static int getAdvertiserTextColor() {
        return advertiserTextColor;
    }

    public static int getNativeLayoutRes() {
        return nativeLayoutRes;
    }
}
