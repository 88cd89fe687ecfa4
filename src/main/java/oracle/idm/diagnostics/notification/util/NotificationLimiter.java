/*
 * Decides whether a notification for an event should be suppressed by counting notifications per
 * product and event name within a window of a configured number of days. A single lazily created
 * shared instance keeps a map from key to NotificationTracker. The synchronized check reads both
 * limits from Env on every call and only tracks anything when both are positive. It creates,
 * restarts or increments the tracker for the key, and returns true only once the count in the
 * current window has reached the limit.
 */
package oracle.idm.diagnostics.notification.util;

import java.util.HashMap;
import java.util.Map;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.Event;

public class NotificationLimiter {

    
    /**
     * Volatile so that the double-checked locking in getLimiter lets other threads see a fully
     * constructed instance.
     */
    private static volatile NotificationLimiter notificationLimiter;
    /**
     * Entries are never removed here, so the map grows with each distinct product and event pair;
     * it is accessed only inside the synchronized check.
     */
    private Map<String,NotificationTracker> eventNotificationTracker = new HashMap<String, NotificationTracker>();


    public static NotificationLimiter getLimiter() {
        if (notificationLimiter==null) {
            synchronized (NotificationLimiter.class) {
            if (notificationLimiter==null)
                notificationLimiter = new NotificationLimiter();
            }
        }
        return notificationLimiter;
    }

    private NotificationLimiter() {
        super();
    }

    public synchronized boolean notificationLimitExceeded(Event event) {
        Integer notificationDays = Integer.valueOf(Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_DAYS_INTERVAL.getName()));
        Integer notificationCounter = Integer.valueOf(Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_COUNTER.getName()));
        if(notificationDays!=null && notificationCounter!=null && notificationDays > 0 &&  notificationCounter >0){
            // For example, product "A" and event "B" share the key "A_B".
            String key = event.getProductName()+"_"+event.getEventName();
            NotificationTracker notificationTracker = eventNotificationTracker.get(key);
            if(notificationTracker==null){
                notificationTracker = new NotificationTracker();
                // The first notification opens the window and counts as one, so it is allowed.
                notificationTracker.setTimeOfFirstMail(System.currentTimeMillis());
                notificationTracker.setCounter(1);
                eventNotificationTracker.put(key, notificationTracker);
                return false;
            }else{
                int counter = notificationTracker.getCounter();
                long firstMailTime = notificationTracker.getTimeOfFirstMail();
                // The 24L literal forces long arithmetic so large day counts do not overflow int;
                // 2 days gives 172,800,000 ms.
                long allowedDaysInMillis = (notificationDays * 24L * 60 * 60 * 1000);
                long windowEndMillis = firstMailTime+allowedDaysInMillis;
                if(System.currentTimeMillis() > windowEndMillis){
                    notificationTracker.setTimeOfFirstMail(System.currentTimeMillis());
                    notificationTracker.setCounter(1);
                    eventNotificationTracker.put(key, notificationTracker);
                    return false;
                }else{
                    // With a limit of 3, calls one to three return false and later calls in the
                    // same window return true without incrementing.
                    if(counter >= notificationCounter)
                        return true;
                    else{
                        notificationTracker.setCounter(counter+1);
                        eventNotificationTracker.put(key, notificationTracker);
                        return false;
                    }
                }
            }
        }
        
        // Non-positive limits switch suppression off.
        return false;
    }
}
