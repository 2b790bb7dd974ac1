package msi.com.msi_login.product;

import msi.com.msi_login.R;

/**
 * Motherboard and graphics-card registration, step 1: the second serial number (SN2,
 * Global.reg_sn2). Next shows both in vga_register_step2.
 */
public class vga_register_step1_1 extends sn_step {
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
        return vga_register_step2.class;
    }

    Class<?> back() {
        return vga_register_step1.class;
    }
}
