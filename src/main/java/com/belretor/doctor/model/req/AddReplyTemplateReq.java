/*
 * Write-only body holding a category id, content text and template id. Each has its own setter,
 * and none is read back here; unset fields stay null.
 */
package com.belretor.doctor.model.req;

/**
 * Adds (no templateid) or edits a quick-reply template.
 */
public class AddReplyTemplateReq {

    private String categoryid;
    private String content;
    private String templateid;

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }
}
