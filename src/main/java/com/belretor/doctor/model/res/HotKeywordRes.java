package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Hot search words of the mall.
 */
public class HotKeywordRes {

    private List<String> resultData;

    public List<String> getResultData() {
        return resultData;
    }
}
