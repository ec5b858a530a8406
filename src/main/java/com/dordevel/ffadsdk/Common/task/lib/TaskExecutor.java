/*
 * Thread pool behind AbsTask.execute. It runs a ThreadPoolExecutor over a priority queue, so
 * queued TaskRunnables leave in priority order. Its threads are named, and by default a task that
 * cannot be accepted displaces the oldest queued one.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor implements Executor {

    private static final int KEEP_ALIVE_SECONDS = 3;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors(); // CPU数目
    /**
     * The core size is kept between 3 and 5. For example, 8 CPUs gives min(7,5)=5, and 2 CPUs
     * gives max(3,1)=3.
     */
    private static final int CORE_POOL_SIZE = Math.max(3,Math.min(CPU_COUNT - 1, 5));// 保留的可并发线程数
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2; // 最大线程数
    /*
     * 等待队列的大小
     */
    private int DEFAULT_QUEUE_SIZE = 64;
    private ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    private BlockingQueue<Runnable> sTaskQueue;

    /**
     * The factory is static, so the thread numbers taskthread#1, #2 and so on keep counting across
     * every TaskExecutor instance.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread( Runnable r) {
            return new Thread(r, "taskthread#" + mCount.getAndIncrement());
        }
    };

     TaskExecutor(int maxSize, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
         // With 0 the size comes from the CPU count: 8 or more CPUs gives 256, 4 to 7 gives 128,
         // and fewer gives 64. Values 1 to 63 are raised to 64. Any other value, including a
         // negative one, is used as given.
         if(maxSize == 0){
             if (CPU_COUNT >= 8) {
                 DEFAULT_QUEUE_SIZE = 256;
             } else if (CPU_COUNT >= 4) {
                 DEFAULT_QUEUE_SIZE = 128;
             } else {
                 DEFAULT_QUEUE_SIZE = 64;
             }
         }else if(maxSize > 0 && maxSize < 64){
             DEFAULT_QUEUE_SIZE = 64;
         }else{
             DEFAULT_QUEUE_SIZE = maxSize;
         }
         if(workQueue == null){
             // For PriorityBlockingQueue this number is only the initial capacity. Runnables that
             // get queued must be Comparable, such as TaskRunnable, or the queue throws
             // ClassCastException.
             sTaskQueue = new PriorityBlockingQueue<Runnable>(DEFAULT_QUEUE_SIZE);
         }else{
             sTaskQueue = workQueue;
         }
         if(handler == null)
             handler = new ThreadPoolExecutor.DiscardOldestPolicy();

         int maxPoolSize = MAXIMUM_POOL_SIZE;
         // Keeps the maximum at least the core size. For example, one CPU gives 2, which is raised
         // to 3.
         if(maxPoolSize < CORE_POOL_SIZE) maxPoolSize = CORE_POOL_SIZE;

        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                maxPoolSize,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                sTaskQueue,
                sThreadFactory,
                handler
        );

    }

    public TaskExecutor(){
        this(0,null,null);
    }

    public ThreadPoolExecutor getThreadPool(){
        return THREAD_POOL_EXECUTOR ;
    }

    /**
     * Removes a task only while it is still waiting in the queue. Failures are printed and
     * swallowed.
     */
    void remove(Runnable runnable) {
        try {
            if(sTaskQueue != null && runnable != null) sTaskQueue.remove(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

}
