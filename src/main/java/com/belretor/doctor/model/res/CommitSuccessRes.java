/*
 * Holds the two ids returned after a commit together with a push result code, all stored as given.
 */
package com.belretor.doctor.model.res;

public class CommitSuccessRes {
    //处方ID
    private String id;
    //处方文档ID
    private String recipefileid;
    //1.推送成功,0为余额不足,-1为接口或其他错误
    private int pushresult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipefileid() {
        return recipefileid;
    }

    public void setRecipefileid(String recipefileid) {
        this.recipefileid = recipefileid;
    }

    /**
     * A pushresult never set reads as 0, the same value as the balance code, so the two cases look
     * alike.
     */
    public int getPushresult() {
        return pushresult;
    }

    public void setPushresult(int pushresult) {
        this.pushresult = pushresult;
    }
}
