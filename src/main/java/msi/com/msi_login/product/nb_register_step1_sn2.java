package msi.com.msi_login.product;

import msi.com.msi_login.R;

/**
 * Notebook registration, step 1: the second serial number (SN2, Global.reg_sn2). Next shows
 * both in nb_register_step2_1.
 */
public class nb_register_step1_sn2 extends sn_step {
    String label() {
        return getString(R.string.reg_sn2);
    }

    String sn() {
        return Global.reg_sn2;
    }

    void keep(String sn) {
        Global.reg_sn2 = sn;
    }

    Class<?> next() {
        return nb_register_step2_1.class;
    }

    Class<?> back() {
        return nb_register_step1.class;
    }
}
