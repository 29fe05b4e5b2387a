/*
 * Stand-in endpoints of the backend for the Discover tab: the hot feed, lectures and audio/video
 * items ("famousVideos"), the doctors' circle posts ("topics") with comments, likes, browses and
 * favourites ("docCollects"), the book room ("books", "bookTypes", "bookshelf") and the book files
 * that the reader downloads ("bookFiles", served as https://uploads.doctorapp.example/books/<id>.json)
 * and the uploaded files ("uploads", served at their /files/ address),
 * medicinal dishes on the yao host, and the mall's hot keywords, categories, product detail and
 * comments in their Base64 JSON bodies. Part of the server stand-in (see BackendStub), not of the
 * app; seeded from seed-reading.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.CasesEndpoints.now;
import static stubserver.CasesEndpoints.num;
import static stubserver.CasesEndpoints.str;

public class ReadingEndpoints {

    static final String BOOK_FILES = "https://uploads.doctorapp.example/books/";

    static void register(BackendStub s) {
        s.seed("seed-reading.json");
        dynamics(s);
        books(s);
        dishes(s);
        mall(s);
    }

    static JsonObject unsigned() {
        return BackendStub.error(401, "签名错误");
    }

    static double dbl(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- posts, audio/video items, comments ------------------------------------------------

    /** A post as model.res.CardListRes reads it (its read count under browsesum, its author also as user_id). */
    static JsonObject topic(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("browsesum", (int) Math.max(dbl(t, "browsesum"), dbl(t, "browse")));
        o.addProperty("user_id", str(t, "tuid"));
        return o;
    }

    static JsonObject video(BackendStub s, String id) {
        return s.find("famousVideos", "id", String.valueOf(id));
    }

    /** Likes of an item: the count it came with plus the doctors' likes kept here. */
    static JsonObject likeFlag(BackendStub s, String tid, String userId) {
        JsonObject item = s.find("topics", "tid", tid);
        item = item != null ? item : video(s, tid);
        int sum = item == null ? 0 : (int) dbl(item, "click_like");
        int mine = 0;
        for (JsonObject l : s.table("likes")) {
            if (tid.equals(str(l, "tid"))) {
                sum++;
                mine |= str(l, "user_id").equals(userId) ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("click_like_status", mine);
        o.addProperty("click_like_sum", sum);
        return o;
    }

    static JsonObject collectOf(BackendStub s, String userId, String articleId) {
        for (JsonObject c : s.table("docCollects")) {
            if (str(c, "user_id").equals(userId) && str(c, "article_id").equals(articleId)) {
                return c;
            }
        }
        return null;
    }

    static void dynamics(BackendStub s) {
        // Posts and audio/video items together, most read first.
        s.route("GET /api/dynamic/getHotRecommend", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("topics")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "tid"));
                o.addProperty("type", 0);
                o.addProperty("title", str(t, "ttopic"));
                o.addProperty("content", str(t, "tcontents"));
                o.addProperty("pic_url", str(t, "tpicture"));
                o.addProperty("avatar", str(t, "avatar"));
                o.addProperty("realname", str(t, "real_name"));
                o.addProperty("create_time", str(t, "ttime"));
                o.addProperty("browsesum", String.valueOf(topic(t).get("browsesum").getAsInt()));
                rows.add(o);
            }
            for (JsonObject v : s.table("famousVideos")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(v, "id"));
                o.addProperty("type", 1);
                o.addProperty("videotype", (int) dbl(v, "type"));
                o.addProperty("title", str(v, "title"));
                o.addProperty("content", str(v, "content"));
                o.addProperty("pic_url", str(v, "pic_url"));
                o.addProperty("avatar", str(v, "avatar"));
                o.addProperty("realname", str(v, "real_name"));
                o.addProperty("create_time", str(v, "create_time"));
                o.addProperty("timelengthsum", str(v, "time_length_sum"));
                o.addProperty("browsesum", String.valueOf((int) dbl(v, "browse_sum")));
                rows.add(o);
            }
            rows.sort((a, b) -> Double.compare(dbl(b, "browsesum"), dbl(a, "browsesum")));
            return BackendStub.ok(rows.subList(0, Math.min(10, rows.size())));
        });
        // hotspot 0: newest posts first; 1: most read first.
        s.route("GET /api/dynamic/getTopicList", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.table("topics")) {
                rows.add(topic(t));
            }
            if ("1".equals(r.query.get("hotspot"))) {
                rows.sort((a, b) -> Double.compare(dbl(b, "browsesum"), dbl(a, "browsesum")));
            } else {
                rows.sort((a, b) -> str(b, "ttime").compareTo(str(a, "ttime")));
            }
            return BackendStub.page(rows, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("GET /api/Dynamic/getTopicInfo", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject t = s.find("topics", "tid", String.valueOf(r.query.get("id")));
            return t == null ? BackendStub.error(1, "帖子不存在") : BackendStub.ok(topic(t));
        });
        s.route("GET /api/Dynamic/getExquisiteList", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            List<JsonObject> rows = new ArrayList<>(s.table("famousVideos"));
            rows.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            return BackendStub.page(rows, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("GET /api/dynamic/getDynamicDetail", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject v = video(s, r.query.get("id"));
            return v == null ? BackendStub.error(1, "内容不存在") : BackendStub.ok(v);
        });
        // Read unsigned as well: the post screen asks for its comments without headers.
        s.route("GET /api/Dynamic/getdocreplylistbytid", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("replies")) {
                if (str(c, "tid").equals(r.query.get("tid"))) {
                    rows.add(0, c);
                }
            }
            return BackendStub.page(rows, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("POST /api/Dynamic/savedocreplyinfo", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String tid = r.field("tid"), text = r.field("rcontents");
            if (s.find("topics", "tid", String.valueOf(tid)) == null && video(s, tid) == null) {
                return BackendStub.error(1, "内容不存在");
            }
            if (BackendStub.isEmpty(text) || text.trim().isEmpty()) {
                return BackendStub.error(1, "评论内容不能为空");
            }
            JsonObject author = s.find("doctors", "user_id", String.valueOf(r.field("ruid")));
            JsonObject c = new JsonObject();
            c.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            c.addProperty("tid", tid);
            c.addProperty("ruid", r.field("ruid"));
            c.addProperty("tuid", r.field("tuid"));
            c.addProperty("rcontents", text);
            c.addProperty("rtime", now());
            c.addProperty("real_name", author == null ? "" : str(author, "real_name"));
            c.addProperty("avatar", author == null ? "" : str(author, "avatar"));
            s.table("replies").add(c);
            return BackendStub.ok(null);
        });
        // type 1 counts a read of an audio/video item, anything else a read of a post.
        s.route("POST /api/dynamic/SetTopicbrowse", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String tid = String.valueOf(r.field("tid"));
            JsonObject item = "1".equals(r.field("type")) ? video(s, tid) : s.find("topics", "tid", tid);
            if (item == null) {
                return BackendStub.error(1, "内容不存在");
            }
            String field = item.has("tid") ? "browsesum" : "browse_sum";
            item.addProperty(field, (item.has("tid") ? topic(item).get("browsesum").getAsInt() : (int) dbl(item, field)) + 1);
            return BackendStub.ok(null);
        });
        s.route("GET /api/Dynamic/CheckTopicclicklikeFlag", r -> s.signed(r)
                ? BackendStub.ok(likeFlag(s, String.valueOf(r.query.get("id")), r.query.get("userid"))) : unsigned());
        s.route("POST /api/Dynamic/SetTopicclicklike", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String tid = String.valueOf(r.field("tid")), userId = String.valueOf(r.field("user_id"));
            s.table("likes").removeIf(l -> tid.equals(str(l, "tid")) && userId.equals(str(l, "user_id")));
            if ("1".equals(r.field("click_like"))) {
                JsonObject l = new JsonObject();
                l.addProperty("tid", tid);
                l.addProperty("user_id", userId);
                s.table("likes").add(l);
            }
            return BackendStub.ok(likeFlag(s, tid, userId));
        });
        // status 0: collected, with the record's id; 1: not collected.
        s.route("GET /api/Dynamic/GetDocCollectListInfo", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject c = collectOf(s, String.valueOf(r.query.get("userId")), String.valueOf(r.query.get("id")));
            JsonObject o = new JsonObject();
            o.addProperty("id", c == null ? "" : str(c, "id"));
            o.addProperty("status", c == null ? 1 : 0);
            return BackendStub.ok(o);
        });
        s.route("POST /api/Dynamic/savedoccollectioninfo", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String userId = String.valueOf(r.field("userid")), articleId = String.valueOf(r.field("articleid"));
            JsonObject c = collectOf(s, userId, articleId);
            if (c == null) {
                boolean isVideo = "1".equals(r.field("collecttype"));
                JsonObject item = isVideo ? video(s, articleId) : s.find("topics", "tid", articleId);
                if (item == null) {
                    return BackendStub.error(1, "内容不存在");
                }
                c = new JsonObject();
                c.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                c.addProperty("user_id", userId);
                c.addProperty("article_id", articleId);
                c.addProperty("collect_type", isVideo ? 1 : 0);
                c.addProperty("create_time", now());
                c.addProperty("pic_url", str(item, isVideo ? "pic_url" : "tpicture"));
                c.addProperty("title", str(item, isVideo ? "title" : "ttopic"));
                c.addProperty("ttopic", str(item, isVideo ? "title" : "ttopic"));
                c.addProperty("tcontents", str(item, isVideo ? "content" : "tcontents"));
                s.table("docCollects").add(0, c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("status", 0);
            return BackendStub.ok(o);
        });
    }

    // ---- book room -------------------------------------------------------------------------

    static boolean onShelf(BackendStub s, String userId, String bookId) {
        for (JsonObject b : s.table("bookshelf")) {
            if (str(b, "user_id").equals(userId) && str(b, "bookid").equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /** A book row as the lists read it, is_add telling whether it is on this doctor's shelf. */
    static JsonObject book(BackendStub s, JsonObject b, String userId) {
        JsonObject o = b.deepCopy();
        o.addProperty("is_add", onShelf(s, userId, str(b, "id")) ? 1 : 0);
        return o;
    }

    interface BookFilter {
        boolean keep(JsonObject book);
    }

    static JsonObject bookPage(BackendStub s, BackendStub.Request r, JsonObject doctor, BookFilter f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : s.table("books")) {
            if (f.keep(b)) {
                rows.add(book(s, b, str(doctor, "user_id")));
            }
        }
        return BackendStub.page(rows, num(r.field("pageindex"), 1), num(r.field("pagesize"), 10));
    }

    /** The chapters of a book file as the detail's directory: titles and sub-titles. */
    static JsonArray directory(JsonObject file) {
        JsonArray dir = new JsonArray();
        if (file == null || !file.has("chapterFirstList")) {
            return dir;
        }
        for (JsonElement e : file.getAsJsonArray("chapterFirstList")) {
            JsonObject d = new JsonObject();
            d.addProperty("title", str(e.getAsJsonObject(), "name"));
            JsonArray subs = new JsonArray();
            if (e.getAsJsonObject().has("chapterSecondList")) {
                for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("chapterSecondList")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("title", str(sub.getAsJsonObject(), "name"));
                    subs.add(t);
                }
            }
            d.add("subdirectory", subs);
            dir.add(d);
        }
        return dir;
    }

    static void books(BackendStub s) {
        s.route("GET /api/book/getBookTypeList", r -> s.signed(r) ? BackendStub.ok(s.table("bookTypes")) : unsigned());
        s.route("POST /api/book/getFamousAuthorList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            return doctor == null ? unsigned() : bookPage(s, r, doctor, b -> "1".equals(str(b, "is_famous")));
        });
        s.route("POST /api/book/getBookByType", r -> {
            JsonObject doctor = s.signedDoctor(r);
            return doctor == null ? unsigned() : bookPage(s, r, doctor, b -> str(b, "book_type").equals(r.field("book_type")));
        });
        s.route("POST /api/book/getBookList", r -> {
            JsonObject doctor = s.signedDoctor(r);
            String name = r.field("book_name") == null ? "" : r.field("book_name").trim();
            return doctor == null ? unsigned() : bookPage(s, r, doctor,
                    b -> str(b, "book_name").contains(name) || (!name.isEmpty() && str(b, "author").contains(name)));
        });
        s.route("POST /api/book/getMyBookShelf", r -> {
            JsonObject doctor = s.signedDoctor(r);
            return doctor == null ? unsigned() : bookPage(s, r, doctor, b -> onShelf(s, str(doctor, "user_id"), str(b, "id")));
        });
        s.route("GET /api/book/AddBookshelf/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (s.find("books", "id", id) == null) {
                return BackendStub.error(1, "书籍不存在");
            }
            if (onShelf(s, str(doctor, "user_id"), id)) {
                return BackendStub.error(1, "已在书架中");
            }
            JsonObject b = new JsonObject();
            b.addProperty("user_id", str(doctor, "user_id"));
            b.addProperty("bookid", id);
            s.table("bookshelf").add(b);
            return BackendStub.ok(id);
        });
        s.route("GET /api/book/DelBookshelf/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            return s.table("bookshelf").removeIf(b -> str(b, "user_id").equals(str(doctor, "user_id")) && str(b, "bookid").equals(id))
                    ? BackendStub.ok(null) : BackendStub.error(1, "书架中没有这本书");
        });
        s.route("GET /api/book/bookDetail/*", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject b = s.find("books", "id", id);
            if (b == null) {
                return BackendStub.error(1, "书籍不存在");
            }
            JsonObject o = book(s, b, str(doctor, "user_id"));
            JsonObject file = s.find("bookFiles", "id", id);
            o.addProperty("book_path", BOOK_FILES + id + ".json");
            o.add("directory", directory(file));
            return BackendStub.ok(o);
        });
        // The book file itself (com.km.reader.Book); a missing one fails with an error status.
        s.route("GET /books/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject file = s.find("bookFiles", "id", name.endsWith(".json") ? name.substring(0, name.length() - 5) : name);
            if (file == null) {
                throw new IllegalArgumentException("no such book file: " + name);
            }
            return file;
        });
        // A file stored by the upload call (an order's PDF attachment, a photo), as its bytes.
        s.route("GET /files/*", r -> {
            JsonObject file = s.find("uploads", "url", "https://uploads.doctorapp.example" + r.path);
            if (file == null) {
                throw new IllegalArgumentException("no such file: " + r.path);
            }
            return Base64.getDecoder().decode(str(file, "content"));
        });
    }

    // ---- medicinal dishes (yao host) -------------------------------------------------------

    static void dishes(BackendStub s) {
        s.route("GET /api/medicine/getmedicinelist", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            String key = r.query.get("keyWord") == null ? "" : r.query.get("keyWord").trim();
            String type = r.query.get("typeName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.table("medicines")) {
                if ((BackendStub.isEmpty(type) || type.equals(str(m, "typename")))
                        && (str(m, "name").contains(key) || str(m, "maintreat").contains(key))) {
                    rows.add(m);
                }
            }
            return BackendStub.page(rows, num(r.query.get("pageIndex"), 1), num(r.query.get("pageSize"), 10));
        });
        s.route("GET /api/medicine/getmedicine", r -> {
            if (!s.signed(r)) {
                return unsigned();
            }
            JsonObject m = s.find("medicines", "id", String.valueOf(r.query.get("id")));
            return m == null ? BackendStub.error(1, "药膳不存在") : BackendStub.ok(m);
        });
    }

    // ---- mall search (Base64 JSON) ---------------------------------------------------------

    static String base64(Object o) {
        return Base64.getEncoder().encodeToString(new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The Base64 JSON "param" field of a mall or search form call. */
    static JsonObject param(BackendStub.Request r) {
        String p = r.query.get("param");
        return BackendStub.isEmpty(p) ? new JsonObject()
                : new JsonParser().parse(new String(Base64.getDecoder().decode(p), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject resultData(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("msg", "成功");
        o.add("resultData", new Gson().toJsonTree(data));
        return o;
    }

    static void mall(BackendStub s) {
        s.route("GET /elasticsearch/hot/getHotKeywordList", r -> {
            List<JsonObject> rows = new ArrayList<>(s.table("hotKeywords"));
            rows.sort((a, b) -> Double.compare(dbl(b, "count"), dbl(a, "count")));
            List<String> words = new ArrayList<>();
            for (JsonObject k : rows) {
                words.add(str(k, "keyword"));
            }
            return base64(resultData(words));
        });
        // The common product types: the categories of the products on sale, most sold first.
        s.route("GET /elasticsearch/Category/getProductCTop", r -> {
            List<JsonObject> rows = new ArrayList<>(s.table("products"));
            rows.sort((a, b) -> Double.compare(dbl(b, "product_sales_volume"), dbl(a, "product_sales_volume")));
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject p : rows) {
                if (!str(p, "category_name").isEmpty()) {
                    names.add(str(p, "category_name"));
                }
            }
            return base64(resultData(names));
        });
        s.route("POST /mall/product/getProduct", r -> {
            JsonObject p = s.find("products", "product_id", str(param(r), "productId"));
            if (p == null) {
                return "error";
            }
            JsonObject d = new JsonObject();
            d.addProperty("productId", (long) dbl(p, "product_id"));
            d.addProperty("productName", str(p, "product_name"));
            d.addProperty("productSubtitle", str(p, "product_subtitle"));
            d.addProperty("description", str(p, "description"));
            d.addProperty("productSpecification", str(p, "product_specification"));
            d.addProperty("productMarkprice", dbl(p, "product_markprice"));
            d.addProperty("productSalesVolume", str(p, "product_sales_volume"));
            d.addProperty("productMainImage", str(p, "product_main_image"));
            d.addProperty("productSubImages", str(p, "product_sub_images"));
            d.addProperty("productDetail", str(p, "product_detail"));
            d.addProperty("getByself", str(p, "get_byself"));
            d.addProperty("getFast", str(p, "get_fast"));
            d.addProperty("getCommon", str(p, "get_common"));
            JsonArray comments = new JsonArray();
            for (JsonObject c : s.table("productComments")) {
                if (str(c, "product_id").equals(str(p, "product_id")) && comments.size() < 1) {
                    JsonObject o = new JsonObject();
                    o.addProperty("nickname", str(c, "user_name"));
                    o.addProperty("content", str(c, "content"));
                    o.addProperty("userIcon", str(c, "user_icon"));
                    comments.add(o);
                }
            }
            d.add("commentList", comments);
            return base64(resultData(d));
        });
        // Pages from 0, ten comments a page.
        s.route("POST /mall/comment/commentListById", r -> {
            JsonObject req = param(r);
            if (s.find("products", "product_id", str(req, "productId")) == null) {
                return "error";
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("productComments")) {
                if (str(c, "product_id").equals(str(req, "productId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userName", str(c, "user_name"));
                    o.addProperty("content", str(c, "content"));
                    o.addProperty("userIcon", str(c, "user_icon"));
                    rows.add(o);
                }
            }
            int from = Math.max(0, num(str(req, "page"), 0)) * 10;
            JsonObject data = new JsonObject();
            data.addProperty("totalPage", (rows.size() + 9) / 10);
            data.add("data", new Gson().toJsonTree(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size())))));
            return base64(resultData(data));
        });
        s.route("POST /api/doctor/insertDoctorRecommend", r -> {
            JsonObject doctor = s.signedDoctor(r);
            if (doctor == null) {
                return unsigned();
            }
            JsonObject req = r.json();
            if (str(req, "patient_id").isEmpty() || s.find("products", "product_id", str(req, "product_id")) == null) {
                return BackendStub.error(1, str(req, "patient_id").isEmpty() ? "请选择患者" : "商品不存在");
            }
            JsonObject h = req.deepCopy();
            h.addProperty("recommendid", UUID.randomUUID().toString().replace("-", ""));
            h.addProperty("doctor_id", str(doctor, "user_id"));
            h.addProperty("status", 0);
            h.addProperty("modified_date", now());
            s.table("recommendHistory").add(0, h);
            JsonObject o = new JsonObject();
            o.addProperty("recommendid", str(h, "recommendid"));
            return BackendStub.ok(o);
        });
    }
}
