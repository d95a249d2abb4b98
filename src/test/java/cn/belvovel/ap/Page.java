package cn.belvovel.ap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Plays the web page in the started app: its cordova.exec calls, and what they send back to it. */
public class Page {

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final CordovaWebView webView = ReflectionHelpers.getField(activity, "appView");
    private final NativeToJsMessageQueue messages = ReflectionHelpers.getField(webView, "nativeToJsMessageQueue");

    public Page() {
        messages.setBridgeMode(0); // the page's start-up picks the bridge that it polls
    }

    /** cordova.exec lands here; returns what the page has received since. */
    public String exec(String service, String action, String callbackId, String args) {
        webView.getPluginManager().exec(service, action, callbackId, args);
        return received();
    }

    public String received() {
        String encoded = messages.popAndEncode(false);
        return encoded == null ? "" : encoded;
    }

    /** m9tx.enterRoom(roomId, userId, remoteuId, fyid, zcid); returns the intent that it started. */
    public Intent enterRoom(int roomId, String userId, String remoteuId, String fyid, String zcid) {
        exec("m9tx", "enterRoom", "m9tx1",
                String.format("[%d, \"%s\", \"%s\", \"%s\", \"%s\"]", roomId, userId, remoteuId, fyid, zcid));
        return shadowOf(activity).getNextStartedActivity();
    }
}
