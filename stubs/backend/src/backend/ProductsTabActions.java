// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Actions "repair_list" (caller: product.product_service, the
// repair-status list) and "manual_list" (caller: Manual.manul_index), answered from the
// signed-in user's registered products and data/products_tab.json.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ProductsTabActions {
    private ProductsTabActions() {}

    static void register(MemberApi api) {
        Map<?, ?> root = (Map<?, ?>) Data.json("products_tab.json");
        List<?> repairs = (List<?>) root.get("repairs"), manuals = (List<?>) root.get("manuals");
        api.on("repair_list", r -> repairList(api.store, repairs, api.account(r)));
        api.on("manual_list", r -> manualList(manuals, api.account(r)));
    }

    /**
     * The repairs of the user's registered products, newest state change first:
     * {status:"success", data:[{product_name, product_sn, status, update_time}]}.
     */
    private static Object repairList(Store store, List<?> repairs, Store.Account a) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object o : repairs) {
            Map<?, ?> m = (Map<?, ?>) o;
            Store.Product p = store.product(a, (String) m.get("product_sn"));
            if (p == null) continue;
            data.add(Json.obj("product_name", p.serial.name, "product_sn", p.serial.sn,
                    "status", m.get("status"), "update_time", m.get("update_time")));
        }
        data.sort((x, y) -> ((String) y.get("update_time")).compareTo((String) x.get("update_time")));
        return Json.obj("status", "success", "data", data);
    }

    /**
     * The manuals of the models the user has registered (a manual's "product" is contained in the
     * product's name, ignoring case): {status:"success", data:[{product_name, title, url}]}.
     */
    private static Object manualList(List<?> manuals, Store.Account a) {
        List<Object> data = new ArrayList<>();
        for (Object o : manuals) {
            Map<?, ?> m = (Map<?, ?>) o;
            String model = ((String) m.get("product")).toLowerCase(Locale.ROOT);
            for (Store.Product p : a.products) {
                if (!p.serial.name.toLowerCase(Locale.ROOT).contains(model)) continue;
                data.add(Json.obj("product_name", p.serial.name, "title", m.get("title"), "url", m.get("url")));
                break;
            }
        }
        return Json.obj("status", "success", "data", data);
    }
}
