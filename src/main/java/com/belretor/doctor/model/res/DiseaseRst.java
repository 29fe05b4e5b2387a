/*
 * Exposes a list of diseases with a separate count. Each entry carries a name, content and code,
 * and each is Serializable on its own.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * Diseases found and their count.
 */
public class DiseaseRst {

    private List<Diseases> diseases;
    /**
     * Held apart from the list and not computed from it, so it need not equal diseases.size().
     */
    private int diseases_num;

    public List<Diseases> getDiseases() {
        return diseases;
    }

    public int getDiseases_num() {
        return diseases_num;
    }

    public static class Diseases implements Serializable {

        private String disname;
        private String content;
        private String discode;

        public String getDisname() {
            return disname;
        }

        public String getContent() {
            return content;
        }

        public String getDiscode() {
            return discode;
        }
    }
}
