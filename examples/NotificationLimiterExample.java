import oracle.idm.diagnostics.common.vo.Event;
import oracle.idm.diagnostics.notification.util.NotificationLimiter;

/**
 * Asks the limiter about each PRODUCT:EVENT argument in turn and prints whether it is sent.
 */
public class NotificationLimiterExample {

    public static void main(String[] args) {
        for (String arg : args) {
            // Limit 2 keeps any further colons in the event name. An argument without a colon
            // throws at parts[1].
            String[] parts = arg.split(":", 2);
            Event event = new Event();
            event.setProductName(parts[0]);
            event.setEventName(parts[1]);
            boolean suppressed = NotificationLimiter.getLimiter().notificationLimitExceeded(event);
            System.out.println(arg + " " + (suppressed ? "suppressed" : "sent"));
        }
    }
}
