// Stand-in for androidx.viewbinding (an Android library, not served as a jar): a binding gives its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
