package msi.com.msi_login.product;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;

/**
 * Motherboard and graphics-card registration, step 1: the first serial number (SN1,
 * Global.reg_sn1). A typed number goes on to vga_register_step1_1 for SN2; a scanned one goes to
 * the check screen vga_register_step_chk, which shows it beside the SN2 field.
 */
public class vga_register_step1 extends sn_step {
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
        return vga_register_step1_1.class;
    }

    Class<?> back() {
        return add_main.class;
    }

    void scanned(String content) {
        keep(content);
        go(vga_register_step_chk.class);
    }
}
