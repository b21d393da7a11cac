package models;

/**
 * A cart line on the verification screen; it has the JSON fields of Products, so either cart
 * shape parses as the other.
 */
public class VerificationProducts extends Products {

    public VerificationProducts(String id, String name, int quantity, String price, String image, String description) {
        super(id, name, quantity, price, image, description);
    }
}
