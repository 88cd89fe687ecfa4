package oracle.idm.diagnostics.common.util;

/**
 * Constants shared by the diagnostics framework.
 */
public class IdmdfConstants {

    /**
     * The settings read through Env, each carrying its property key.
     */
    public enum IDMDFProperties {
        NOTIFICATION_DAYS_INTERVAL("idmdf.notification.days.interval"),
        /**
         * The tests expect 0 to turn limiting off and a non-numeric value to throw.
         */
        NOTIFICATION_COUNTER("idmdf.notification.counter");

        private final String name;

        IDMDFProperties(String name) {
            this.name = name;
        }

        /**
         * Returns the property key for Env.getProperty, which differs from the constant's name().
         */
        public String getName() {
            return name;
        }
    }
}
