/*
 * Declares a single request that creates a case folder from a folder name. It has only a success
 * callback, which carries no data.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface MedicalCaseContact {
    interface IMedicalCaseView extends BaseView{
        void onAddCaseFolderInfoSuccess();
    }

    interface IMedicalCasePresenter extends BasePresenter{
        void addCaseFolderInfo(String folderName);
    }
}
