/*
 * Mutable IPurchase whose product id is fixed at construction, while the order id, payload, token
 * and purchased flag can be changed later through setters.
 */
package com.selrorex.model.billing;

public final class Purchase implements IPurchase {
    /**
     * This is the only final field, so the id that getId returns cannot change after construction.
     */
    private final String productId;
    private String orderId;
    private String developerPayload;
    private String purchaseToken;
    private boolean purchased;

    /**
     * Creates a bare record in which the order id, payload and token start as null and purchased
     * starts as false, ready to be filled in through the setters.
     */
    public Purchase(String productId) {
        this(productId, null, null, null, false);
    }

    public Purchase(String productId, String orderId, String developerPayload, String purchaseToken, boolean purchased) {
        this.productId = productId;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
        this.purchaseToken = purchaseToken;
        this.purchased = purchased;
    }

    @Override
    public String getId() {
        return productId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getPayload() {
        // Returns the value stored as developerPayload, which is set through the constructor or
        // setDeveloperPayload.
        return developerPayload;
    }

    @Override
    public String getToken() {
        return purchaseToken;
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDeveloperPayload(String payload) {
        this.developerPayload = payload;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Nothing ties this flag to the token or order id, so callers must keep them consistent
     * themselves.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
