/*
 * Pairs a task with an optional payload, sent as a message obj so TaskHandler can find the task.
 */
package com.dordevel.ffadsdk.Common.task.lib;

public class TaskResult<Result> {
    public AbsTask<Result> task;
    public Object data;

    public TaskResult(AbsTask<Result> task) {
        this(task, null);
    }

    public TaskResult(AbsTask<Result> task, Object data) {
        this.task = task;
        this.data = data;
    }
}
