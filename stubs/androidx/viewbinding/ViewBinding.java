// Stand-in for androidx.viewbinding.ViewBinding (AndroidX view binding), which Maven Central
// does not serve. Only the member the project calls is here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
