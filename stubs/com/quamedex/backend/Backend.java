// Stand-in for the app's backend (hosts restapi.voicepay.example, restapi.mellator.cn,
// restapi.example, restapi.vendor.example), a server that cannot be had here.
package com.quamedex.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quamedex.bases.security.AESEncryption;
import com.quamedex.bases.security.CommonAppServerSignProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend the app calls, as one HTTP server (BackendServer starts it): the device check, the
 * membership packages, pay QR codes and order status, the app's QR code, the YiTu packages, QR
 * codes and polling, the POI search over a small place list, and the log upload. The four host
 * names are one server here; a request is told apart by its path. It answers as a device with no
 * quota and no membership whose orders are never paid.
 *
 * The POI search comes encrypted and signed as the app's security helpers send it (body
 * AES-encrypted with the app's AES key, headers X-App-Id, X-Timestamp, X-Nonce and X-Sign); its
 * answer goes back AES-encrypted. The X-Encrypt-Key header (the AES key sealed with the gateway's
 * RSA key, whose private half is not here) is not read.
 */
public class Backend extends Dispatcher {

    public static final List<String> HOSTS = Arrays.asList(
            "restapi.voicepay.example", "restapi.mellator.cn", "restapi.example", "restapi.vendor.example");
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String ORDER_URL = "https://restapi.vendor.example/voice/pay/order/";
    private static final String APP_QRCODE_URL = "https://restapi.vendor.example/voice/api/voice/appQrCode.png";
    private static final String APP_URL = "https://restapi.vendor.example/voice/app/download";

    private final AESEncryption aes = new AESEncryption(APP_ID, "YOUR_AES_KEY", "YOUR_AES_IV");
    private final CommonAppServerSignProvider signer = new CommonAppServerSignProvider(APP_ID, "YOUR_APP_SECRET");
    private final AtomicInteger orderCount = new AtomicInteger();
    /** Orders by id: {service ("pay" or "yt"), packageId, deviceNo}. */
    private final Map<String, String[]> orders = new ConcurrentHashMap<>();

    /** name, address, city, lat, lng. */
    private static final String[][] PLACES = {
            {"中石化福田加油站", "深圳市福田区深南大道1001号", "深圳", "22.5405", "114.0553"},
            {"中石油南山加油站", "深圳市南山区南海大道2001号", "深圳", "22.5167", "113.9304"},
            {"深圳北站", "深圳市龙华区致远中路28号", "深圳", "22.6094", "114.0291"},
            {"深圳宝安国际机场", "深圳市宝安区航站四路", "深圳", "22.6393", "113.8107"},
            {"中石化朝阳加油站", "北京市朝阳区建国路88号", "北京", "39.9087", "116.4733"},
            {"北京南站", "北京市丰台区永外大街车站路12号", "北京", "39.8652", "116.3786"},
            {"中石油浦东加油站", "上海市浦东新区世纪大道100号", "上海", "31.2353", "121.5062"},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海", "31.1941", "121.3208"},
    };

    /** packageId, desc, price. */
    private static final String[][] PACKAGES = {
            {"m1", "月度会员 30天", "9.9"}, {"m3", "季度会员 90天", "25"}, {"m12", "年度会员 365天", "88"}};

    /** packageId, packagePrice, packageName. */
    private static final String[][] YT_PACKAGES = {{"yt1", "19.9", "大模型月卡"}, {"yt12", "168", "大模型年卡"}};

