/*
 * Supplies sn_step with the label, the stored value and the destinations for the first notebook
 * serial number: Next goes to the SN2 screen and back goes to add_main.
 */
package msi.com.msi_login.product;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;

/**
 * Notebook registration, step 1: the first serial number (SN1, Global.reg_sn1).
 */
public class nb_register_step1 extends sn_step {
    String label() {
        return getString(R.string.reg_sn1);
    }

    String sn() {
        return Global.reg_sn1;
    }

    void keep(String sn) {
        Global.reg_sn1 = sn;
    }

    Class<?> next() {
        return nb_register_step1_sn2.class;
    }

    Class<?> back() {
        return add_main.class;
    }
}
