package com.tencent.rtmp.liteavsdk;

public final class R {
  public static final class string {
    /**
     * App的名字
     */
    public static final int app_name = 2131427358;
  }
}
