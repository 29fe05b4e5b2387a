/*
 * Models classes, each holding a name and a list of classifys, and each classify carries an id and
 * a name. The whole tree is read through getters only.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Classes of the AI diagnosis.
 */
public class AiTypeRes {

    /**
     * Null on a fresh instance. Check it before iterating.
     */
    private List<ClasssBean> classs;

    public List<ClasssBean> getClasss() {
        return classs;
    }

    public static class ClasssBean {

        private String classname;
        /**
         * Also null unless populated, so each class's list needs its own null check.
         */
        private List<ClassifysBean> classifys;

        public String getClassname() {
            return classname;
        }

        public List<ClassifysBean> getClassifys() {
            return classifys;
        }

        public static class ClassifysBean {

            private String classifyid;
            private String classifyname;

            public String getClassifyid() {
                return classifyid;
            }

            public String getClassifyname() {
                return classifyname;
            }
        }
    }
}
