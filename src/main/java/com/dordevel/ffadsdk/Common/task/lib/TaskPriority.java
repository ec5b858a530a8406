/*
 * Integer priority levels. AbsTask.setPriority replaces values outside this range with NORMAL, and
 * larger values run sooner.
 */
package com.dordevel.ffadsdk.Common.task.lib;

public interface TaskPriority {
    /**
     * 优先级低
     */
    public static final int LOW = 0;

    /**
     * 后台优先级
     */
    public static final int BACKGROUND = 1;

    /**
     * 普通优先级，默认任务优先级
     */
    public static final int NORMAL = 2;

    /**
     * UI 优先级
     */
    public static final int UI = 3;

    /**
     * 最高优先级
     */
    public static final int IMMEDIALTELY = 4;
}
