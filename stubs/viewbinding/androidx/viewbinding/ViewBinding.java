// Stand-in for androidx.viewbinding:viewbinding, which the package registry does not serve: only the
// one method that the project's binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
