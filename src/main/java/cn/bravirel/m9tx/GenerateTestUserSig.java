package cn.bravirel.m9tx;

import com.tencentyun.TLSSigAPIv2;

/**
 * 生成进房票据 userSig
 */
public class GenerateTestUserSig {

    /** 腾讯云 SDKAppID，enterRoom 也用它：请替换为自己的 */
    public static final int SDKAPPID = 0;

    /** 签名有效期（秒）：7 天 */
    private static final int EXPIRETIME = 604800;

    /** 腾讯云 TRTC 应用的密钥：请替换为自己的 */
    public static final String SECRETKEY = "REPLACE_WITH_YOUR_TRTC_SECRET_KEY";

    public static String genTestUserSig(String userId) {
        return new TLSSigAPIv2(SDKAPPID, SECRETKEY).genUserSig(userId, EXPIRETIME);
    }
}
