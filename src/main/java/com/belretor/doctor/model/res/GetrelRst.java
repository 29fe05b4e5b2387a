/*
 * Splits the drugs into a list of Exist matches, each with a pharmacy id, name, number, price,
 * unit and status, and a plain string array for the rest.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Knowledge-base drugs found (exist) and not found (not_exist) in the pharmacy.
 */
public class GetrelRst {

    private List<Exist> exist;
    /**
     * not_exist is an array, not a List, so it has a fixed length and is null rather than empty
     * when unset.
     */
    private String[] not_exist;

    public List<Exist> getExist() {
        return exist;
    }

    public String[] getNot_exist() {
        return not_exist;
    }

    public static class Exist {

        private String id_cyb;
        private String name_zhyf;
        private String num_zhyf;
        /**
         * price_zhyf is a primitive double, so an unset price reads 0.0.
         */
        private double price_zhyf;
        private String unit_zhyf;
        private int status_zhyf;

        public String getId_cyb() {
            return id_cyb;
        }

        public String getName_zhyf() {
            return name_zhyf;
        }

        public String getNum_zhyf() {
            return num_zhyf;
        }

        public double getPrice_zhyf() {
            return price_zhyf;
        }

        public String getUnit_zhyf() {
            return unit_zhyf;
        }

        public int getStatus_zhyf() {
            return status_zhyf;
        }
    }
}
