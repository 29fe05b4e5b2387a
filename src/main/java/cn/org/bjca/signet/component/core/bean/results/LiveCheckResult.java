/*
 * Result carrying the best-face string from a liveness check, plus errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Liveness check.
 */
public class LiveCheckResult extends SignetBaseResult {
    private String bestFace;

    public String getBestFace() {
        return bestFace;
    }

    public void setBestFace(String bestFace) {
        this.bestFace = bestFace;
    }
}
