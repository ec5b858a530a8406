/*
 * Callback contract with hooks for each stage of a task's life.
 */
package com.dordevel.ffadsdk.Common.task.lib;

public interface TaskCallBack<Result> {
    public void pre();
    public void post(Result result);
    public void canceled();
    public void error(String message, Throwable tr);
}
