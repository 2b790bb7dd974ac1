package msi.com.msi_login.product;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;

/**
 * General registration, step 1: the product's serial number. all_register_step2 then shows it in
 * sn_frame_2 to confirm, or has sn_frame check it with the member API.
 */
public class all_register_step1 extends sn_step {
    String label() {
        return getString(R.string.reg_sn);
    }

    String sn() {
        return Global.reg_sn1;
    }

    void keep(String sn) {
        Global.reg_sn1 = sn;
    }

    Class<?> next() {
        return all_register_step2.class;
    }

    Class<?> back() {
        return add_main.class;
    }
}
