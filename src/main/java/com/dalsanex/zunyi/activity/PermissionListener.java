package com.dalsanex.zunyi.activity;

import java.util.List;

/**
 * 运行时权限申请的结果回调：全部授予时 onGranted()，否则分别给出已授予和被拒绝的权限。
 */
public interface PermissionListener {
    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
