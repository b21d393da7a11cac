/*
 * Keeps the raw numeric price string together with a display form computed once in the
 * constructor; quantity starts at 0 and is the only field that changes.
 */
package models;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A product of the chosen package, with the quantity the user has put in the cart.
 */
public class Product implements Serializable {
    private String id, title, price, priceText, image, description;
    private int quantity;

    public Product(String id, String title, String price, String image, String description) {
        this.id = id;
        this.title = title;
        this.price = price;
        // price must parse as a double or the constructor throws; for example, "15000" becomes
        // Indonesian-locale currency text with the rupiah sign.
        this.priceText = NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(Double.parseDouble(price));
        this.image = image;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
