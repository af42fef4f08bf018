// Stand-in for androidx.viewbinding, which colorpickerview calls and no registry here serves.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
