/*
 * Request carrying only a templateid, which is null until set.
 */
package com.belretor.doctor.model.req;

public class DelReplyTemplateReq {

    private String templateid;

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }
}
