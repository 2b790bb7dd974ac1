package msi.com.msi_login.product;

/**
 * Motherboard and graphics-card registration, step 3: purchase details and both serial numbers
 * are sent, then product_display_1_vga shows the registered product.
 */
public class vga_register_step3 extends all_register_step3 {
    Class<?> back() {
        return vga_register_step2.class;
    }

    Class<?> done() {
        return product_display_1_vga.class;
    }

    String sn2() {
        return Global.reg_sn2;
    }
}
