package com.belretor.doctor.model.res;

/**
 * Help text (HTML) of the bill screen.
 */
public class BillHelpRes {

    private String help;

    public String getHelp() {
        return help;
    }
}
