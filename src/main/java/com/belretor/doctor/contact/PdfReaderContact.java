/*
 * Declares a PDF reader contract whose view receives a File to load and whose presenter adds no
 * methods.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

import java.io.File;

public interface PdfReaderContact {

    interface IPdfReaderView extends BaseView{

        void onLoadPdf(File mFile);
    }

    interface IPdfReaderPresenter extends BasePresenter{


    }
}
