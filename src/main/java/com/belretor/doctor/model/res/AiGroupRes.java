/*
 * Holds a list of groups, each with an id and a name, exposed through getters only.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * Groups of the AI diagnosis.
 */
public class AiGroupRes {

    /**
     * Has no setter and no initial value, so it is null on a fresh instance. Check it before
     * iterating.
     */
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    /**
     * Implements Serializable, while the outer class does not.
     */
    public static class GroupsBean implements Serializable {

        private String groupid;
        private String groupname;

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }
    }
}
