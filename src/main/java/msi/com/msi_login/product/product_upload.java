package msi.com.msi_login.product;

import msi.com.msi_login.my_product.my_product_display;
import msi.com.msi_login.picker.nb_MainActivity;

/**
 * The proof-of-purchase upload for a registered product: picker.nb_MainActivity's screen, opened by
 * a product's detail (which finishes and names itself in the extra "back"). Its back controls
 * return to that detail; a sent proof leads to my_product_display, whose proof link shows it.
 */
public class product_upload extends nb_MainActivity {
    @Override
    protected Class<?> back() {
        return (Class<?>) getIntent().getSerializableExtra("back");
    }

    @Override
    protected Class<?> done() {
        return my_product_display.class;
    }
}
