/*
 * Mutable bean for an asymmetric setup's algorithm name, key length and hash name. Nothing is
 * validated: unset strings stay null, the length stays 0, and each setter just replaces its value.
 */
package cn.org.bjca.wsecx.soft.build;

/**
 * Parameters of an asymmetric algorithm of the soft engine.
 */
public class ParamAsymm {
    private String disymAlg;
    private int disymLen;
    private String disymHashAlg;

    public String getDisymAlg() {
        return disymAlg;
    }

    public void setDisymAlg(String disymAlg) {
        this.disymAlg = disymAlg;
    }

    public int getDisymLen() {
        return disymLen;
    }

    public void setDisymLen(int disymLen) {
        this.disymLen = disymLen;
    }

    public String getDisymHashAlg() {
        return disymHashAlg;
    }

    public void setDisymHashAlg(String disymHashAlg) {
        this.disymHashAlg = disymHashAlg;
    }
}
