package com.belretor.doctor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.utils.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-signature SDK's certificate pages and PIN keypad, as the doctor goes through them. The
 * page's bridge calls are made by hand, since Robolectric's WebView runs no script.
 */
public final class CertificatePages {

    private CertificatePages() {
    }

    public static WebView webView(Activity pages) {
        return (WebView) ((ViewGroup) ((ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * The web flow: the page gets an activation code, downloads the certificate (keypad opens the
     * screen that this starts), the PIN is set, and a stamp is saved. Returns the keypad's screen.
     */
    public static Activity register(CertMainActivity pages, String client, String phone, String pin,
                                    Supplier<Activity> keypad) throws Exception {
        WebView web = webView(pages);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("android");
        JsonObject code = api("ywq/api/cert/authCode", "{\"clientId\":\"" + client + "\",\"phone\":\"" + phone + "\"}");
        bridge.downloadCert(code.get("data").toString());
        Activity core = keypad.get();
        typePin(pin);
        StubBackend.await(() -> shadowOf(web).getLastLoadedUrl().contains("\"businessId\":101"));
        String url = shadowOf(web).getLastLoadedUrl();
        JsonObject result = new JsonParser().parse(url.substring("javascript:callback(".length(), url.length() - 1))
                .getAsJsonObject();
        assertEquals("0", result.get("status").getAsString());
        JsonObject info = api("ywq/api/user/info", "{\"clientId\":\"" + client + "\",\"openId\":\""
                + result.get("openId").getAsString() + "\"}").getAsJsonObject("data");
        JsonObject stamp = new JsonObject();
        stamp.add("startDate", info.get("startDate"));
        stamp.add("endDate", info.get("endDate"));
        stamp.addProperty("stamp", "handwritten");
        stamp.addProperty("stampPic", "iVBORw0KGgo=");
        stamp.addProperty("stampType", "1");
        bridge.saveCertInfo(stamp.toString());
        pages.finish();
        return core;
    }

    /** Types a PIN on the signing component's keypad once it shows. */
    public static void typePin(String pin) {
        StubBackend.await(() -> DialogUtils.passwordPopup != null && DialogUtils.passwordPopup.isShowing());
        View keypad = DialogUtils.passwordPopup.getContentView();
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < 10; i++) {
                Button key = keypad.findViewById(536875008 + i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** A request the certificate page's script makes to the signing service. */
    public static JsonObject api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(DoctorUrl.localUrl("https://www.signing.example/" + path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        JsonObject reply = new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
        assertEquals(reply.toString(), "0", reply.get("status").getAsString());
        return reply;
    }
}
