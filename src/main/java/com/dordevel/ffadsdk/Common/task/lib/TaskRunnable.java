/*
 * Wraps a Runnable with a fixed priority so a PriorityBlockingQueue can order waiting tasks.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import android.support.annotation.NonNull;

public  class TaskRunnable implements Runnable,Comparable<TaskRunnable> {

   private int priority;

   private Runnable runnable;

   public TaskRunnable(int priority , Runnable runnable){
       this.priority = priority ;
       this.runnable = runnable ;
   }

   @Override
    public int compareTo( @NonNull TaskRunnable another) {

       // The order is reversed: a higher priority compares as smaller. For example, 4 against 2
       // gives -1, so the highest priority is at the queue head. Equal priorities have no
       // guaranteed order.
       return priority < another.priority? 1 : (
               priority == another.priority ? 0 : -1
               );
   }

    @Override
    public void run(){
        runnable.run();
    }

}
