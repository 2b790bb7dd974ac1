// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Actions "profile" and "edit_profile" (caller: edite_fream).
package backend;

import java.util.Map;

final class ProfileActions {
    /** The profile fields edit_profile may change (the e-mail is changed elsewhere). */
    private static final String[] EDITABLE = {"first_name", "last_name", "country", "tel", "city", "address", "zipcode"};

    private ProfileActions() {}

    static void register(MemberApi api) {
        api.on("profile", r -> profile(api.account(r)));
        api.on("edit_profile", r -> editProfile(r, api.account(r)));
    }

    /** {status:"success", data:{member_id, email, first_name, ..., city}}; an empty value is "0". */
    private static Object profile(Store.Account a) {
        Map<String, Object> data = Json.obj("member_id", a.memberId);
        for (String k : Store.PROFILE_KEYS) {
            String v = a.profile.get(k);
            data.put(k, v.isEmpty() ? "0" : v);
        }
        return Json.obj("status", "success", "data", data);
    }

    /** Stores each editable field the request carries; answers {status:"success", data:{country}}. */
    private static Object editProfile(Request r, Store.Account a) {
        for (String k : EDITABLE) if (r.form.containsKey(k)) a.profile.put(k, r.f(k).trim());
        return Json.obj("status", "success", "data", Json.obj("country", a.profile.get("country")));
    }
}
