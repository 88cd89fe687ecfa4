/*
 * Drives the shared NotificationLimiter singleton through notificationLimitExceeded, checking the
 * per product and event count, a counter override given as a JVM system property, a fresh count
 * once the window expires, and the count under concurrent callers. All tests share one limiter, so
 * each uses its own product and event pair to keep counts apart.
 */
package oracle.idm.diagnostics.notification.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.Event;

import org.junit.After;
import org.junit.Test;

public class NotificationLimiterTest {

    private static final String COUNTER = IdmdfConstants.IDMDFProperties.NOTIFICATION_COUNTER.getName();

    private final NotificationLimiter limiter = NotificationLimiter.getLimiter();

    /**
     * Env lets a system property win over idmdf.properties, so clearing it after every test
     * restores the file's setting for the next test.
     */
    @After
    public void clearOverride() {
        System.clearProperty(COUNTER);
    }

    private static Event event(String productName, String eventName) {
        Event event = new Event();
        event.setProductName(productName);
        event.setEventName(eventName);
        return event;
    }

    @Test
    public void suppressesTheFourthNotificationOfAPairWithinTheWindow() {
        // With no override, three calls for a pair are sent and the fourth is suppressed.
        Event failed = event("Mail", "Failed");
        for (int i = 0; i < 3; i++)
            assertFalse(limiter.notificationLimitExceeded(failed));
        assertTrue(limiter.notificationLimitExceeded(failed));
        // Another event name of the same product keeps its own count, so it is still sent.
        assertFalse(limiter.notificationLimitExceeded(event("Mail", "Slow")));
    }

    @Test
    public void counterOfZeroTurnsLimitingOff() {
        System.setProperty(COUNTER, "0");
        Event event = event("Off", "Zero");
        for (int i = 0; i < 5; i++)
            assertFalse(limiter.notificationLimitExceeded(event));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericSettingThrows() {
        System.setProperty(COUNTER, "many");
        limiter.notificationLimitExceeded(event("Bad", "Setting"));
    }

    @Test
    public void expiredWindowStartsANewCount() throws Exception {
        Event event = event("Disk", "Full");
        for (int i = 0; i < 3; i++)
            limiter.notificationLimitExceeded(event);
        assertTrue(limiter.notificationLimitExceeded(event));

        // The tracker map is private, so it is reached by reflection; its key joins product and
        // event with an underscore, as in Disk_Full.
        Field field = NotificationLimiter.class.getDeclaredField("eventNotificationTracker");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, NotificationTracker> trackers = (Map<String, NotificationTracker>) field.get(limiter);
        NotificationTracker tracker = trackers.get("Disk_Full");
        // Moves the first mail two days back, that is 172,800,000 ms, so the next call falls
        // outside the window.
        tracker.setTimeOfFirstMail(tracker.getTimeOfFirstMail() - 2 * 24L * 60 * 60 * 1000);

        assertFalse(limiter.notificationLimitExceeded(event));
    }

    @Test
    public void threadsSharingTheLimiterSendNoMoreThanTheCount() throws Exception {
        // Eight threads making 5000 calls each give 40,000 calls against a count of 20,000, so
        // exactly 20,000 must be sent.
        System.setProperty(COUNTER, "20000");
        final Event event = event("Many", "Threads");
        final AtomicInteger sent = new AtomicInteger();
        Thread[] threads = new Thread[8];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread() {
                public void run() {
                    for (int i = 0; i < 5000; i++)
                        if (!limiter.notificationLimitExceeded(event))
                            sent.incrementAndGet();
                }
            };
            threads[t].start();
        }
        for (Thread thread : threads)
            thread.join();
        assertEquals(20000, sent.get());
    }
}
