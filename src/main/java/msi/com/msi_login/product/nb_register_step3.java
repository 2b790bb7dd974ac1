package msi.com.msi_login.product;

import msi.com.msi_login.picker.nb_MainActivity;

/**
 * Notebook registration, step 3: purchase details and both serial numbers are sent; then the proof
 * of purchase is photographed and uploaded in nb_MainActivity, whose back controls return here.
 */
public class nb_register_step3 extends all_register_step3 {
    Class<?> back() {
        return nb_register_step2_1.class;
    }

    Class<?> done() {
        return nb_MainActivity.class;
    }

    String sn2() {
        return Global.reg_sn2;
    }
}
