/* Part of the stand-in backend: the API's Classroom module (classes, their members and roles). */
package backend;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Module "Classroom": classes, their members and roles (1 creator, 2 admin, 3 member). */
final class ClassroomModule {

    static Object handle(String handler, Req p) {
        switch (handler) {
            case "addClass": {
                Store.User u = Store.user(p.num("userId"));
                Store.School school = Store.schools.get(p.num("schoolId"));
                if (school == null) {
                    throw new Fail("学校不存在");
                }
                Store.Clazz c = new Store.Clazz();
                c.id = Store.nextId(); c.schoolId = school.id; c.ownerId = u.id; c.name = p.str("className");
                Store.join(c, u.id, 1, p.str("showName"));
                Store.classes.put(c.id, c);
                return Store.obj("classId", String.valueOf(c.id));
            }
            case "getUserClassList": {
                int userId = p.num("userId");
                List<Store.Clazz> mine = new ArrayList<>();
                for (Store.Clazz c : Store.classes.values()) {
                    if (c.members.containsKey(userId)) {
                        mine.add(c);
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.Clazz c : Store.page(mine, p)) {
                    rows.add(Store.obj("classId", String.valueOf(c.id), "className", c.name,
                            "classUserCnt", String.valueOf(c.members.size()), "ownUserId", String.valueOf(c.ownerId),
                            "ownUserName", Store.nameIn(c, c.ownerId), "ownFlag", c.ownerId == userId ? "1" : "0"));
                }
                return rows;
            }
            case "getClassList": {
                int schoolId = p.num("schoolId");
                List<Store.Clazz> found = new ArrayList<>();
                for (Store.Clazz c : Store.classes.values()) {
                    if (c.schoolId == schoolId) {
                        found.add(c);
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.Clazz c : Store.page(found, p)) {
                    rows.add(Store.obj("id", String.valueOf(c.id), "className", c.name));
                }
                return rows;
            }
            case "getClassUserType":
                return Store.obj("typeId", Store.type(Store.clazz(p.num("classId")), p.num("userId")));
            case "getClassInfo": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                Store.Member me = c.members.get(userId);
                return Store.obj("className", c.name, "schoolName", Store.schools.get(c.schoolId).name,
                        "showName", me == null ? "" : me.showName, "userCount", String.valueOf(c.members.size()),
                        "schoolId", String.valueOf(c.schoolId));
            }
            case "getClassmateList": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int typeId = p.num("typeId");
                List<Store.Member> found = new ArrayList<>();
                for (Store.Member m : c.members.values()) {
                    if (m.type == typeId) {
                        found.add(m);
                    }
                }
                JSONArray rows = new JSONArray();
                for (Store.Member m : Store.page(found, p)) {
                    rows.add(Store.obj("userId", String.valueOf(m.userId), "showName", m.showName,
                            "typeId", String.valueOf(m.type), "userIco", Store.user(m.userId).ico));
                }
                return rows;
            }
            case "changeClassSchoolInfo": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                int type = Store.type(c, userId);
                if (p.has("newClassName")) {
                    if (type != 1) {
                        return Store.obj("stat", -1);
                    }
                    c.name = p.str("newClassName");
                } else if (p.has("newShowName")) {
                    if (type == 0) {
                        return Store.obj("stat", -1);
                    }
                    c.members.get(userId).showName = p.str("newShowName");
                } else if (p.has("newSchoolName")) {
                    Store.School s = Store.schools.get(c.schoolId);
                    if (type != 1 || s.creatorId != userId) {
                        return Store.obj("stat", -2);
                    }
                    s.name = p.str("newSchoolName");
                } else {
                    throw new Fail("缺少参数: newClassName");
                }
                return Store.obj("stat", 0);
            }
            case "setClassUserType": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int roleId = p.num("roleId");
                Store.Member target = c.members.get(p.num("toUserId"));
                boolean ok = Store.type(c, p.num("userId")) == 1 && target != null && target.type != 1
                        && (roleId == 2 || roleId == 3);
                if (ok) {
                    target.type = roleId;
                }
                return Store.obj("stat", ok ? 0 : -1);
            }
            case "delClassUser": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int myType = Store.type(c, p.num("userId"));
                Store.Member target = c.members.get(p.num("delUserId"));
                // The creator removes anyone but himself; an admin removes plain members only.
                boolean ok = target != null && (myType == 1 && target.type != 1 || myType == 2 && target.type == 3);
                if (ok) {
                    c.members.remove(target.userId);
                }
                return Store.obj("stat", ok ? 0 : -1);
            }
            case "dismissOrQuitClass": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                switch (Store.type(c, userId)) {
                    case 0:
                        throw new Fail("您不是该班级成员");
                    case 1:
                        Store.dismiss(c);
                        return Store.obj("dismissed", 1);
                    default:
                        c.members.remove(userId);
                        return Store.obj("dismissed", 0);
                }
            }
            case "assignClass": {
                Store.Clazz c = Store.clazz(p.num("classId"));
                int userId = p.num("userId");
                Store.Member to = c.members.get(p.num("assignUserId"));
                if (Store.type(c, userId) != 1) {
                    throw new Fail("只有班级创建者可以转让班级");
                }
                if (to == null || to.userId == userId) {
                    throw new Fail("只能转让给本班其他成员");
                }
                c.members.get(userId).type = 3;
                to.type = 1;
                c.ownerId = to.userId;
                return Store.obj();
            }
            default:
                throw Fail.unknown("Classroom", handler);
        }
    }
}
