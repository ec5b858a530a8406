/*
 * Permission names kept as string constants: the install-packages system permission plus two
 * permissions scoped to this app's package.
 */
package com.dalsanex.zunyi;

public final class Manifest {
  public static final class permission {
    public static final String INSTALL_PACKAGES="android.permission.INSTALL_PACKAGES";
    /**
     * For JPush
     */
    public static final String JPUSH_MESSAGE="com.dalsanex.zunyi.permission.JPUSH_MESSAGE";
    public static final String TT_PANGOLIN="com.dalsanex.zunyi.openadsdk.permission.TT_PANGOLIN";
  }
}
