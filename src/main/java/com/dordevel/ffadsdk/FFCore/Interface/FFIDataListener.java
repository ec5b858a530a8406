/*
 * Receives the outcome of an ad data request: a parsed FFAdModel on success, or an FFAdError on
 * failure.
 */
package com.dordevel.ffadsdk.FFCore.Interface;

import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;

/**
 * Desc :  网路请求结果处理
 */

public interface FFIDataListener {
    void dataError(FFAdError error);

    void dataSuccess(FFAdModel result);
}
