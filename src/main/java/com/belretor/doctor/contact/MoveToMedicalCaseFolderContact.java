/*
 * Declares a one-request contract for moving a medical case into a folder. The view declares only
 * a success callback, so no failure method is declared here.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface MoveToMedicalCaseFolderContact {

    interface IMoveToMedicalCaseFolderView extends BaseView {

        /**
         * 移动病历到文件夹成功
         * */
        void onMoveToFolderSuccess();

    }

    interface IMoveToMedicalCaseFolderPresenter extends BasePresenter {

        /**
         * 移动病历到文件夹
         * */
        void moveToFolder(String caseId, String doctorId);
    }
}
