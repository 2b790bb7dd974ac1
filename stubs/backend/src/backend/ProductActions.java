// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Actions "check_step1" (caller: sn_frame), "invoice_upload"
// (callers: picker.nb_MainActivity and product.product_upload) and "product_list" (the user's
// registered products, the list my_product.product shows from its product_DATA cache).
package backend;

import static backend.MemberApi.Fail;
import static backend.MemberApi.required;

final class ProductActions {
    /** Where uploaded proofs of purchase are served (see Images). */
    static final String PROOF_URL = "https://img.vendor.example/proof/";

    private ProductActions() {}

    static void register(MemberApi api) {
        api.on("check_step1", r -> checkStep1(api.store, r, api.account(r)));
        api.on("invoice_upload", r -> invoiceUpload(api.store, r, api.account(r)));
        api.on("product_list", r -> productList(api.account(r)));
    }

    /**
     * {status:"success", data:[{product_type, product_name, product_sn, buy_country, buy_store,
     * buy_location, system_created, purchase_date, product_pic, buy_prove}]}, oldest first.
     * product_pic is protocol-relative ("//host/path"); the app prefixes "https:".
     */
    private static Object productList(Store.Account a) {
        java.util.List<Object> data = new java.util.ArrayList<>();
        for (Store.Product p : a.products) {
            data.add(Json.obj("product_type", p.serial.type, "product_name", p.serial.name,
                    "product_sn", p.serial.sn, "buy_country", p.buyCountry, "buy_store", p.buyStore,
                    "buy_location", p.buyLocation, "system_created", p.systemCreated,
                    "purchase_date", p.purchaseDate, "product_pic", p.serial.pic, "buy_prove", p.buyProve));
        }
        return Json.obj("status", "success", "data", data);
    }

    /**
     * product_sn -> success when the serial number is in serials.tsv and nobody has registered it:
     * {status:"success", message, data:{product_sn, product_type, product_name}}.
     */
    private static Object checkStep1(Store store, Request r, Store.Account a) {
        String sn = required(r, "product_sn");
        Store.Serial s = store.serial(sn);
        if (s == null) throw new Fail("serial number " + sn + " is not a known product");
        if (store.owner(sn) != null) throw new Fail("serial number " + sn + " is already registered");
        return Json.obj("status", "success", "message", "serial number can be registered",
                "data", Json.obj("product_sn", s.sn, "product_type", s.type, "product_name", s.name));
    }

    /**
     * Multipart: product_sn + file part "userfile". Keeps the bytes as the proof of purchase of the
     * signed-in user's product with that serial number: {status:"success", buy_prove:URL}.
     */
    private static Object invoiceUpload(Store store, Request r, Store.Account a) {
        String sn = required(r, "product_sn");
        Store.Product p = store.product(a, sn);
        if (p == null) throw new Fail("no registered product with serial number " + sn);
        Request.Part file = r.files.get("userfile");
        if (file == null || file.bytes.length == 0) throw new Fail("missing file userfile");
        boolean jpeg = file.bytes.length > 2 && (file.bytes[0] & 0xff) == 0xff && (file.bytes[1] & 0xff) == 0xd8;
        int n = store.addProof(jpeg ? "image/jpeg" : "image/png", file.bytes);
        p.buyProve = PROOF_URL + n + (jpeg ? ".jpg" : ".png");
        return Json.obj("status", "success", "buy_prove", p.buyProve);
    }
}
