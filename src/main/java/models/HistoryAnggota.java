/*
 * Nine read-only fields set by the constructor. The amounts and status are kept as display
 * strings, while qty, the number of weeks, is an int. Being Serializable lets the whole object
 * travel in an intent extra, which the payment and product pages read back from their host.
 */
package models;

import java.io.Serializable;

/**
 * One placed order in a history list; it travels to the detail screens as "HistoryOrder".
 */
public class HistoryAnggota implements Serializable {
    private String id, anggota_name, image, program_name, program_code, biaya_mingguan, biaya_total, status;
    private int qty;

    /**
     * qty sits between biaya_total and status in the argument list, so callers must keep this
     * order when building an instance from a reply.
     */
    public HistoryAnggota(String id, String anggota_name, String image, String program_name, String program_code,
                          String biaya_mingguan, String biaya_total, int qty, String status) {
        this.id = id;
        this.anggota_name = anggota_name;
        this.image = image;
        this.program_name = program_name;
        this.program_code = program_code;
        this.biaya_mingguan = biaya_mingguan;
        this.biaya_total = biaya_total;
        this.qty = qty;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getAnggota_name() {
        return anggota_name;
    }

    public String getImage() {
        return image;
    }

    public String getProgram_name() {
        return program_name;
    }

    public String getProgram_code() {
        return program_code;
    }

    public String getBiaya_mingguan() {
        return biaya_mingguan;
    }

    public String getBiaya_total() {
        return biaya_total;
    }

    public int getQty() {
        return qty;
    }

    public String getStatus() {
        return status;
    }
}
