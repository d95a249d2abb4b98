package cn.bravirel.m9tx;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/**
 * TRTCCloudManager 所有回调接口
 */
public interface TRTCCloudManagerListener {
    /**
     * 1.1 进房回调 TRTCCloudListener
     *
     * @param result 进房结果
     */
    void onEnterRoom(long result);

    /**
     * 1.2 错误事件回调 TRTCCloudListener
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     * @param extra   拓展信息
     */
    void onError(final int errCode, String errMsg, Bundle extra);

    /**
     * 2.1 本地/远端数据统计 TRTCCloudListener
     *
     * @param statistics 统计数据
     */
    void onStatistics(TRTCStatistics statistics);

    /**
     * 2.2 音量回调 TRTCCloudListener
     *
     * @param userVolumes 各用户音量
     * @param totalVolume 总音量
     */
    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    /**
     * 2.3 网络质量回调 TRTCCloudListener
     *
     * @param localQuality  上行网络质量
     * @param remoteQuality 下行网络质量
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    /**
     * 3.1 成员进房 TRTCCloudListener
     *
     * @param userId 用户ID
     */
    void onUserEnter(String userId);

    /**
     * 3.2 成员退房 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param reason 离开原因
     */
    void onUserExit(String userId, int reason);

    /**
     * 3.3 首帧渲染回调 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param streamType 视频类型
     * @param width  视频宽度
     * @param height 视频高度
     */
    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    /**
     * 4.1 视频可用通知 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param available true 视频可用
     */
    void onUserVideoAvailable(final String userId, boolean available);

    /**
     * 4.2 辅流可用通知 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param available true 辅流可用
     */
    void onUserSubStreamAvailable(final String userId, boolean available);

    /**
     * 4.3 音频可用通知 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param available true 声音可用
     */
    void onUserAudioAvailable(final String userId, boolean available);

    /**
     * 4.4 音效播放完成通知 TRTCCloudListener
     *
     * @param effectId 音效ID
     * @param errCode 错误码
     */
    void onAudioEffectFinished(int effectId, int errCode);

    /**
     * 4.5 SEI信息回调 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param data SEI信息
     */
    void onRecvSEIMsg(final String userId, byte[] data);

    /**
     * 5.1 接收自定义消息回调 TRTCCloudListener
     *
     * @param userId 用户ID
     * @param cmdID 消息ID
     * @param seq 数据序号
     * @param message 消息
     */
    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);

    /**
     * 6.1 跨房连麦
     *
     * @param roomId 房间ID
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onConnectOtherRoom(String roomId, int errCode, String errMsg);

    /**
     * 6.2 断开连麦
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onDisConnectOtherRoom(int errCode, String errMsg);

}
