/*
 * Holds mutable per-key state for NotificationLimiter: the start of the current window and the
 * number of notifications allowed in it.
 */
package oracle.idm.diagnostics.notification.util;

public class NotificationTracker {

    /**
     * Epoch milliseconds.
     */
    private long timeOfFirstMail;
    private int counter;

    public long getTimeOfFirstMail() {
        return timeOfFirstMail;
    }

    public void setTimeOfFirstMail(long timeOfFirstMail) {
        this.timeOfFirstMail = timeOfFirstMail;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
