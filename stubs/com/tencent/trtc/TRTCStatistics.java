/* Stand-in for Tencent's TRTC SDK: named by TRTCCloudManagerListener only (see TRTCCloud). */
package com.tencent.trtc;

public class TRTCStatistics {
}
