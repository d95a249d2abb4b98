/*
 * Stand-in for Tencent's TRTC SDK (a native media client for Tencent's servers, camera and
 * microphone, none of which runs here). It sends and shows no media: it keeps what the app asked
 * (room, which camera previews where, microphone on or off, which view shows whose video) where a
 * test can read it, and a test plays the cloud by calling the listener that the app set.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud sharedInstance;

    public TRTCCloudListener listener;
    /** The room entered, null when out of it. */
    public TRTCCloudDef.TRTCParams params;
    public int scene;
    /** The camera previewing, null when none is. */
    public Boolean frontCamera;
    public TXCloudVideoView localView;
    public boolean audio;
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    public static void destroySharedInstance() {
        sharedInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        this.scene = scene;
    }

    public void exitRoom() {
        params = null;
        remoteViews.clear();
    }

    /** Nothing is rendered here, so the fill mode has no effect. */
    public void setLocalViewFillMode(int mode) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        frontCamera = null;
        localView = null;
    }

    public void startLocalAudio() {
        audio = true;
    }

    public void stopLocalAudio() {
        audio = false;
    }

    /** Nothing is rendered here, so the fill mode has no effect. */
    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }
}
