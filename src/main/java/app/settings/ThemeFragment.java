/*
 * Shows a theme screen drawn entirely from the fragment_theme layout; the fragment holds no state
 * and wires no listeners.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.appsnetic.ios.dynamic.island.R;

/**
 * Inflates fragment_theme and binds nothing. onViewCreated only calls getActivity() and discards
 * the result.
 */
public class ThemeFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity();
    }
}
