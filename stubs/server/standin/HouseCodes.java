// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The house tree of the seed's "houses" (grade 5 period, 6 building, 7 unit, 8 house): 2002, one grade at a time. */
public final class HouseCodes implements Area {

    /** The names of grades 5 to 8. */
    static final String[] GRADE_NAMES = {"分期", "楼栋", "单元", "房屋"};

    @Override
    public void register(Registry r) {
        r.add(2002, HouseCodes::children);
    }

    /**
     * 2002 {bizId, grade 4 to 7} -> {gradeName, children: [{bizId, name, code, grade}]}: for grade 4 bizId is a
     * project (org id or business id) and the children are its periods; for grades 5 to 7 bizId is a node of
     * that grade and the children are the nodes under it. gradeName names the children's grade.
     */
    static Object children(Call c) throws Exception {
        long bizId = c.params.getLong("bizId");
        int grade = c.params.getInt("grade");
        if (grade < 4 || grade > 7) {
            throw ApiError.badInput("层级无效: " + grade);
        }
        List<JSONObject> nodes;
        if (grade == 4) {
            JSONObject project = c.state.project(bizId);
            if (project == null) {
                throw ApiError.notFound("项目不存在: " + bizId);
            }
            nodes = c.state.where("houses", "projectId", project.optLong("projectId"));
        } else {
            JSONObject node = c.state.find("houses", "bizId", bizId);
            if (node == null || node.optInt("grade") != grade) {
                throw ApiError.notFound("房产不存在: " + bizId);
            }
            nodes = c.state.where("houses", "parentId", bizId);
        }
        JSONArray children = new JSONArray();
        for (JSONObject h : nodes) {
            if (h.optInt("grade") == grade + 1) {
                children.put(Json.pick(h, "bizId", "name", "code", "grade"));
            }
        }
        return Json.obj("gradeName", GRADE_NAMES[grade - 4], "children", children);
    }
}
