/*
 * Process-wide holder of a cached thread pool. execute hands a Runnable straight to the pool. The
 * inner WorkTaskQueue adds each task to a concurrent queue and starts a pool job that runs that
 * task and then runs the queue's remaining entries until the queue is empty.
 */
package cn.draritro.sdk.download;

import cn.draritro.sdk.util.DebugLog;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    
    private static ThreadManager instance;
    /**
     * A cached pool creates threads as needed and reuses idle ones, so the number of tasks running
     * at once is not capped here.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();//创建一个可缓存的线程池
    private Timer timer = new Timer();
    private WorkTaskQueue taskQueue = new WorkTaskQueue();
    
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }
    
    private ThreadManager() {
    }
    
    /**
     * 使用线程池执行一个任务runnable
     */
    public void execute(Runnable runnable) {
        // A null runnable is dropped without error.
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
    
    /**
     * 依次执行加入队列的任务
     */
    private class WorkTaskQueue extends ConcurrentLinkedQueue {

        private static final long serialVersionUID = 1L;
        
        public boolean enqueue(final Runnable task) {
            super.add(task);
            DebugLog.logObject("网络任务队列的个数--> " + size());
            // Always true right after the add, so each enqueue submits a new draining job.
            if (this.size() >= 1) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the task that was passed in, then poll removes the queue's head
                        // before the loop peeks at the next entry.
                        task.run();
                        poll();
                        DebugLog.logObject("网络任务队列的个数--> " + size());
                        while (true) {
                            Runnable r = (Runnable) peek();
                            if (r != null) {
                                r.run();
                                poll();
                                DebugLog.logObject("网络任务队列的个数--> " + size());
                            } else {
                                break;
                            }
                        }
                    }
                });
            }
            return true;
        }
        
        /**
         * Sends the raw add through enqueue, so adding any object also starts a draining job. A
         * non-Runnable argument throws ClassCastException at the cast.
         */
        @Override
        public boolean add(Object object) {
            Runnable task = (Runnable) object;
            return enqueue(task);
        }
    }
}
