package com.belretor.doctor.model.res;

/**
 * A medicinal dish with its summary (HTML).
 */
public class MedicinalDishesDetailRes {

    private String name;
    private String summary;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }
}
