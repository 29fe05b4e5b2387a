/*
 * Holds one fixed paste with a name, indication and price, plus its list of PasteDetail drug
 * lines. Both classes implement Serializable, so an instance can be serialized whole.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * A fixed paste with its drugs.
 */
public class GetPasteFixedListRst implements Serializable {

    private String id;
    private String name;
    private String indication;
    /**
     * retail_price is a boxed Double, so it is null when unset, and unboxing it directly throws
     * NullPointerException.
     */
    private Double retail_price;
    private List<PasteDetail> docpastedetailsfixeds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndication() {
        return indication;
    }

    public Double getRetail_price() {
        return retail_price;
    }

    public List<PasteDetail> getDocpastedetailsfixeds() {
        return docpastedetailsfixeds;
    }

    public static class PasteDetail implements Serializable {

        private String medicines;
        private String unit;
        /**
         * goods_num is a string, so it must be parsed before it is combined with unit_price in any
         * arithmetic.
         */
        private String goods_num;
        /**
         * unit_price and dose are primitive doubles, so an unset value reads as 0.0, not null.
         */
        private double unit_price;
        private String type;
        private double dose;
        private String m_usage;

        public String getMedicines() {
            return medicines;
        }

        public String getUnit() {
            return unit;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public String getType() {
            return type;
        }

        public double getDose() {
            return dose;
        }

        public String getM_usage() {
            return m_usage;
        }
    }
}
