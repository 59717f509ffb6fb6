// Stand-in for the JPush demo's MyReceiver: the base of the app's JPush receiver, which does all the work in its own onReceive.
package com.example.jpushdemo;

import android.content.BroadcastReceiver;

public abstract class MyReceiver extends BroadcastReceiver {
}
