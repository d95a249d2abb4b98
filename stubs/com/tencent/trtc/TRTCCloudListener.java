/* Stand-in for Tencent's TRTC SDK: the callback that the app overrides (see TRTCCloud). */
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
