package cn.org.bjca.wsecx.soft.build;

/**
 * Parameters of a symmetric algorithm of the soft engine.
 */
public class ParamSym {
    private String symAlg;

    public String getSymAlg() {
        return symAlg;
    }

    public void setSymAlg(String symAlg) {
        this.symAlg = symAlg;
    }
}
