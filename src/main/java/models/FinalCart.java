/*
 * Read-only line that CheckoutActivity builds from each cart entry whose quantity is above zero;
 * here qty is an int, while DetailOrder keeps its qty as a string.
 */
package models;

/**
 * A checked-out cart line; price is the unit price as a numeric string.
 */
public class FinalCart {
    private String image, title, discription, price;
    private int qty;

    public FinalCart(String image, String title, String discription, String price, int qty) {
        this.image = image;
        this.title = title;
        this.discription = discription;
        this.price = price;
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

    public int getQty() {
        return qty;
    }
}
