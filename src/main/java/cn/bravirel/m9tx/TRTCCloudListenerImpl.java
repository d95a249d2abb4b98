/*
 * Forwards the SDK's video-availability callback to M9TRTCRoomActivity. It holds the activity
 * through a WeakReference so that the listener does not keep the activity alive; the other
 * callbacks keep TRTCCloudListener's behaviour.
 */
package cn.bravirel.m9tx;

import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;

/**
 *  TRTC回调实现
 */
public class TRTCCloudListenerImpl extends TRTCCloudListener {

    private WeakReference<M9TRTCRoomActivity> mContext;

    public TRTCCloudListenerImpl(M9TRTCRoomActivity activity) {
        mContext = new WeakReference<>(activity);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        M9TRTCRoomActivity activity = mContext.get();
        activity.onUserVideoAvailable(userId,available);
    }


}
