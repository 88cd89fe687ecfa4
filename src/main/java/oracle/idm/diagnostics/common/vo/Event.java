package oracle.idm.diagnostics.common.vo;

/**
 * A diagnostics event, named by the product that raised it and the event itself.
 */
public class Event {

    /**
     * Nothing here checks either name, so both may stay null.
     */
    private String productName;
    private String eventName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
