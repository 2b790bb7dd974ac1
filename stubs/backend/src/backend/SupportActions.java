// Part of the backend stand-in for the app's servers (member API, Global.URL_ALBUMS): a test
// double, not the real service. Actions "my_question_detail" (caller: ASK.support_history) and
// "booking_process" (caller: booking_customer_service.service_display_ad).
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.MemberApi.Fail;
import static backend.MemberApi.required;

final class SupportActions {
    private SupportActions() {}

    static void register(MemberApi api) {
        api.on("my_question_detail", r -> questionDetail(r, api.account(r)));
        api.on("booking_process", r -> bookingProcess(r, api.account(r)));
    }

    /** code -> {status:"success", subject, question, create_time, update_time, replies:[{content, create_time}]}. */
    private static Object questionDetail(Request r, Store.Account a) {
        String code = required(r, "code");
        for (Store.Question q : a.questions) {
            if (!q.code.equals(code)) continue;
            return Json.obj("status", "success", "subject", q.subject, "question", q.question,
                    "create_time", q.createTime, "update_time", q.updateTime, "replies", q.replies);
        }
        throw new Fail("no question " + code);
    }

    /** booking_process = delete_request (RMANO) | search_history (CustomerEMail, CustomerPhone). */
    private static Object bookingProcess(Request r, Store.Account a) {
        switch (r.f("booking_process")) {
            case "delete_request": {
                String rma = required(r, "RMANO");
                for (Store.Booking b : a.bookings) {
                    if (!b.rmaNo.equals(rma)) continue;
                    if (!b.isDelete.equals("0")) throw new Fail("booking " + rma + " is already cancelled");
                    b.isDelete = "1";
                    return Json.obj("status", "success", "message", "booking " + rma + " cancelled");
                }
                throw new Fail("no booking " + rma);
            }
            case "search_history": {
                String email = r.f("CustomerEMail").trim(), phone = r.f("CustomerPhone").trim();
                List<Object> data = new ArrayList<>();
                for (Store.Booking b : a.bookings) {
                    if (!b.customerEmail.equalsIgnoreCase(email) || !b.customerPhone.equals(phone)) continue;
                    data.add(Json.obj("is_delete", b.isDelete, "BookingDate", b.bookingDate,
                            "SessionTime", b.sessionTime, "RMANO", b.rmaNo, "Remark", b.remark,
                            "CustomerEMail", b.customerEmail, "CustomerPhone", b.customerPhone));
                }
                return Json.obj("status", "success", "data", data);
            }
            default:
                throw new Fail("unknown booking_process: " + r.f("booking_process"));
        }
    }
}
