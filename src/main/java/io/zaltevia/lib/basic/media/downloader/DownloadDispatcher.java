/*
 * Runs download tasks on one shared thread pool and keeps int-keyed records of which tasks still
 * wait in the queue and which thread runs each, so a single download can be cancelled.
 * DownloadDispatcher owns the executor and rebuilds it lazily whenever it finds it missing or shut
 * down. ThreadPoolManager holds the records in static SparseArrays. A task must be recorded with
 * addRunnable before its body calls addThread, because addThread records nothing while no runnable
 * is cached. After that, removeRunnable drops a task that is still queued and removeThread
 * interrupts one that is running.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载任务的调度
 */
public final class DownloadDispatcher {

    public static final String TAG = "DownloadDispatchers";

    /**
     * The work queue is unbounded, so the pool never starts more threads than this, which makes it
     * the limit on parallel downloads.
     */
    private static final int CORE_POOL_SIZE = ExoPlayerInitializer.DOWNLOAD_MAX_PARALLE;
    private ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * Returns true only when a live pool already existed; after rebuilding one it returns false,
     * so each caller skips its work for that call and returns its default of 0, null or nothing.
     */
    private boolean checkThreadPool() {
        if (mThreadPoolExecutor == null || mThreadPoolExecutor.isShutdown()) {
            createThreadPoolExecutor();
            return false;
        }
        return true;
    }

    private void createThreadPoolExecutor() {
        int corePoolSize = CORE_POOL_SIZE;
        LogUtil.i(TAG, "核心线程数：" + corePoolSize);
        // A keep-alive of 0 with core timeout disabled keeps the core threads alive while idle;
        // with an unbounded queue, DiscardOldestPolicy only takes effect after shutdown, when it
        // drops the task without throwing.
        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE, 0, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
        mThreadPoolExecutor.allowCoreThreadTimeOut(false);
    }

    public static DownloadDispatcher getInstance() {
        // The nested holder class is initialised on first access, which builds the single instance
        // and its pool.
        return DownloadDispatcher.InnerClass.holder;
    }

    public synchronized int getActiveCount() {
        int activeCount = 0;
        if (checkThreadPool()) {
            activeCount = mThreadPoolExecutor.getActiveCount();
            LogUtil.i(TAG, "当前运行核心线程数：" + activeCount);
        }
        return activeCount;
    }

    public synchronized int getAllTaskCount() {
        int allTaskCount = 0;
        if (checkThreadPool()) {
            // Narrowing the long keeps its low 32 bits, so counts above Integer.MAX_VALUE wrap.
            allTaskCount = (int) mThreadPoolExecutor.getTaskCount();
        }
        return allTaskCount;
    }

    public synchronized int getCompletedTaskCount() {
        int completedTaskCount = 0;
        if (checkThreadPool()) {
            completedTaskCount = (int) mThreadPoolExecutor.getCompletedTaskCount();
        }
        return completedTaskCount;
    }

    public synchronized BlockingQueue<Runnable> getQueue() {
        // Returns null when the queue is empty or the pool was just rebuilt; otherwise it returns
        // the executor's live queue, so removing from it cancels pending work.
        if (checkThreadPool() && getQueueCount() != 0) {
            return mThreadPoolExecutor.getQueue();
        } else if (checkThreadPool() && getQueueCount() != 0) {
            return mThreadPoolExecutor.getQueue();
        } else {
            return null;
        }
    }

    public synchronized int getQueueCount() {
        int queueCount = 0;
        if (checkThreadPool()) {
            queueCount = mThreadPoolExecutor.getQueue().size();
        }
        return queueCount;
    }

    public synchronized boolean isFullRunning() {
        boolean isFullRunning = false;
        if (checkThreadPool()) {
            // This calls the reentrant synchronized getActiveCount; with a core size of 3, three
            // running tasks give true and two give false, and the executor's active count is only
            // approximate.
            isFullRunning = getActiveCount() == CORE_POOL_SIZE;
            LogUtil.i(TAG, "是否满载运行：" + isFullRunning);
        }
        return isFullRunning;
    }

    public synchronized void shutdown() {
        if (checkThreadPool()) {
            // Queued tasks still finish but no new ones are accepted; the next call on this class
            // replaces the pool.
            mThreadPoolExecutor.shutdown();
        }
    }

    public synchronized void shutdownNow() {
        LogUtil.i(TAG, "清空线程池：" + checkThreadPool());
        if (checkThreadPool()) {
            // Interrupts running workers and drains the queue.
            mThreadPoolExecutor.shutdownNow();
        }
    }

    public synchronized void startDownload(@NonNull Runnable runnable) {
        try {
            if (checkThreadPool()) {
                // When checkThreadPool has just rebuilt the pool, this runnable is not submitted
                // at all.
                mThreadPoolExecutor.execute(runnable);
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "线程池关闭后不允许向线程池中添加任务：");
        }
    }

    public static class InnerClass {
        public static DownloadDispatcher holder = new DownloadDispatcher();

        private InnerClass() {
        }
    }

    private DownloadDispatcher() {
        this.createThreadPoolExecutor();
    }

    /**
     * 使用单例控制整个线程池状态管理
     */
    public final static class ThreadPoolManager {
        /**
         * Maps a key to the worker thread running that download; it is filled by addThread from
         * inside the task.
         */
        private static SparseArray<Thread> sArray = new SparseArray<>();
        /**
         * Maps a key to its submitted runnable while it waits. Both maps are static, set to null
         * by clear and rebuilt by the add methods.
         */
        private static SparseArray<Runnable> sRunnableSparseArray = new SparseArray<>();

