// Part of the backend stand-in for the app's servers (member API, Global.URL_MEMBER_API): a test
// double, not the real service. Action "award_history" (caller: award.award_history): the signed-in
// member's reward points history from data/points.tsv, newest first, and its total.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RewardsActions {
    private RewardsActions() {}

    static void register(MemberApi api) {
        List<Map<String, String>> points = Data.tsv("points.tsv");
        api.on("award_history", r -> history(points, api.account(r)));
    }

    /** -> {status:"success", point:"<total>", data:[{created_date, topic, points}]}. */
    private static Object history(List<Map<String, String>> points, Store.Account a) {
        List<Map<String, String>> mine = new ArrayList<>();
        int total = 0;
        for (Map<String, String> row : points) {
            if (!row.get("email").equalsIgnoreCase(a.email())) continue;
            mine.add(row);
            total += Integer.parseInt(row.get("points"));
        }
        mine.sort(Comparator.comparing((Map<String, String> row) -> row.get("created_date")).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, String> row : mine)
            data.add(Json.obj("created_date", row.get("created_date"), "topic", row.get("topic"), "points", row.get("points")));
        return Json.obj("status", "success", "point", String.valueOf(total), "data", data);
    }
}
