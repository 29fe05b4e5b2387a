/*
 * Declares the contracts for turning a caller-supplied list of GetStandardPasteRst into its nested
 * Unguentstandards items, which reach the view through a single callback with no error path.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetStandardPasteRst;

import java.util.List;

public interface SearchStandardPasteListContact {

    interface ISearchStandardPasteListView extends BaseView {
        void onGetUnguentStandards(List<GetStandardPasteRst.Unguentstandards> result);
    }

    interface ISearchStandardPasteListPresenter extends BasePresenter {
        void getUnguentstandards(List<GetStandardPasteRst> result);
    }
}
