// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Actions "my_question_detail" (caller: ASK.support_history),
// "my_question" (ASK.repair_service), "add_question" (ASK.question), "re_question"
// (ASK.re_question), "close_question" (close_frame) and "booking_process" (callers:
// booking_customer_service.service_display_ad, customer_service_select_seacher, reservation_call_back).
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static backend.MemberApi.Fail;
import static backend.MemberApi.required;

final class SupportActions {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Numbers of new questions and bookings (the seeded ones are below these). */
    private static int nextCode = 6001, nextRma = 190501;

    private SupportActions() {}

    static void register(MemberApi api) {
        api.on("my_question_detail", r -> questionDetail(r, api.account(r)));
        api.on("booking_process", r -> bookingProcess(r, api.account(r)));
        api.on("my_question", r -> questionList(api.account(r)));
        api.on("add_question", r -> addQuestion(api.store, r, api.account(r)));
        api.on("re_question", r -> reply(r, api.account(r)));
        api.on("close_question", r -> close(r, api.account(r)));
    }

    /** {status:"success", data:[{code, subject, product_sn, is_close, create_time, update_time}]}, newest first. */
    private static Object questionList(Store.Account a) {
        List<Object> data = new ArrayList<>();
        for (Store.Question q : a.questions) {
            data.add(0, Json.obj("code", q.code, "subject", q.subject, "product_sn", q.productSn,
                    "is_close", q.isClose, "create_time", q.createTime, "update_time", q.updateTime));
        }
        return Json.obj("status", "success", "data", data);
    }

    /** product_sn (a product of the user), subject, question -> {status:"success", code}. */
    private static Object addQuestion(Store store, Request r, Store.Account a) {
        String sn = required(r, "product_sn"), subject = required(r, "subject"), text = required(r, "question");
        if (store.product(a, sn) == null) throw new Fail("no registered product with serial number " + sn);
        Store.Question q = new Store.Question();
        q.code = String.valueOf(nextCode++);
        q.productSn = store.product(a, sn).serial.sn;
        q.subject = subject;
        q.question = text;
        q.isClose = "0";
        q.createTime = q.updateTime = LocalDateTime.now().format(TIME);
        a.questions.add(q);
        return Json.obj("status", "success", "code", q.code);
    }

    /** code, content -> adds the user's reply to an open question: {status:"success"}. */
    private static Object reply(Request r, Store.Account a) {
        Store.Question q = open(r, a);
        String content = required(r, "content");
        q.updateTime = LocalDateTime.now().format(TIME);
        q.replies.add(Json.obj("content", content, "create_time", q.updateTime));
        return Json.obj("status", "success", "message", "reply added");
    }

    /** code -> closes an open question: {status:"success"}. */
    private static Object close(Request r, Store.Account a) {
        Store.Question q = open(r, a);
        q.isClose = "1";
        q.updateTime = LocalDateTime.now().format(TIME);
        return Json.obj("status", "success", "message", "question " + q.code + " closed");
    }

    private static Store.Question open(Request r, Store.Account a) {
        String code = required(r, "code");
        for (Store.Question q : a.questions) {
            if (!q.code.equals(code)) continue;
            if (!q.isClose.equals("0")) throw new Fail("question " + code + " is closed");
            return q;
        }
        throw new Fail("no question " + code);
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

    /**
     * booking_process = delete_request (RMANO) | search_history (CustomerEMail, CustomerPhone) |
     * booking_request (CustomerEMail, CustomerPhone, BookingDate yyyy-MM-dd from today on,
     * SessionTime, Remark) -> {status, message, RMANO}.
     */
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
            case "booking_request": {
                Store.Booking b = new Store.Booking();
                b.customerEmail = required(r, "CustomerEMail");
                b.customerPhone = required(r, "CustomerPhone");
                b.bookingDate = required(r, "BookingDate");
                b.sessionTime = required(r, "SessionTime");
                b.remark = r.f("Remark").trim();
                try {
                    if (LocalDate.parse(b.bookingDate).isBefore(LocalDate.now())) throw new Fail("BookingDate is in the past");
                } catch (java.time.format.DateTimeParseException e) {
                    throw new Fail("BookingDate is not yyyy-MM-dd: " + b.bookingDate);
                }
                b.rmaNo = "RMA" + nextRma++;
                b.isDelete = "0";
                a.bookings.add(b);
                return Json.obj("status", "success", "message", "booking " + b.rmaNo + " made", "RMANO", b.rmaNo);
            }
            default:
                throw new Fail("unknown booking_process: " + r.f("booking_process"));
        }
    }
}
