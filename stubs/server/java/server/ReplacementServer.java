// 替代服务器（replacement server）：代替本应用无法获得的后端 HTTP API，供测试与本地运行使用。
// 本文件是 HTTP 部分：监听、参数解析、统一返回包 {status, code, codeMsg, data}、登录令牌、文件上传与下载、静态网页。
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {

    static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
    private static final String AK = "replacement";

    /** 上传的文件：key → 内容 */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** 接口路径 → 代替正常回答的方式（见 breakApi） */
    private final Map<String, String> broken = new ConcurrentHashMap<>();
    private final String secretKey = UUID.randomUUID().toString();
    private final JSONObject pages;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool;

    private ReplacementServer(int port) throws IOException {
        JSONObject seed = JSON.parseObject(new String(readAll(ReplacementServer.class.getResourceAsStream("/server/seed.json")), UTF8));
        pages = seed.getJSONObject("pages");
        JSONObject images = seed.getJSONObject("images");
        for (String name : images.keySet()) {
            files.put(name, png(Integer.parseInt(images.getString(name), 16)));
        }
        byte[] apk = new byte[128 * 1024];
        new Random(1).nextBytes(apk);
        files.put("app.apk", apk);
        api = new Api(this, seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static ReplacementServer start() {
        return start(0);
    }

    private static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API base: " + s.apiBase());
        System.out.println("WAP base: " + s.wapBase());
        System.out.println("Play page: " + s.wapBase() + "/play");
    }

    public String apiBase() {
        return wapBase() + "/";
    }

    public String wapBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** 发给该手机号的最新验证码（type 1 注册，2 找回密码），相当于用户读到的短信 */
    public String smsCode(String mobile, String type) {
        synchronized (api) {
            return api.sms.get(mobile + "/" + type);
        }
    }

    /** 改变 sys/upgrade 给出的最新版本信息 */
    public void setVersion(int position, int updateType, String updateMsg) {
        synchronized (api) {
            api.version.put("position", position);
            api.version.put("updateType", updateType);
            api.version.put("updateMsg", updateMsg);
        }
    }

    /** 改变 sys/upgrade 给出的安装包（存储的 key，没有该文件时下载失败） */
    public void setDownload(String key) {
        synchronized (api) {
            api.version.put("downUrl", key);
        }
    }

    /** 改变 sys/share 的 shareOpen（运营是否开启分享） */
    public void setShareOpen(boolean open) {
        synchronized (api) {
            api.share.put("shareOpen", open ? 1 : 0);
        }
    }

    /** 之后对接口 path（如 "/v1/ticket/list"）的请求：answer 为 "empty" 时回成功但不带 data，为 "down" 时像网络不通一样没有可读的回答，为 null 时恢复正常 */
    public void breakApi(String path, String answer) {
        if (answer == null) {
            broken.remove(path);
        } else {
            broken.put(path, answer);
        }
    }

    /** 服务器不再认得任何已发出的登录（如服务器重装），之后的用户接口都回登录失效 */
    public void expireAllTokens() {
        synchronized (api) {
            api.tokens.clear();
        }
    }

    /** 存储的 key 在应用里当作图片/视频地址使用，这里补成完整的下载地址；已带协议的原样返回 */
    String fileUrl(String key) {
        return key == null || key.isEmpty() || key.contains("://") ? key : apiBase() + "files/" + key;
    }

    String pageUrl(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : wapBase() + path;
    }

    /** 七牛格式的上传凭证 AK:sign:base64url(putPolicy) */
    String uploadToken(String bucket) {
        JSONObject policy = new JSONObject();
        policy.put("scope", bucket);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(UTF8));
        return AK + ":" + sign(encoded) + ":" + encoded;
    }

    private boolean validToken(String token) {
        String[] a = token == null ? new String[0] : token.split(":");
        if (a.length != 3 || !AK.equals(a[0]) || !sign(a[2]).equals(a[1])) return false;
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(a[2]), UTF8));
        return policy.getLongValue("deadline") > System.currentTimeMillis() / 1000;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
                return;
            }
            Req r = parse(ex);
            if ("down".equals(broken.get(path))) {
                send(ex, 503, "text/plain;charset=utf-8", "unavailable".getBytes(UTF8));
            } else if (path.equals("/qiniu/upload")) {
                qiniuUpload(ex, r);
            } else if (path.startsWith("/v1/") || path.startsWith("/api=")) {
                JSONObject body = new JSONObject(true);
                try {
                    Object data;
                    synchronized (api) {
                        data = broken.containsKey(path) ? null : api.call(path, r);
                    }
                    body.put("status", "1");
                    body.put("code", "0");
                    body.put("codeMsg", "success");
                    body.put("data", data);
                } catch (Api.Fail f) {
                    body.put("status", "0");
                    body.put("code", f.code);
                    body.put("codeMsg", f.getMessage());
                    body.put("data", null);
                }
                send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(UTF8));
            } else if (pages.containsKey(path)) {
                JSONObject p = pages.getJSONObject(path);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.getString("title") + "</title></head><body><h1>"
                        + p.getString("title") + "</h1><p>" + p.getString("text") + "</p>"
                        + (p.containsKey("image") ? "<img src=\"" + fileUrl(p.getString("image")) + "\">" : "") + "</body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** 七牛上传的替身：multipart 的 token、key、file */
    private void qiniuUpload(HttpExchange ex, Req r) throws Exception {
        byte[] data = r.files.get("file");
        if (!validToken(r.p.get("token"))) {
            send(ex, 401, "application/json", "{\"error\":\"invalid upload token\"}".getBytes(UTF8));
        } else if (data == null) {
            send(ex, 400, "application/json", "{\"error\":\"file is missing\"}".getBytes(UTF8));
        } else {
            StringBuilder hash = new StringBuilder();
            // Qiniu answers with its own etag, a URL-safe Base64 value, both as hash and as the
            // key it uses when none is given; this stub uses the hex SHA-1 of the file for both.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
            String key = r.p("key").isEmpty() ? hash.toString() : r.p("key");
            // Every upload goes into the one shared store, whatever bucket the token's scope
            // names. Qiniu, by contrast, stores each upload in the bucket given by its token's
            // scope.
            files.put(key, data);
            JSONObject body = new JSONObject(true);
            body.put("key", key);
            body.put("hash", hash.toString());
            send(ex, 200, "application/json", body.toJSONString().getBytes(UTF8));
        }
    }

    /** 下载存储的文件，支持 Range（播放视频用） */
    private void file(HttpExchange ex, String key) throws IOException {
        byte[] b = files.get(key);
        if (b == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(UTF8));
            return;
        }
        int from = 0, to = b.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] se = range.substring(6).split("-", -1);
            if (se[0].isEmpty()) {
                from = Math.max(0, b.length - Integer.parseInt(se[1]));
            } else {
                from = Integer.parseInt(se[0]);
                if (!se[1].isEmpty()) to = Math.min(to, Integer.parseInt(se[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, code, type, Arrays.copyOfRange(b, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** 一次请求的参数：查询串、表单或 multipart 里的字段，以及登录令牌 */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String token;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(new String(body, LATIN1), "--" + m.group(1), r);
        } else {
            form(new String(body, UTF8), r.p);
        }
        r.token = ex.getRequestHeaders().getFirst("tokenId");
        for (String k : new String[]{"tokenId", "userCode", "token"}) {
            if (r.token == null || r.token.isEmpty()) r.token = r.p.get(k);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** body 以 ISO-8859-1 读成字符串，字节与字符一一对应 */
    private static void multipart(String body, String sep, Req r) {
        int at = body.indexOf(sep);
        while (at >= 0 && !body.startsWith("--", at + sep.length())) {
            int next = body.indexOf("\r\n" + sep, at + sep.length());
            if (next < 0) break;
            String part = body.substring(at + sep.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(LATIN1);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else if (name != null) {
                    r.p.put(name, new String(content, UTF8));
                }
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(LATIN1), UTF8) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** 生成一张纯色 PNG（横幅与帮助页的图片） */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(480, 200, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[480 * 200];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 480, 200, pixels, 0, 480);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
