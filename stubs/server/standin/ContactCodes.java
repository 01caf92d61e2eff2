// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Address books: 1201 owners, 1202 staff. Both take {keyWord, orgId, pageSize, pageNo}; orgId 0 means the
 * whole company. The books show sex as "0" woman and "1" man (the seed has 1 man / 2 woman).
 */
public final class ContactCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1201, ContactCodes::owners);
        r.add(1202, ContactCodes::staff);
    }

    /**
     * 1202 -> {pageNo, prePage, nextPage, totalPages, depts: [{deptTitle, users: [{userId, name, sex, jobName,
     * telephone, phone}]}]}: the staff of the org and the orgs below it whose name, job or phones hold the
     * keyword, in department order; pages count people, each page grouped by department. A project's
     * department is titled with the project's name when the org asked for is above it.
     */
    static Object staff(Call c) throws Exception {
        long orgId = orgId(c);
        String key = c.params.getString("keyWord").trim();
        List<JSONObject> people = new ArrayList<JSONObject>();
        for (JSONObject d : c.state.all("depts")) {
            for (JSONObject s : c.state.where("staff", "deptId", d.optLong("deptId"))) {
                if (within(c, s.optLong("orgId"), orgId) && matches(key, s.optString("name"),
                        s.optString("jobName"), s.optString("telephone"), s.optString("phone"))) {
                    people.add(s);
                }
            }
        }
        Page page = Page.of(people, c.params);
        Map<Long, JSONObject> depts = new LinkedHashMap<Long, JSONObject>();
        for (int i = 0; i < page.items.length(); i++) {
            JSONObject s = page.items.getJSONObject(i);
            JSONObject dept = depts.get(s.optLong("deptId"));
            if (dept == null) {
                JSONObject d = c.state.find("depts", "deptId", s.optLong("deptId"));
                JSONObject org = c.state.orgOrNull(d.optLong("orgId"));
                String title = org == null || org.optInt("grade") != 4 || org.optLong("orgId") == orgId
                        ? d.optString("name") : org.optString("name") + " " + d.optString("name");
                dept = Json.obj("deptTitle", title, "users", new JSONArray());
                depts.put(s.optLong("deptId"), dept);
            }
            dept.getJSONArray("users").put(Json.obj("userId", String.valueOf(s.optLong("userId")),
                    "name", s.optString("name"), "sex", sex(s), "jobName", s.optString("jobName"),
                    "telephone", s.optString("telephone"), "phone", s.optString("phone")));
        }
        JSONObject out = page.toJson("depts");
        Json.put(out, "depts", Json.arr(depts.values()));
        return out;
    }

    /**
     * 1201 -> {pageNo, prePage, nextPage, totalPages, seats: [{propertyTitle, proprietors: [{propertyId,
     * propertyCode, custId, custName, sex, telephone, phones}]}]}: the houses of the projects within the org
     * with their owners (custType 1), houses in seed order; with a keyword only the owners whose name or
     * phone, or whose house's name or code, holds it. Pages count houses.
     */
    static Object owners(Call c) throws Exception {
        long orgId = orgId(c);
        String key = c.params.getString("keyWord").trim();
        List<JSONObject> seats = new ArrayList<JSONObject>();
        for (JSONObject h : c.state.all("houses")) {
            JSONObject project = c.state.project(h.optLong("projectId"));
            if (h.optInt("grade") != 8 || project == null || !within(c, project.optLong("orgId"), orgId)) {
                continue;
            }
            JSONArray owners = new JSONArray();
            for (JSONObject o : c.state.where("customers", "houseId", h.optLong("bizId"))) {
                if ("1".equals(o.optString("custType")) && matches(key, o.optString("name"), o.optString("phone"),
                        h.optString("fullName"), h.optString("code"))) {
                    owners.put(Json.obj("propertyId", String.valueOf(h.optLong("bizId")),
                            "propertyCode", h.optString("code"), "custId", String.valueOf(o.optLong("custId")),
                            "custName", o.optString("name"), "sex", sex(o),
                            "telephone", o.optString("telephone"), "phones", o.optString("phone")));
                }
            }
            if (owners.length() > 0) {
                seats.add(Json.obj("propertyTitle", h.optString("fullName"), "proprietors", owners));
            }
        }
        return Page.of(seats, c.params).toJson("seats");
    }

    /** The request's orgId; 0 is the whole company, anything else must name an org. */
    private static long orgId(Call c) throws ApiError {
        long orgId = c.params.getLong("orgId");
        if (orgId != 0) {
            c.state.org(orgId);
        }
        return orgId;
    }

    private static boolean within(Call c, long orgId, long ancestorId) {
        return ancestorId == 0 || c.state.isWithin(orgId, ancestorId);
    }

    private static boolean matches(String key, String... texts) {
        for (String t : texts) {
            if (t.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Seed 2 (woman) -> "0"; anything else -> "1". */
    private static String sex(JSONObject person) {
        return "2".equals(person.optString("sex")) ? "0" : "1";
    }
}
