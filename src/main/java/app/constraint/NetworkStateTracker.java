/*
 * Reports whether an active network exists and is connected. The value is read from
 * ConnectivityManager on every getState call and read again whenever a CONNECTIVITY_ACTION
 * broadcast arrives.
 */
package app.constraint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import l2.TaskExecutor;
import t2.ConnectivityTracker;

/**
 * Tracks whether the device has a connected network.
 */
public final class NetworkStateTracker extends ConnectivityTracker<Boolean> {
    public final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        // Fetched once from appContext; every later state read goes through this manager.
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public Boolean getState() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false, never null.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /** The broadcast only says that something changed, so the state is read again. */
    @Override
    public void onBroadcastReceive(Intent intent) {
        setState(getState());
    }
}
