/*
 * A purchasable product's details, held in a bean whose setters fill it field by field and whose
 * getters serve it as an IProduct.
 */
package com.selrorex.model.billing;

public final class Product implements IProduct {
    private String id;
    private String type;
    /**
     * A primitive, so an unset price reads as 0 rather than null.
     */
    private long priceMicros;
    private String currencyCode;
    private String title;
    private String description;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public long getPriceMicros() {
        return priceMicros;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
