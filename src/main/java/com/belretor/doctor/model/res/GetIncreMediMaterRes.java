package com.belretor.doctor.model.res;

import com.belretor.doctor.bean.SqlInfo;
import java.util.List;

/**
 * Drug dictionary rows changed since the asked time.
 */
public class GetIncreMediMaterRes {

    private List<SqlInfo> herb;

    public List<SqlInfo> getHerb() {
        return herb;
    }
}
