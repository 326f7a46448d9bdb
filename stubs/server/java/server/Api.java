// 替代服务器（replacement server）：代替本应用无法获得的后端 HTTP API，供测试与本地运行使用。
// 本文件是各接口的处理：账号、题库与练习、考试记录、收藏、菜票、个人档案等，状态都保存在内存里；
// 运营录入的数据（岗位、题目、横幅、分享、配置、版本）来自 seed.json。
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Routes each request path to its handler and keeps all accounts, records and ticket ledgers in
 * memory. The paths in the first switch of call() need no login. After that, user() resolves the
 * caller, so every path in the second switch requires a valid token. A path neither switch knows
 * ends in a 404 Fail.
 */
class Api {

    /** 业务失败：code 与给用户看的 codeMsg */
    static class Fail extends RuntimeException {
        /**
         * Business error code carried with the message. Codes used here include 1001 for bad
         * input, 401 for a missing or stale token and 404 for an unknown path.
         */
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Profile fields that /v1/usr/ext/save accepts. Only sex and degree are stored as integers;
     * the rest keep the raw parameter string.
     */
    private static final String[] PROFILE = {"name", "weixin", "major", "school", "sex", "degree", "birthDay", "graduateDate", "header", "profile"};

    private final ReplacementServer s;
    /**
     * Seed sections that are returned or cloned per request. config also supplies the ticket
     * amounts (ticketRegister, ticketShare, ticketVideo, ticketCharacter) and the per-type draw
     * limits.
     */
    final JSONObject config, share, version;
    private final JSONArray categories, banners;
    /** 岗位 id(jobOptionId3) → 岗位；题目 id → 题目（type 1 选择、2 问答、3 视频） */
    private final Map<Integer, JSONObject> jobs = new LinkedHashMap<>(), questions = new LinkedHashMap<>();
    /**
     * Maps a login token to a user id. A user can hold several tokens at once, because login()
     * adds a new one without removing older ones and signout removes only the token presented.
     */
    final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Pending SMS code keyed by mobile + "/" + type, so a code sent for registration (type 1)
     * cannot satisfy a reset (type 2). A newer send for the same key overwrites the older code.
     */
    final Map<String, String> sms = new HashMap<>();
    /**
     * Every record is tagged with usrUserId, and mine() and own() filter on it so a caller reaches
     * only their own entries. rows holds the per-question answers of exams, linked to their exam
     * by usrExamId.
     */
    private final List<JSONObject> users = new ArrayList<>(), exams = new ArrayList<>(), rows = new ArrayList<>(),
            collections = new ArrayList<>(), keywords = new ArrayList<>(), tickets = new ArrayList<>(),
            courses = new ArrayList<>(), expressions = new ArrayList<>(), feedback = new ArrayList<>();
    private final Random random = new Random();
    /**
     * One counter shared by users and every record kind, so an id is unique across all lists, not
     * just within one.
     */
    private int nextId = 1;

    /**
     * Builds the job and question indexes from seed once. seed must contain config, share,
     * version, banners, categories and questions.
     */
    Api(ReplacementServer s, JSONObject seed) {
        this.s = s;
        config = seed.getJSONObject("config");
        share = seed.getJSONObject("share");
        version = seed.getJSONObject("version");
        banners = seed.getJSONArray("banners");
        categories = seed.getJSONArray("categories");
        // Flattens the category → trade → job tree. Each node gets its parent's id, each job
        // learns its level-1 and level-2 ids, and jobs is indexed by jobOptionId3. The objects are
        // changed in place, so the tree that /v1/job/json returns carries these added fields too.
        for (Object c : categories) {
            JSONObject category = (JSONObject) c;
            for (Object t : category.getJSONArray("tradeList")) {
                JSONObject trade = (JSONObject) t;
                trade.put("parentId", category.get("id"));
                trade.put("isCheck", 0);
                for (Object j : trade.getJSONArray("jobList")) {
                    JSONObject job = (JSONObject) j;
                    job.put("parentId", trade.get("id"));
                    job.put("jobOptionId1", category.get("id"));
                    job.put("jobOptionId2", trade.get("id"));
                    jobs.put(job.getIntValue("jobOptionId3"), job);
                }
            }
        }
        // Non-video questions get an optionList even when seed omits it. Each option is numbered
        // from 1 in seed order and gets its question's id as parentId. Type 3 questions are left
        // as they are.
        for (Object o : seed.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            if (q.getIntValue("type") != 3) {
                if (!q.containsKey("optionList")) q.put("optionList", new JSONArray());
                JSONArray options = q.getJSONArray("optionList");
                for (int i = 0; i < options.size(); i++) {
                    options.getJSONObject(i).put("parentId", q.get("id"));
                    options.getJSONObject(i).put("sort", i + 1);
                }
            }
            questions.put(q.getIntValue("id"), q);
        }
    }

