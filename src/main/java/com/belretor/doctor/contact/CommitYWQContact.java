/*
 * Pairs a view and presenter that submit YWQ data, passed as a string, for an id, with only a
 * success callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface CommitYWQContact {
    interface ICommitYWQView extends BaseView{
        void onCommitYWQSuccess();
    }
    interface ICommitYWQPresenter extends BasePresenter{
        void commitYWQ(String id, String yWQData);
    }
}