        public static ThreadPoolManager getInstance() {
            return InnerClass.holder;
        }

        public synchronized void addRunnable(@NonNull int key, @NonNull Runnable runnable) {
            if (sRunnableSparseArray == null) {
                sRunnableSparseArray = new SparseArray<>();
            }
            sRunnableSparseArray.put(key, runnable);
            LogUtil.i(TAG, "添加到缓存线程池：");
        }

        public synchronized void addThread(@NonNull int key) {
            // The store happens only when at least one runnable is cached under any key. The
            // caller must be the worker running the task, because Thread.currentThread() is what
            // gets recorded.
            if (sRunnableSparseArray != null && sRunnableSparseArray.size() > 0) {
                if (sRunnableSparseArray.get(key) != null) {
                    sRunnableSparseArray.remove(key);
                    LogUtil.i(TAG, "从缓存线程池移除：");
                }

                if (sArray == null) {
                    sArray = new SparseArray<>();
                }
                sArray.put(key, Thread.currentThread());

                LogUtil.i(TAG, "添加核心线程；" + key + ", " + Thread.currentThread().getName());
            }
        }

        public synchronized void clear() {
            if (sRunnableSparseArray != null) {
                if (sRunnableSparseArray.size() > 0) {
                    // The loop walks from the last index so that removals made during it do not
                    // shift entries not yet visited.
                    for (int i = sRunnableSparseArray.size() - 1; i >= 0; i--) {
                        removeRunnable(sRunnableSparseArray.keyAt(i));
                    }
                }
                sRunnableSparseArray.clear();
                // Setting the field to null lets the add methods see that the map is gone and
                // rebuild it.
                sRunnableSparseArray = null;
                LogUtil.i(TAG, "清空缓存线程");
            }

            if (sArray != null) {
                if (sArray.size() > 0) {
                    for (int i = sArray.size() - 1; i >= 0; i--) {
                        removeThread(sArray.keyAt(i));
                    }
                }
                sArray.clear();
                sArray = null;
                LogUtil.i(TAG, "清空核心线程");
            }
        }

        public Runnable getRunnable(@NonNull int key) {
            Runnable runnable = null;
            if (sRunnableSparseArray != null && sRunnableSparseArray.size() > 0) {
                runnable = sRunnableSparseArray.get(key);
            }

            return runnable;
        }

        public Thread getThread(@NonNull int key) {
            Thread thread = null;
            if (sArray != null && sArray.size() > 0) {
                thread = sArray.get(key);
            }
            return thread;
        }

        public synchronized boolean isContainCacheThread(@NonNull int key) {
            boolean isContainCacheThread = false;
            if (sRunnableSparseArray != null && sRunnableSparseArray.size() > 0) {
                isContainCacheThread = sRunnableSparseArray.get(key) != null;
            }
            return isContainCacheThread;
        }

        public synchronized boolean isContainCoreThread(@NonNull int key) {
            boolean isContainCoreThread = false;
            if (sArray != null && sArray.size() > 0) {
                isContainCoreThread = sArray.get(key) != null;
            }
            return isContainCoreThread;
        }

        public synchronized void removeRunnable(@NonNull int key) {
            LogUtil.i(TAG, "进入缓存线程池移除操作：");
            if (sRunnableSparseArray != null) {
                boolean isContainCacheThread = sRunnableSparseArray.size() > 0;
                if (isContainCacheThread) {
                    BlockingQueue<Runnable> queue = DownloadDispatcher.getInstance().getQueue();

                    if (queue != null && queue.size() > 0) {
                        // A key with no entry yields null, which the queue never contains, so
                        // nothing happens. Once a worker has taken the runnable it is no longer
                        // queued, and its map entry stays.
                        boolean isContainRunnable = queue.contains(sRunnableSparseArray.get(key));
                        LogUtil.i(TAG, "缓存线程池是否包含此任务：" + isContainRunnable);
                        if (isContainRunnable) {
                            boolean isRemove = queue.remove(sRunnableSparseArray.get(key));
                            LogUtil.i(TAG, "从缓存队列移除 成功！！！");
                            if (isRemove) {
                                DownloadDispatcher.getInstance().mThreadPoolExecutor.remove(sRunnableSparseArray.get(key));
                                sRunnableSparseArray.remove(key);
                                LogUtil.i(TAG, "正在从缓存线程池移除：成功！！！");
                            }
                        }
                    }
                }
            }
        }

        public synchronized void removeThread(@NonNull int key) {
            if (sArray != null) {
                LogUtil.i(TAG, "进入删除核心线程操作；");
                boolean isCache = sArray.size() > 0;
                boolean isContain = sArray.get(key) != null;
                if (isCache && isContain) {
                    // An entry whose thread is already interrupted is left in the map.
                    if (!sArray.get(key).isInterrupted()) {
                        DownloadDispatcher.getInstance().mThreadPoolExecutor.remove(sArray.get(key));
                        LogUtil.i(TAG, "中断核心线程");
                        // interrupt() only sets the flag or aborts a blocking wait; the download
                        // code has to check for it in order to stop.
                        sArray.get(key).interrupt();
                        sArray.delete(key);
                    }
                    LogUtil.i(TAG, "移除核心线程成功 ！！！");
                }
            }
            // This runs even when no thread was recorded, so a key whose task is still queued is
            // cancelled as well.
            removeRunnable(key);
        }

        public static class InnerClass {
            public static ThreadPoolManager holder = new ThreadPoolManager();

            private InnerClass() {
            }
        }

    }

}
