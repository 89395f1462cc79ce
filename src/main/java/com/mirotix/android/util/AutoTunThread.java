package com.mirotix.android.util;

/**
 * 定时执行线程: every interval ms a worker thread calls onDiong, once or (isLoop) until
 * stopRun; onFinish follows the last call. start on a running one changes nothing, so callers
 * may start it again and again; after stopRun a new start begins a new worker.
 */
public class AutoTunThread {

    private final boolean isLoop;
    private final long interval;
    private final AutoRunCallBack callBack;

    private Worker worker;

    public AutoTunThread(boolean isLoop, long interval, AutoRunCallBack callBack) {
        this.isLoop = isLoop;
        this.interval = interval;
        this.callBack = callBack;
    }

    public synchronized void start() {
        if (worker != null && worker.running) {
            return;
        }
        worker = new Worker();
        worker.start();
    }

    /**
     * The worker ends at its next wake-up; a sleeping one is woken at once.
     */
    public synchronized void stopRun() {
        if (worker != null) {
            worker.running = false;
            worker.interrupt();
            worker = null;
        }
    }

    private class Worker extends Thread {

        volatile boolean running = true;

        Worker() {
            super("AutoTunThread");
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                while (running) {
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        break;
                    }
                    if (!running) {
                        break;
                    }
                    if (callBack != null) {
                        callBack.onDiong();
                    }
                    if (!isLoop) {
                        break;
                    }
                }
            } finally {
                running = false;
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }
    }

    public interface AutoRunCallBack {

        /**
         * 每个周期执行一次
         */
        void onDiong();

        /**
         * 线程结束
         */
        void onFinish();
    }
}