    /**
     * Returns the response payload; every failure is signalled by throwing Fail.
     */
    Object call(String path, ReplacementServer.Req r) {
        // Read before dispatch, so it is computed for every path, though only the account paths
        // use it.
        String mobile = r.p("mobile").trim();
        switch (path) {
            // Type 1 (registration) needs an unregistered number; any other type needs a
            // registered one. The code is printed to the console instead of being sent.
            case "/v1/usr/mobile/send": {
                checkMobile(mobile);
                String type = r.p("type");
                if ("1".equals(type) && byMobile(mobile) != null) throw new Fail("1002", "该手机号已注册");
                if (!"1".equals(type) && byMobile(mobile) == null) throw new Fail("1003", "该手机号未注册");
                // Zero-padded to six digits, e.g. 4217 becomes 004217.
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile + "/" + type, code);
                System.out.println("[replacement server] 短信验证码 mobile=" + mobile + " type=" + type + " code=" + code);
                return null;
            }
            case "/v1/usr/register": {
                checkMobile(mobile);
                if (byMobile(mobile) != null) throw new Fail("1002", "该手机号已注册");
                // The password is checked before the SMS code, so a short password fails with 1001
                // without using up the code.
                String password = password(r);
                checkCode(mobile, "1", r);
                // A new account starts with an empty ext profile, receives ticketRegister tickets
                // as its first ledger entry, and is logged in at once.
                JSONObject u = o("id", nextId++, "mobile", mobile, "password", password, "ext", new JSONObject());
                users.add(u);
                addTickets(u, config.getIntValue("ticketRegister"), 1, "注册赠送");
                return login(u);
            }
            case "/v1/usr/mobile/login": {
                JSONObject u = byMobile(mobile);
                // An unknown mobile and a wrong password give the same 1004 message.
                if (u == null || !u.getString("password").equals(r.p("password"))) throw new Fail("1004", "手机号或密码错误");
                return login(u);
            }
            case "/v1/usr/reset/password": {
                JSONObject u = byMobile(mobile);
                if (u == null) throw new Fail("1003", "该手机号未注册");
                String password = password(r);
                checkCode(mobile, "2", r);
                u.put("password", password);
                return null;
            }
            case "/v1/usr/signout":
                tokens.remove(r.token);
                return null;
            case "/v1/sys/upgrade": {
                JSONObject v = version.clone();
                // downUrl from seed, or app.apk when it is absent, becomes a full URL. Working on
                // the clone keeps the seed object unchanged.
                v.put("downUrl", s.fileUrl(v.containsKey("downUrl") ? v.getString("downUrl") : "app.apk"));
                return v;
            }
            case "/v1/job/json":
                return categories;
            case "/v1/sys/banner": {
                List<JSONObject> out = new ArrayList<>();
                // Banner image and redirect values from seed are resolved to full URLs on each
                // request.
                for (Object b : banners) {
                    out.add(o("deviceType", ((JSONObject) b).get("deviceType"), "imageUrl", s.fileUrl(((JSONObject) b).getString("imageUrl")),
                            "redirectUrl", s.pageUrl(((JSONObject) b).getString("redirectUrl"))));
                }
                return out;
            }
            case "/v1/job/seach": {
                // Keywords are lower-cased and split on whitespace, and a job matches only if its
                // name contains every word. For example, "java dev" matches "Java Developer" but
                // not "Java Tester".
                String[] words = r.p("keywords").trim().toLowerCase().split("\\s+");
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject job : jobs.values()) {
                    // A blank query leaves words[0] empty, so all starts false and no job matches.
                    boolean all = !words[0].isEmpty();
                    for (String w : words) all &= job.getString("name").toLowerCase().contains(w);
                    if (all) hits.add(job);
                }
                // Paging here reads page and pagesize (lower case, unlike page()), both clamped to
                // at least 1. With 25 hits, pagesize 10 and page 3, from is 20 and the slice is
                // hits 20–24. A page past the end gives an empty list.
                int size = Math.max(1, r.i("pagesize", 10)), from = Math.min(hits.size(), (Math.max(1, r.i("page", 1)) - 1) * size);
                return new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + size)));
            }
            case "/v1/test/statis": {
                int text = 0, video = 0;
                for (JSONObject q : questions.values()) {
                    // Counts only the requested job's questions. examNum and testTestNum both
                    // report the non-video count.
                    if (q.getIntValue("jobId") != r.i("jobOptionId3", 0)) continue;
                    if (q.getIntValue("type") == 3) video++;
                    else text++;
                }
                return o("examNum", text, "testTestNum", text, "videoTestNum", video);
            }
            case "/v1/sys/config":
                return config;
            case "/v1/sys/share": {
                JSONObject v = share.clone();
                v.put("imageUrl", s.fileUrl(share.getString("imageUrl")));
                v.put("redirectUrl", s.pageUrl(share.getString("redirectUrl")));
                return v;
            }
            case "/api=system&method=upload_media_item": {
                byte[] data = r.files.get("file");
                if (data == null) throw new Fail("1001", "请选择要上传的文件");
                String name = r.fileNames.get("file");
                // The file is stored under module (or media when module is empty), then 32 random
                // hex characters, then the upload's extension from its last dot. For example,
                // module avatar and a.b.png give avatar/<hex>.png.
                String key = (r.p("module").isEmpty() ? "media" : r.p("module")) + "/" + UUID.randomUUID().toString().replace("-", "")
                        + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                s.files.put(key, data);
                return o("url", s.fileUrl(key));
            }
        }
        // Everything below needs a logged-in user; user() throws 401 before any of these paths
        // runs.
        JSONObject u = user(r);
        int uid = u.getIntValue("id");
        switch (path) {
            case "/v1/sys/device":
                u.put("baiduChannelId", r.p("baiduChannelId"));
                return null;
            case "/v1/fileupload/token":
                // Type 2 asks for a video upload token; anything else gets a photo one.
                return o("token", s.uploadToken("2".equals(r.p("type")) ? "student-video" : "student-photo"));
            case "/v1/usr/keyword/save": {
                final int id = r.i("keywordsId", 0);
                if (id <= 0 || r.p("keywords").isEmpty()) throw new Fail("1001", "关键字不能为空");
                // Keeps at most one saved keyword per user and job. Re-saving the same keywordsId
                // replaces the old entry, which then moves to the front of the list.
                keywords.removeIf(k -> k.getIntValue("usrUserId") == uid && k.getIntValue("keywordsId") == id);
                keywords.add(o("id", nextId++, "usrUserId", uid, "keywordsId", id, "keywords", r.p("keywords")));
                return null;
            }
            case "/v1/usr/keyword/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject k : mine(keywords, u)) {
                    JSONObject job = jobs.get(k.getIntValue("keywordsId"));
                    // While the job exists its full record is cloned; otherwise only the id is
                    // returned. Either way, name is replaced by the user's saved text.
                    JSONObject bean = job == null ? o("jobOptionId3", k.get("keywordsId")) : job.clone();
                    bean.put("name", k.get("keywords"));
                    out.add(bean);
                }
                return out;
            }
            case "/v1/usr/keyword/delete":
                // Removes all of the caller's saved keywords; no id is read.
                keywords.removeAll(mine(keywords, u));
                return null;
            case "/v1/test/words":
            case "/v1/test/video": {
                boolean video = path.endsWith("video");
                List<JSONObject> drawn = new ArrayList<>();
                // Text training draws types 1 and 2, video training draws only type 3, each from
                // the requested job's questions.
                for (int type = video ? 3 : 1; type <= (video ? 3 : 2); type++) {
                    List<JSONObject> pool = new ArrayList<>();
                    for (JSONObject q : questions.values()) {
                        if (q.getIntValue("jobId") == r.i("jobOptionId3", 0) && q.getIntValue("type") == type) pool.add(q);
                    }
                    // 每类最多抽 randomSelectNum / randomAnswerNum / randomVideoNum 道，0 表示不限
                    int max = config.getIntValue(type == 1 ? "randomSelectNum" : type == 2 ? "randomAnswerNum" : "randomVideoNum");
                    // For example, 8 type-1 questions with randomSelectNum 5 are shuffled and the
                    // first 5 kept; with 5 or fewer, all are kept.
                    if (max > 0 && pool.size() > max) {
                        Collections.shuffle(pool, random);
                        pool = pool.subList(0, max);
                    }
                    drawn.addAll(pool);
                }
                // Checked before charging, so a job without questions costs nothing.
                if (drawn.isEmpty()) throw new Fail("2001", "该岗位暂无题目");
                // Returned in id order whatever the shuffle picked.
                drawn.sort((a, b) -> a.getIntValue("id") - b.getIntValue("id"));
                int cost = config.getIntValue(video ? "ticketVideo" : "ticketCharacter");
                // A draw is paid by appending a negative ledger entry, type 3 for text or 4 for
                // video, once the balance covers the cost. For example, a balance of 5 and a cost
                // of 2 leave 3.
                if (cost > 0) {
                    if (balance(u) < cost) throw new Fail("3001", "菜票不足，分享可获得菜票");
                    addTickets(u, -cost, video ? 4 : 3, video ? "视频训练" : "文字训练");
                }
                return drawn;
            }
            case "/v1/usr/exam/save": {
                // result must be a JSON object; parse() turns bad JSON or a non-object into a 1001
                // Fail.
                JSONObject result = parse(r.p("result"), JSONObject.class);
                JSONObject job = jobs.get(result.getIntValue("jobOptionsId"));
                JSONArray items = result.getJSONArray("examInfoVoList");
                int type = result.getIntValue("type");
                if (job == null || (type != 1 && type != 2)) throw new Fail("1001", "提交数据格式错误");
                if (items == null || items.isEmpty()) throw new Fail("1001", "没有可提交的题目");
                // Type 1 exams count as submitted at once. Type 2 stays unsubmitted until
                // /v1/usr/exam/update fills in its answers.
                JSONObject exam = o("id", nextId++, "usrUserId", uid, "jobOptionsId", job.get("jobOptionId3"), "jobOptionsName", job.get("name"),
                        "type", type, "number", items.size(), "useTime", result.getIntValue("useTime"), "createTime", now(), "isSubmit", type == 1 ? 1 : 0);
                List<JSONObject> saved = new ArrayList<>();
                // Every item is checked before anything is stored, so an unknown testItemsId
                // leaves no partial exam. Each answer row takes its type from the question, not
                // from the client.
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i), q = questions.get(item.getIntValue("testItemsId"));
                    if (q == null) throw new Fail("2002", "题目不存在");
                    saved.add(o("id", nextId++, "usrExamId", exam.get("id"), "testItemsId", q.get("id"), "type", q.get("type"),
                            "replyData", item.getString("replyData"), "useTime", item.getIntValue("useTime"),
                            "localVideoUrl", item.getString("localVideoUrl"), "localThumbUrl", item.getString("localThumbUrl")));
                }
                exams.add(exam);
                rows.addAll(saved);
                return o("id", exam.get("id"));
            }
            case "/v1/test/examinfo/list": {
                JSONObject exam = own(exams, r.i("usrExamId", 0), u);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject row : rows) {
                    // Each answer is merged over a clone of its question, so row fields such as
                    // id, type and replyData override the question's. isCollect reflects the
                    // caller's current favourites.
                    if (!row.get("usrExamId").equals(exam.get("id"))) continue;
                    JSONObject bean = questions.get(row.getIntValue("testItemsId")).clone();
                    bean.putAll(row);
                    bean.put("isCollect", collected(uid, row.getIntValue("testItemsId")) == null ? 0 : 1);
                    // For video answers, replyData and thumbUrl hold storage keys and are turned
                    // into full URLs here.
                    if (row.getIntValue("type") == 3) {
                        bean.put("replyData", s.fileUrl(row.getString("replyData")));
                        bean.put("thumbUrl", s.fileUrl(row.getString("thumbUrl")));
                    }
                    out.add(bean);
                }
                return out;
            }
            case "/v1/usr/exam/update": {
                // Each item's id must name an answer row of this exam, i.e. the id that
                // /v1/test/examinfo/list returns.
                JSONObject exam = own(exams, r.i("examId", 0), u);
                JSONArray items = parse(r.p("result"), JSONArray.class);
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i), row = null;
                    for (JSONObject x : rows) {
                        if (x.getIntValue("id") == item.getIntValue("id") && x.get("usrExamId").equals(exam.get("id"))) row = x;
                    }
                    if (row == null) throw new Fail("2002", "题目不存在");
                    // An empty or missing value keeps the stored one.
                    for (String f : new String[]{"replyData", "thumbUrl"}) {
                        if (item.getString(f) != null && !item.getString(f).isEmpty()) row.put(f, item.getString(f));
                    }
                }
                // Set even when result is an empty array, since the loop then does nothing.
                exam.put("isSubmit", 1);
                return null;
            }
            case "/v1/test/exam/list":
                // Newest first, paged by pageIndex and pageSize.
                return page(mine(exams, u), r);
            case "/v1/test/exam/delete": {
                JSONObject exam = own(exams, r.i("id", 0), u);
                exams.remove(exam);
                // The exam's answer rows are removed with it.
                rows.removeIf(row -> row.get("usrExamId").equals(exam.get("id")));
                return null;
            }
            case "/v1/usr/collection/save": {
                JSONObject q = questions.get(r.i("testItemsId", 0));
                if (q == null) throw new Fail("2002", "题目不存在");
                // Saving an already collected question does nothing rather than failing. The
                // question type is copied so the list can split text from video.
                if (collected(uid, q.getIntValue("id")) == null) {
                    collections.add(o("id", nextId++, "usrUserId", uid, "testItemsId", q.get("id"), "type", q.get("type"), "createTime", now()));
                }
                return null;
            }
            case "/v1/usr/collection/cannel": {
                JSONObject c = collected(uid, r.i("testItemsId", 0));
                // Unlike save, cancelling a question that is not collected fails with 2003.
                if (c == null) throw new Fail("2003", "该题目未收藏");
                collections.remove(c);
                return null;
            }
            case "/v1/usr/collection/list": {
                // 列表的 type：1 文字题（收藏时 type 为 1、2），2 视频题（收藏时 type 为 3）
                boolean text = r.i("type", 2) == 1;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : mine(collections, u)) {
                    if ((c.getIntValue("type") != 3) != text) continue;
                    JSONObject q = questions.get(c.getIntValue("testItemsId"));
                    list.add(o("id", c.get("id"), "testItemsId", c.get("testItemsId"), "type", c.get("type"), "title", q.get("title"),
                            "rightContent", q.get("rightContent"), "isRight", 0));
                }
                return page(list, r);
            }
            case "/v1/ticket/total":
                // The balance is recomputed from the whole ledger.
                return o("ticketTotal", balance(u));
            case "/v1/ticket/list":
                return page(mine(tickets, u), r);
            case "/v1/ticket/share":
                // Each call appends a ticketShare entry and returns the new sum.
                addTickets(u, config.getIntValue("ticketShare"), 2, "分享赠送");
                return o("ticketTotal", balance(u));
            case "/v1/usr/ext/view": {
                // Works on a clone so the stored profile stays raw. sex and degree read as 0 when
                // unset, the dates are echoed under *Str names, and header becomes a full URL.
                JSONObject ext = u.getJSONObject("ext"), v = ext.clone();
                v.put("sex", ext.getIntValue("sex"));
                v.put("degree", ext.getIntValue("degree"));
                v.put("birthDayStr", ext.getString("birthDay"));
                v.put("graduateDateStr", ext.getString("graduateDate"));
                v.put("header", s.fileUrl(ext.getString("header")));
                return v;
            }
            case "/v1/usr/ext/save": {
                int n = 0;
                for (String f : PROFILE) {
                    // Only parameters actually sent are written, so a partial save keeps the other
                    // fields. sex and degree are rejected when r.i gives a value below zero,
                    // including its -1 default.
                    if (!r.p.containsKey(f)) continue;
                    if ((f.equals("sex") || f.equals("degree")) && r.i(f, -1) < 0) throw new Fail("1001", "参数错误");
                    u.getJSONObject("ext").put(f, f.equals("sex") || f.equals("degree") ? (Object) r.i(f, 0) : r.p(f));
                    n++;
                }
                // A request naming none of the PROFILE fields fails rather than succeeding with no
                // change.
                if (n == 0) throw new Fail("1001", "没有要保存的内容");
                return null;
            }
            case "/v1/expression/list":
                return mine(expressions, u);
            case "/v1/expression/save":
            case "/v1/expression/update": {
                String start = r.p("startDate"), end = r.p("endDate");
                if (r.p("title").trim().isEmpty() || start.isEmpty() || end.isEmpty()) throw new Fail("1001", "请填写完整的表现信息");
                // Dates are compared as strings, so the end must not sort before the start
                // lexically.
                if (end.compareTo(start) < 0) throw new Fail("1001", "结束时间不能早于开始时间");
                // save creates a new record and adds it only after filling it. update must find an
                // existing record of the caller, or it fails with 1404. Both overwrite all five
                // fields with the values sent.
                JSONObject e = path.endsWith("save") ? o("id", nextId++, "usrUserId", uid) : own(expressions, r.i("id", 0), u);
                for (String f : new String[]{"title", "startDate", "endDate", "usrDescribe", "result"}) e.put(f, r.p(f));
                if (path.endsWith("save")) expressions.add(e);
                return null;
            }
            case "/v1/expression/delete":
                expressions.remove(own(expressions, r.i("id", 0), u));
                return null;
            case "/v1/majorcourse/list":
                return mine(courses, u);
            case "/v1/majorcourse/save":
                if (r.p("name").trim().isEmpty()) throw new Fail("1001", "课程名称不能为空");
                // Stored trimmed; delete goes through own(), so a caller can remove only their own
                // courses.
                courses.add(o("id", nextId++, "usrUserId", uid, "name", r.p("name").trim()));
                return null;
            case "/v1/majorcourse/delete":
                courses.remove(own(courses, r.i("id", 0), u));
                return null;
            case "/v1/usrfeedback/save":
                if (r.p("content").trim().isEmpty()) throw new Fail("1001", "反馈内容不能为空");
                feedback.add(o("id", nextId++, "usrUserId", uid, "content", r.p("content"), "createTime", now()));
                return null;
        }
        // Reached for any path neither switch knows. Because this comes after the login check, an
        // unknown path without a token reports 401 instead.
        throw new Fail("404", "接口不存在");
    }

    private JSONObject user(ReplacementServer.Req r) {
        // A token whose user is no longer in users gives the same 401 as a missing token.
        Integer id = r.token == null ? null : tokens.get(r.token);
        if (id == null) throw new Fail("401", "登录失效，请重新登录");
        for (JSONObject u : users) if (u.getIntValue("id") == id) return u;
        throw new Fail("401", "登录失效，请重新登录");
    }

    private JSONObject login(JSONObject u) {
        // Each login issues a fresh 32-hex-character token; older tokens stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getIntValue("id"));
        return o("userCode", token);
    }

    private JSONObject byMobile(String mobile) {
        // Exact match against the trimmed mobile from call().
        for (JSONObject u : users) if (u.getString("mobile").equals(mobile)) return u;
        return null;
    }

    private static void checkMobile(String mobile) {
        // Exactly eleven digits starting with 1; ten or twelve digits fail.
        if (!mobile.matches("1\\d{10}")) throw new Fail("1001", "请输入正确的手机号");
    }

    private static String password(ReplacementServer.Req r) {
        if (r.p("password").length() < 6) throw new Fail("1001", "密码不能少于6位");
        return r.p("password");
    }

    /** 验证码用过一次即作废 */
    private void checkCode(String mobile, String type, ReplacementServer.Req r) {
        String code = sms.get(mobile + "/" + type);
        // The submitted code is trimmed before comparing. A wrong code leaves the stored one
        // usable for another try.
        if (code == null || !code.equals(r.p("validateCode").trim())) throw new Fail("1005", "验证码错误");
        sms.remove(mobile + "/" + type);
    }

    private void addTickets(JSONObject u, int count, int type, String typeName) {
        // Ledger entry where positive counts are grants and negative ones spends. Types are 1
        // registration, 2 share, 3 text training and 4 video training.
        tickets.add(o("id", nextId++, "usrUserId", u.get("id"), "ticketCount", count, "ticketType", type, "typeName", typeName, "createTime", now()));
    }

    private int balance(JSONObject u) {
        int total = 0;
        // Ids are compared with equals on the stored objects, and every entry of the ledger is
        // scanned on each call.
        for (JSONObject t : tickets) if (t.get("usrUserId").equals(u.get("id"))) total += t.getIntValue("ticketCount");
        return total;
    }

    private JSONObject collected(int uid, int testItemsId) {
        for (JSONObject c : collections) if (c.getIntValue("usrUserId") == uid && c.getIntValue("testItemsId") == testItemsId) return c;
        return null;
    }

    /** 该用户的记录，最新的在前 */
    private static List<JSONObject> mine(List<JSONObject> list, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        // Inserting at index 0 reverses insertion order; since records are appended, the newest
        // comes first.
        for (JSONObject x : list) if (x.get("usrUserId").equals(u.get("id"))) out.add(0, x);
        return out;
    }

    private static JSONObject own(List<JSONObject> list, int id, JSONObject u) {
        // A record of another user is reported as not existing, the same as a missing id.
        for (JSONObject x : list) if (x.getIntValue("id") == id && x.get("usrUserId").equals(u.get("id"))) return x;
        throw new Fail("1404", "记录不存在");
    }

    private static JSONObject page(List<JSONObject> all, ReplacementServer.Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), index = Math.max(1, r.i("pageIndex", 1));
        // total is a ceiling division: 21 records with size 10 give 3 pages. pageIndex 3 starts at
        // 20 and returns one record. An index past the end returns an empty recordList, with
        // startRecord clamped to count.
        int count = all.size(), total = (count + size - 1) / size, from = Math.min(count, (index - 1) * size);
        return o("pageNum", index, "pageSize", size, "recordCount", count, "totalPage", total, "pageCount", total, "startRecord", from,
                "recordList", new ArrayList<>(all.subList(from, Math.min(count, from + size))));
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            T value = JSON.parseObject(json, type);
            // A parse that yields null falls through to the same failure as bad JSON.
            if (value != null) return value;
        } catch (JSONException | ClassCastException e) {
            // 落到下面的失败
        }
        throw new Fail("1001", "提交数据格式错误");
    }

    private static String now() {
        // A new formatter on each call, using the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject o(Object... kv) {
        // true makes the object keep insertion order, so fields serialize in the order given. kv
        // must alternate String keys and their values.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
