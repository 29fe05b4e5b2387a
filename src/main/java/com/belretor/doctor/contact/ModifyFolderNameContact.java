/*
 * Declares a single rename request by folder id and new name, with the same signature as
 * editCaseFolderInfo in the case folder contract. Only a data-less success callback is declared.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface ModifyFolderNameContact {
    interface IModifyFolderNameView extends BaseView{
        void onEditCaseFolderInfoSuccess();
    }

    interface IModifyFolderNamePresenter extends BasePresenter{
        void editCaseFolderInfo(String folderId, String folderName);
    }
}
