/*
 * Declares the string constant for the JPUSH_MESSAGE permission name.
 */
package cn.belvovel.ap;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.belvovel.ap.permission.JPUSH_MESSAGE";
  }
}
