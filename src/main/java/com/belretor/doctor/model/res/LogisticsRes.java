/*
 * Holds tracking data under one Data wrapper that joins a Company and a list of Logistics steps.
 * Company and Logistics are nested directly in LogisticsRes, not inside Data.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Shipping company and tracking steps of an order.
 */
public class LogisticsRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Company company;
        /**
         * Reading a step goes through getData().getList(), and each level may be null if it is
         * absent.
         */
        private List<Logistics> list;

        public Company getCompany() {
            return company;
        }

        public List<Logistics> getList() {
            return list;
        }
    }

    public static class Company {

        private String logis_company;

        public String getLogis_company() {
            return logis_company;
        }
    }

    public static class Logistics {

        private String current_lo_time;
        private String addr_info;

        public String getCurrent_lo_time() {
            return current_lo_time;
        }

        public String getAddr_info() {
            return addr_info;
        }
    }
}