    /**
     * Every connection opens with a CONNECT (BackendServer makes this server the https proxy of the
     * run), after which it turns to TLS.
     */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            String[] target = request.getRequestLine().split(" ")[1].split(":");
            boolean known = target.length == 2 && HOSTS.contains(target[0]) && "443".equals(target[1]);
            return new MockResponse().setResponseCode(known ? 200 : 403);
        }
        HttpUrl url = HttpUrl.get("https://" + HOSTS.get(0) + request.getPath());
        try {
            switch (request.getMethod() + " " + url.encodedPath()) {
                case "POST /voice/api/voice/isAvailable":
                    return ok(available(device(request)));
                case "GET /voice/api/pay/membershipPackage":
                    return url.queryParameter("version") == null ? fail("version missing") : ok(packages());
                case "POST /voice/api/pay/getQrVoiceCode":
                    return order("pay", device(request), PACKAGES, 0, 2);
                case "GET /voice/api/pay/getOrderPayStt":
                    return orderState("pay", url.queryParameter("orderId"));
                case "GET /voice/api/voice/getAppQrCode":
                    return ok(APP_QRCODE_URL);
                case "GET /voice/api/voice/appQrCode.png":
                    return png(APP_URL);
                case "GET /voice/api/yt/pay/membershipPackage":
                    return ok(ytPackages());
                case "POST /voice/api/yt/pay/getQrVoiceCode":
                    return order("yt", device(request), YT_PACKAGES, 0, 1);
                case "GET /voice/api/yt/pay/payPolling":
                    return orderState("yt", url.queryParameter("orderId"));
                case "POST /voice/api/map/device/place":
                    return place(request);
                case "POST /voice/api/device/log/upload":
                    return logUpload(request, url.queryParameter("cid"));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (JSONException | IOException | WriterException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    /**
     * What the device may do: no quota and no membership, and the pay popup to be shown.
     */
    protected JSONObject available(JSONObject device) throws JSONException {
        return new JSONObject().put("isHaveAvailableQuota", false).put("isHaveMembership", false).put("pop", true);
    }

    private static JSONObject device(RecordedRequest request) throws JSONException {
        JSONObject device = new JSONObject(request.getBody().readUtf8());
        if (device.optString("deviceNo").isEmpty() || device.optString("packageName").isEmpty()) {
            throw new JSONException("deviceNo and packageName are required");
        }
        return device;
    }

    private static JSONObject packages() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] p : PACKAGES) {
            list.put(new JSONObject().put("packageId", p[0]).put("desc", p[1]).put("price", p[2]));
        }
        return new JSONObject().put("membershipPackage", list).put("pointsRedemption", true);
    }

    private static JSONObject ytPackages() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] p : YT_PACKAGES) {
            list.put(new JSONObject().put("packageId", p[0]).put("packagePrice", p[1]).put("packageName", p[2]));
        }
        return new JSONObject().put("copywriterDescription", "大模型对话次数已用完，开通会员继续使用").put("package", list);
    }

    /** A new unpaid order for a known package; its QR code is the order's pay link. */
    private MockResponse order(String service, JSONObject device, String[][] packages, int idColumn, int priceColumn)
            throws JSONException {
        String packageId = device.optString("packageId");
        for (String[] p : packages) {
            if (p[idColumn].equals(packageId)) {
                String orderId = service + "-" + orderCount.incrementAndGet();
                orders.put(orderId, new String[]{service, packageId, device.getString("deviceNo")});
                String qrCode = ORDER_URL + orderId + "?packageId=" + packageId + "&price=" + p[priceColumn];
                return ok(new JSONObject().put("qrCode", qrCode).put("orderId", orderId));
            }
        }
        return fail("no package " + packageId);
    }

    /** An order of the service is never paid here. */
    private MockResponse orderState(String service, String orderId) throws JSONException {
        String[] order = orderId == null ? null : orders.get(orderId);
        return order != null && order[0].equals(service) ? ok(false) : fail("no order " + orderId);
    }

    private MockResponse place(RecordedRequest request) throws JSONException {
        String body = request.getBody().readUtf8();
        String timestamp = request.getHeader(CommonAppServerSignProvider.HEADER_TIMESTAMP);
        String nonce = request.getHeader(CommonAppServerSignProvider.HEADER_NONCE);
        if (!APP_ID.equals(request.getHeader(CommonAppServerSignProvider.HEADER_APP_ID)) || timestamp == null
                || nonce == null || !signer.sign(timestamp, nonce, body).equals(request.getHeader(CommonAppServerSignProvider.HEADER_SIGN))) {
            return new MockResponse().setResponseCode(401).setBody("{\"code\":\"401\",\"msg\":\"bad sign\"}");
        }
        JSONObject query = new JSONObject(aes.decryptToString(body));
        String keyword = query.getString("query");
        String region = query.optString("region", "全国");
        JSONArray found = new JSONArray();
        for (String[] p : PLACES) {
            if ((p[0].contains(keyword) || p[1].contains(keyword)) && (region.equals("全国") || region.startsWith(p[2]))) {
                found.put(new JSONObject().put("name", p[0]).put("address", p[1])
                        .put("location", new JSONObject().put("lat", Double.parseDouble(p[3])).put("lng", Double.parseDouble(p[4]))));
            }
        }
        String answer = new JSONObject().put("code", "0").put("data", found).toString();
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(aes.encrypt(answer));
    }

    /** A packed log (a zip) for the device cid. */
    private static MockResponse logUpload(RecordedRequest request, String cid) throws JSONException, IOException {
        boolean zip = request.getBodySize() > 4 && request.getBody().snapshot(2).utf8().equals("PK");
        if (cid == null || cid.isEmpty() || !zip || !String.valueOf(request.getHeader("Content-Type")).startsWith("application/zip")) {
            return fail("a zip for a cid is required").setResponseCode(400);
        }
        return ok("uploaded");
    }

    /** The QR code of text as a PNG image. */
    private static MockResponse png(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    private static MockResponse ok(Object data) throws JSONException {
        return json(new JSONObject().put("code", "0").put("msg", "success").put("data", data));
    }

    private static MockResponse fail(String msg) throws JSONException {
        return json(new JSONObject().put("code", "1").put("msg", msg));
    }

    private static MockResponse json(JSONObject json) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(json.toString());
    }
}
