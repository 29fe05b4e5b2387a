/*
 * Declares a folder list filtered by folder name, with first and more loads, plus delete-by-id and
 * rename-by-id requests.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CaseFolderModel;

import java.util.List;

public interface MedicalCaseFolderContact {

    interface IMedicalCaseFolderView extends BaseView{
        void onGetDocCaseFolderListByFolderNameSuccess(List<CaseFolderModel> list);
        /**
         * The delete and edit success callbacks carry no data, and a single onFailure, with no
         * argument saying which request failed, covers every request here.
         */
        void onDeleteCaseFolderInfo();
        void onEditCaseFolderInfoSuccess();
        void onGetMoreDocCaseFolderListByFolderNameSuccess(List<CaseFolderModel> list);
        void onFailure();
    }

    interface IMedicalCaseFolderPresenter extends BasePresenter{
        void getDocCaseFolderListByFolderName(String folderName);
        void deleteCaseFolderInfo(String folderId);
        void getMoreDocCaseFolderListByFolderName(String folderName);
        void editCaseFolderInfo(String folderId, String folderName);
    }
}
