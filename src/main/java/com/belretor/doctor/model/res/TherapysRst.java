/*
 * Holds a list of Therapy entries, each pairing therapy text with disid and symid strings, behind
 * plain getters and setters that do no checks.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class TherapysRst {
    /**
     * Null until set; the list is stored and returned by reference, never copied.
     */
    private List<Therapy> therapys;

    public List<Therapy> getTherapys() {
        return therapys;
    }

    public void setTherapys(List<Therapy> therapys) {
        this.therapys = therapys;
    }

    /**
     * Static nested class; neither it nor the outer class implements Serializable.
     */
    public static class Therapy{
        private String therapy;
        private String disid;
        private String symid;

        public String getTherapy() {
            return therapy;
        }

        public void setTherapy(String therapy) {
            this.therapy = therapy;
        }

        public String getDisid() {
            return disid;
        }

        public void setDisid(String disid) {
            this.disid = disid;
        }

        public String getSymid() {
            return symid;
        }

        public void setSymid(String symid) {
            this.symid = symid;
        }
    }
}
