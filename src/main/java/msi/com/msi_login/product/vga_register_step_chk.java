package msi.com.msi_login.product;

/**
 * Motherboard and graphics-card registration, the check screen after SN1 was scanned: it shows
 * the scanned number to check and asks for SN2. Next sets Global.ischk_c to "sn1", so that the
 * back controls of vga_register_step2 return here.
 */
public class vga_register_step_chk extends vga_register_step1_1 {
    String label() {
        return "SN1 :" + Global.reg_sn1 + "\n" + super.label();
    }

    void keep(String sn) {
        super.keep(sn);
        Global.ischk_c = "sn1";
    }
}
