package msi.com.msi_login.product;

/**
 * The products tab that every tab bar opens: the product list new_product_list.
 */
public class product_MainAcitivy extends new_product_list {
}
