/*
 * Holds a list of SymptomsBean entries, each with name, code and content strings, behind plain
 * accessors with no checks.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * 病症
 */

public class SymptomsRes {


    /**
     * Null until set, and the getter hands back this same list, so callers must check for null,
     * and edits made through the result change this object.
     */
    private List<SymptomsBean> symptoms;

    public List<SymptomsBean> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomsBean> symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * Static nested, so entries can be built on their own without a SymptomsRes instance.
     */
    public static class SymptomsBean {
        private String symname;
        private String symcode;
        private String content;

        public String getSymname() {
            return symname;
        }

        public void setSymname(String symname) {
            this.symname = symname;
        }

        public String getSymcode() {
            return symcode;
        }

        public void setSymcode(String symcode) {
            this.symcode = symcode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
