package models;

/**
 * A district (kecamatan) in the registration spinner; the spinner shows its name.
 */
public class Kecamatan {
    private int id;
    private String name;

    public Kecamatan(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
