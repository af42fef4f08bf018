package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.l_2;

import com.appsnetic.ios.dynamic.island.R;

/**
 * Inflates fragment_theme and binds nothing. D only calls f() and discards the result.
 */
public class ThemeFragment extends l_2 {

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public final void D(View view) {
        f();
    }
}
