/*
 * Gson fills these fields by name from the cart JSON, so renaming a field changes the JSON shape
 * every screen reads. quantity is the only mutable value, and price stays a string that readers
 * parse themselves.
 */
package models;

/**
 * One cart line as it travels between screens in the "Cart" JSON extra.
 */
public class Products {
    private String id, name, price, image, description;
    private int quantity;

    public Products(String id, String name, int quantity, String price, String image, String description) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.image = image;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
