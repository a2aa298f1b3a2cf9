package cn.lanlarex.businessbase.utils;

/**
 * Background thread that calls its listener every interval milliseconds until setLoop(false).
 * The listener runs on this thread, not the UI thread.
 */
public class TimerThreads extends Thread {

    public interface LoopListener {
        void loopListener(TimerThreads timerThreads);
    }

    private final long interval;
    private final LoopListener listener;
    /**
     * Volatile so a setLoop from another thread is seen by run.
     */
    private volatile boolean loop = true;

    public TimerThreads(long interval, LoopListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (!loop) {
            // Interrupting wakes the sleep, so stopping does not wait out the interval.
            interrupt();
        }
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public void run() {
        while (loop) {
            try {
                // The first call comes one interval after start, not at once.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                break;
            }
            // Checked again after the sleep so no call follows a stop.
            if (loop && listener != null) {
                listener.loopListener(this);
            }
        }
    }
}
