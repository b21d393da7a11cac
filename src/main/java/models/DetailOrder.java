/*
 * Holds an order line's six fields, prices and quantity included, as strings set once in the
 * constructor and read through getters; nothing converts or checks them.
 */
package models;

/**
 * One product line of a placed order, as the server sends it.
 */
public class DetailOrder {
    private String image, title, discription, price, price_total, qty;

    /**
     * Argument order is image, title, description, price, total, qty; all are strings, so callers
     * convert any numbers themselves.
     */
    public DetailOrder(String image, String title, String discription, String price, String price_total, String qty) {
        this.image = image;
        this.title = title;
        this.discription = discription;
        this.price = price;
        this.price_total = price_total;
        this.qty = qty;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscription() {
        return discription;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_total() {
        return price_total;
    }

    public String getQty() {
        return qty;
    }
}
