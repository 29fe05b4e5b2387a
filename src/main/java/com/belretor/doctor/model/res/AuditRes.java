/*
 * Exposes the id, status, username, zhenduan, creation time and recipe file id of one audit entry,
 * through getters only.
 */
package com.belretor.doctor.model.res;

/**
 * A prescription in the audit list; status 1-4.
 */
public class AuditRes {

    private String id;
    /**
     * An int that defaults to 0, which lies outside the stated 1-4 range. A 0 therefore shows the
     * value was never filled.
     */
    private int status;
    private String username;
    private String zhenduan;
    private String create_time;
    private String recipefileid;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getZhenduan() {
        return zhenduan;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRecipefileid() {
        return recipefileid;
    }
}
