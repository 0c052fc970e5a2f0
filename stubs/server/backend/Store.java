/* Part of the stand-in backend: its data, in memory, with the seed data. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in backend's data, all in memory, with the seed data. Callers hold the lock (Store.class). */
final class Store {

    static final class User {
        int id; String mobile, password, name, roleId, ico = "";
    }

    static final class Region {
        int id, parentId; String name;
    }

    static final class School {
        int id, provinceId, cityId, creatorId; String name;
    }

    static final class Member {
        int userId, type, sign; String showName;
    }

    static final class Clazz {
        int id, schoolId, ownerId; String name;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class Apply {
        int id, userId, classId, isPass, addTime;
    }

    static final class Comment {
        int sendUserId; Integer recvUserId; String content;
    }

    static final class Notice {
        int id, classId, userId, addTime; String content; JSONArray picture, voice, file;
        final Set<Integer> readers = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Answer {
        int id, userId, homeworkId, addTime, score; String comment = ""; JSONObject content;
    }

    static final class Homework {
        int id, classId, subjectId, userId, addTime; String content; JSONArray picture, voice, attachment;
        final Set<Integer> readers = new HashSet<>();
        final Map<Integer, Answer> answers = new LinkedHashMap<>(); // by student's userId
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<Integer, Region> regions = new LinkedHashMap<>();
    static final Map<Integer, School> schools = new LinkedHashMap<>();
    static final Map<Integer, Clazz> classes = new LinkedHashMap<>();
    static final Map<Integer, Apply> applies = new LinkedHashMap<>();
    static final Map<Integer, Notice> notices = new LinkedHashMap<>();
    static final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
    static final Map<Integer, String> subjects = new LinkedHashMap<>();
    static final Map<String, String> codes = new HashMap<>();      // mobile -> last identify code
    static final Map<String, byte[]> files = new HashMap<>();      // stored name -> content
    private static int seq;

    static {
        reset();
    }

    static void reset() {
        for (Map<?, ?> m : List.of(users, regions, schools, classes, applies, notices, homeworks, subjects, codes, files)) {
            m.clear();
        }
        seq = 1000;
        String[][] geo = {
                {"北京市", "东城区", "西城区", "海淀区"},
                {"上海市", "黄浦区", "徐汇区", "浦东新区"},
                {"广东省", "广州市", "深圳市", "珠海市"},
                {"江苏省", "南京市", "苏州市", "无锡市"},
                {"浙江省", "杭州市", "宁波市", "温州市"},
                {"四川省", "成都市", "绵阳市", "乐山市"}};
        for (int p = 0; p < geo.length; p++) {
            region(p + 1, 0, geo[p][0]);
            for (int c = 1; c < geo[p].length; c++) {
                region((p + 1) * 100 + c, p + 1, geo[p][c]);
            }
        }
        school(1, 101, "北京市第一中学");
        school(1, 103, "海淀实验小学");
        school(2, 203, "浦东新区实验学校");
        school(3, 301, "广州市第二中学");
        school(4, 401, "南京市第一中学");
        school(5, 501, "杭州高级中学");
        String[] names = {"语文", "数学", "英语", "物理", "化学", "生物"};
        for (int i = 0; i < names.length; i++) {
            subjects.put(i + 1, names[i]);
        }
    }

    private static void region(int id, int parentId, String name) {
        Region r = new Region();
        r.id = id; r.parentId = parentId; r.name = name;
        regions.put(id, r);
    }

    static School school(int provinceId, int cityId, String name) {
        School s = new School();
        s.id = nextId(); s.provinceId = provinceId; s.cityId = cityId; s.name = name;
        schools.put(s.id, s);
        return s;
    }

    static int nextId() {
        return ++seq;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static User addUser(String mobile, String password, String name, String roleId) {
        User u = new User();
        u.id = nextId(); u.mobile = mobile; u.password = password; u.name = name; u.roleId = roleId;
        users.put(u.id, u);
        return u;
    }

    static User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    static User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    static Clazz clazz(int id) {
        Clazz c = classes.get(id);
        if (c == null) {
            throw new Fail("班级不存在");
        }
        return c;
    }

    /** The user's role in the class: 0 not a member, 1 creator, 2 admin, 3 member. */
    static int type(Clazz c, int userId) {
        Member m = c.members.get(userId);
        return m == null ? 0 : m.type;
    }

    static Member join(Clazz c, int userId, int type, String showName) {
        Member m = new Member();
        m.userId = userId; m.type = type; m.showName = showName;
        c.members.put(userId, m);
        return m;
    }

    /** The name a user goes by in a class: the class's show name, else the real name. */
    static String nameIn(Clazz c, int userId) {
        Member m = c == null ? null : c.members.get(userId);
        return m != null ? m.showName : user(userId).name;
    }

    /** 1 student, 2 teacher, 4 parent; 0 when unknown. */
    static int role(User u) {
        return u.roleId != null && u.roleId.matches("\\d+") ? Integer.parseInt(u.roleId) : 0;
    }

    static void dismiss(Clazz c) {
        classes.remove(c.id);
        applies.values().removeIf(a -> a.classId == c.id);
        notices.values().removeIf(n -> n.classId == c.id);
        homeworks.values().removeIf(h -> h.classId == c.id);
    }

    /** Read statistics of a class's members other than the poster: {"readed":[...],"unread":[...]}. */
    static JSONObject readStats(Clazz c, int posterId, Set<Integer> readers) {
        JSONArray readed = new JSONArray(), unread = new JSONArray();
        for (Member m : c.members.values()) {
            if (m.userId != posterId) {
                (readers.contains(m.userId) ? readed : unread)
                        .add(obj("userId", m.userId, "userName", m.showName, "userIco", user(m.userId).ico));
            }
        }
        return obj("readed", readed, "unread", unread);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    static <T> List<T> page(List<T> all, Req p) {
        int start = Math.min(p.start(), all.size());
        return all.subList(start, Math.min(all.size(), start + p.limit()));
    }
}
