// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Action "product_register" (callers: product.all_register_step3
// and the notebook and graphics-card step 3 screens): registers a product with its purchase
// details to the signed-in account, so that product_list and invoice_upload know it.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import static backend.MemberApi.Fail;
import static backend.MemberApi.required;

final class RegistrationActions {
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RegistrationActions() {}

    static void register(MemberApi api) {
        api.on("product_register", r -> productRegister(api.store, r, api.account(r)));
    }

    /**
     * product_sn, purchase_date (yyyy-MM-dd), buy_country, buy_store, optional buy_location ->
     * {status:"success", message, data:{product_sn, product_type, product_name, product_pic,
     * system_created}}. The serial number must be one check_step1 accepts. A second serial number
     * (product_sn2) may be sent; nothing answers it back, so it is not kept.
     */
    private static Object productRegister(Store store, Request r, Store.Account a) {
        String sn = required(r, "product_sn");
        Store.Serial s = store.serial(sn);
        if (s == null) throw new Fail("serial number " + sn + " is not a known product");
        if (store.owner(sn) != null) throw new Fail("serial number " + sn + " is already registered");
        Store.Product p = new Store.Product();
        p.serial = s;
        p.purchaseDate = required(r, "purchase_date");
        try {
            LocalDate.parse(p.purchaseDate);
        } catch (DateTimeParseException e) {
            throw new Fail("purchase_date is not a date (yyyy-MM-dd): " + p.purchaseDate);
        }
        p.buyCountry = required(r, "buy_country");
        p.buyStore = required(r, "buy_store");
        p.buyLocation = r.f("buy_location").trim();
        p.systemCreated = LocalDateTime.now().format(CREATED);
        a.products.add(p);
        return Json.obj("status", "success", "message", "product registered",
                "data", Json.obj("product_sn", s.sn, "product_type", s.type, "product_name", s.name,
                        "product_pic", s.pic, "system_created", p.systemCreated));
    }
}
