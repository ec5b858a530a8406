/*
 * Static helpers that start tasks: one task, a Runnable on a background task with main-looper
 * messages switched off, or a group run in parallel or in order with a MultipleTaskCallBack for
 * the group. The parallel form runs each task's doBackground on its own helper task and counts
 * completions on a shared CountDownLatch, while a separate watcher task waits on the latch with a
 * timeout. The ordered form runs all tasks one after another inside a single background task. Both
 * skip each task's own execute and send its start, success and error messages themselves.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.callback.MultipleTaskCallBack;
import com.dordevel.ffadsdk.Common.task.lib.AbsTask;
import com.dordevel.ffadsdk.Common.task.lib.TaskHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskManager {
	

	/** 启动一个异步任务 */
	public static void executeTask(AbsTask task){
		task.execute();
	}

	/** 在后台执行一个 Runnable */
	public static  void executeRunnable(final Runnable runnable){
		executeRunnable(runnable, 2);
	}

	/** 在后台执行一个 Runnable，带执行参数 */
	public static  void executeRunnable(final Runnable runnable , int delayed){
		DefaultTask<Void> abs = new DefaultTask<Void>() {
			@Override
			public Void doBackground() throws Throwable {
				runnable.run();
				return null;
			}
		};
		abs.setEnableMainLooper(false);//禁止主线程
		abs.execute(delayed);
	}
	
	/** 启动多个异步任务 */
	public static void executeTasks(final MultipleTaskCallBack multicallBack,AbsTask... tasks){
		// Defaults the group timeout to 30 seconds.
		executeTasks(multicallBack, 30, tasks);
	}
	
	/** 启动多个异步任务 并设置任务超时 */
	public static void executeTasks(final MultipleTaskCallBack multicallBack,final int waittime,final AbsTask... taskstemp){
		// A null or empty array returns without any callback, not even multiPre.
		if(taskstemp == null || taskstemp.length <= 0)return;
		// One count per task; each helper counts down once when its task completes, fails with an
		// Exception or is found cancelled.
		final CountDownLatch countDownLatch = new CountDownLatch(taskstemp.length);
		new DefaultTask<Object>(){
			@Override
			public Object doBackground() throws Throwable {
				sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE, null);
				try {
					
					// await returns after at most waittime seconds; with 30 and one task still
					// running at 30 s, the count stays above zero and the TimeoutException goes to
					// the catch below.
					countDownLatch.await(waittime, TimeUnit.SECONDS);
					if(countDownLatch.getCount() > 0)throw new TimeoutException("task timeout");
					
				} catch (Exception e) {
					e.printStackTrace();
					// On timeout every task in the group is cancelled, so helpers still running
					// drop their results at their next isCancelled check and the group only hears
					// failed.
					for(AbsTask task : taskstemp){task.cancel();}
					sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FAILED, e);
					return null;
				} 
				sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL, null);
				return null;
			}
			@Override
			protected void onCustomMainLooperMessage(int what, Object object) {
				if(what == MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL && multicallBack != null)multicallBack.finishAll();
				if(what == MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE && multicallBack != null)multicallBack.multiPre();
				// A payload that is not a Throwable is replaced by a generic exception, so failed
				// never receives null.
				if(what == MultipleTaskCallBack.MSG_WHAT_ON_FAILED && multicallBack != null)multicallBack.failed(object instanceof Throwable ? (Throwable) object :new Exception("uncaught exception"));
			}
		}.execute();
		
		// Each task gets its own helper task, started right away.
		for(final AbsTask task : taskstemp){
			DefaultTask<Object> comletedtask = new DefaultTask<Object>() {
				@Override
				public Object doBackground() throws Throwable {
					try {
						// isCancelled is checked before and after each step so a cancelled task
						// stops reporting; every such exit still counts down so the watcher is not
						// left waiting for it.
						if(task.isCancelled()){
							countDownLatch.countDown();//任务取消
							return null;
						}
						// Start, success and error are sent on the task's own looper path in place
						// of its execute flow.
						task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START, null);
						if(task.isCancelled()){
							countDownLatch.countDown();//任务取消
							return null;
						}
						// doBackground runs directly on this helper's thread, and its value is
						// stored with setResult before the success message is sent.
						task.setResult(task.doBackground());
						if(task.isCancelled()){
							countDownLatch.countDown();//任务取消
							return null;
						}
						task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS, null);
					} catch (Exception e) {
						// A failure after cancellation is swallowed; otherwise the exception is
						// stored with setError before the error message is sent.
						if(task.isCancelled()){
							countDownLatch.countDown();//任务取消
							return null;
						}
						task.setError(e);
						task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR, null);
						countDownLatch.countDown();
						return null;
					}
					countDownLatch.countDown();
					return null;
				}
			};
			// The wrapped task's own messages still go through that task, not through this helper.
			comletedtask.setEnableMainLooper(false);//子任务不需要主线程回调
			comletedtask.execute();
		}
	}
	
	/** 同步启动多个异步任务 */
	public static void executeOrderedTasks(final MultipleTaskCallBack multicallBack,final AbsTask... taskstemp){
		if(taskstemp == null || taskstemp.length <= 0)return;
		// One background task walks the array in order, so each task's doBackground starts only
		// after the previous one has returned or thrown.
		DefaultTask<Void> task = new DefaultTask<Void>() {

			@Override
			public Void doBackground() throws Throwable {
				for(AbsTask current : taskstemp){
					try {
						if(current.isCancelled()){
							// A cancelled task stops the whole sequence: the runner cancels itself
							// and skips the remaining tasks.
							cancel();//任务取消
							break;
						}
						current.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START, null);
						if(current.isCancelled()){
							cancel();//任务取消
							break;
						}
						current.setResult(current.doBackground());
						if(current.isCancelled()){
							cancel();//任务取消
							break;
						}
						current.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS, null);
					} catch (Exception e) {
						if(current.isCancelled()){
							cancel();//任务取消
							break;
						}
						// An error in one task does not stop the sequence; the next task still
						// runs and finishAll is still sent.
						current.setError(e);
						current.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR, null);
					}
				}
				// After a break caused by cancellation, finishAll is skipped.
				if(isCancelled())return null;
				sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL, null);
				return null;
			}
			
			@Override
			protected void onCancelled() {
				// Overrides DefaultTask's version, so the runner's own callback is not used; the
				// group callback gets failed with a fixed message.
				if(multicallBack != null)multicallBack.failed(new Exception("tasks cancel"));
			}
			
			@Override
			protected void onCustomMainLooperMessage(int what, Object object) {
				if(what == MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL && multicallBack != null)multicallBack.finishAll();
				if(what == MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE && multicallBack != null)multicallBack.multiPre();
			}
		} ;
		// multiPre is sent from the calling thread before the runner starts.
		task.sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE, null);
		task.execute();//启动
	}
	
}
