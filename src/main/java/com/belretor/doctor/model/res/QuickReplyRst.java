/*
 * Groups quick-reply templates under a category id and name, with the templates held in a list of
 * ReplyContent.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * A category of quick-reply templates.
 */
public class QuickReplyRst {

    private String categoryid;
    private String categoryname;
    private List<ReplyContent> contents;

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public List<ReplyContent> getContents() {
        return contents;
    }

    /**
     * A template; type 0 system, 1 own.
     */
    public static class ReplyContent {

        private String templateid;
        private String content;
        /**
         * type is a primitive int, so a template without it reads 0, the system value in the rule
         * above.
         */
        private int type;

        public String getTemplateid() {
            return templateid;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
