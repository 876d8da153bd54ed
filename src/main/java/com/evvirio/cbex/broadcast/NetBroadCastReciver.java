package com.evvirio.cbex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvirio.cbex.bean.NetEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Connectivity receiver registered by the live bidding screens; each change is posted on the
 * EventBus as a NetEvent (isNoNet true when no network is connected).
 */
public class NetBroadCastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so only connectivity changes produce a NetEvent.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network and a network not yet connected all count as no
        // network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean noNet = info == null || !info.isConnected();
        EventBus.getDefault().post(new NetEvent(noNet));
    }
}
