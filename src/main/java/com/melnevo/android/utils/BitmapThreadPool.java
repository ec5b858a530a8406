/*
 * A lazily created, process-wide ThreadPoolExecutor: post creates the instance on first use and
 * queues the task, finish shuts it down, and main demonstrates this order with ten printing tasks.
 */
package com.melnevo.android.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于解析的图片的单例的线程池
 * */
public class BitmapThreadPool {
	/* 执行线程池数量 */
	private static int MAX_POOL_SIZE;
	/* 空闲线程存活时间 */
	private static final int KEEP_ALIVE = 10;
	/* 创建缓存线程安全队列 */
	BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	/* 创建线程池 */
	private ThreadPoolExecutor mThreadPoolExec;
	private static BitmapThreadPool mInstance;

	private BitmapThreadPool() {
		// 获取可用CPU内核
		int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
		// 任务队列的最大线程数
		MAX_POOL_SIZE = NUMBER_OF_CORES * 2;
		// Core size is the CPU count. Because the LinkedBlockingQueue is unbounded, extra tasks
		// wait in the queue and the pool never grows to MAX_POOL_SIZE, so KEEP_ALIVE has no extra
		// threads to expire.
		mThreadPoolExec = new ThreadPoolExecutor(NUMBER_OF_CORES,
				MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, workQueue);
	}

	/**
	 * 提交任务到线程池，首次调用时创建线程池实例
	 */
	public synchronized static void post(Runnable task) {
		if (mInstance == null) {
			mInstance = new BitmapThreadPool();
		}
		mInstance.mThreadPoolExec.execute(task);
	}

	/**
	 * 
	 * 关闭线程池
	 */
	public static void finish() {
		// Throws NullPointerException if post was never called. After shutdown, queued tasks still
		// run, but a later post hands its task to the shut-down executor, which rejects it.
		mInstance.mThreadPoolExec.shutdown();
	}

	public static void main(String[] args) {
		int len = 10;
		for (int x = 0; x < len; x++) {
			BitmapThreadPool.post(new DownloadTask(x));
		}
		BitmapThreadPool.finish();
	}

	static class DownloadTask implements Runnable {
		private int num;

		public DownloadTask(int num) {
			this.num = num;
			System.out.println("JAVA task - " + num + " 等待中...");
		}

		@Override
		public void run() {
			System.out.println("JAVA task - " + num + " 开始执行了...开始执行了...");
			System.out.println("JAVA task - " + num + " 结束了...");
		}
	}
}
