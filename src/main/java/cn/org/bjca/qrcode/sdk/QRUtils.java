/*
 * Parses signing QR text into a QREntity and caches one entity for the last text passed to initQR.
 * analyzeQR returns that cached object only for equal text; for any other text it parses again
 * without caching. initQR must run first for the cache to help. getTemplateId always parses.
 */
package cn.org.bjca.qrcode.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the signing QR codes: JSON text {"oriData": {templateId, uuid, data, content},
 * "signed_data": Base64 signature over the compact JSON of oriData}. Template "b" asks for an
 * authorisation, "c" for a signature.
 */
public final class QRUtils {
    /**
     * Cache shared across callers; the synchronized methods read and write it under the class
     * lock.
     */
    private static String lastQr;
    private static QREntity lastEntity;

    private QRUtils() {
    }

    public static boolean verifyQRFormat(String qr) {
        try {
            // Malformed JSON, or a root that is not an object, makes Gson throw a runtime
            // exception, which is reported as false.
            JsonObject root = new JsonParser().parse(qr).getAsJsonObject();
            return root.has("oriData") && root.get("oriData").isJsonObject() && root.has("signed_data");
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static synchronized void initQR(String qr) throws Exception {
        // Parsing runs first, so a bad QR throws and leaves the previous cache untouched.
        lastEntity = parse(qr);
        lastQr = qr;
    }

    public static synchronized QREntity analyzeQR(String qr) throws Exception {
        if (lastEntity != null && qr != null && qr.equals(lastQr)) {
            return lastEntity;
        }
        return parse(qr);
    }

    public static String getTemplateId(String qr) throws Exception {
        return parse(qr).getTemplateId();
    }

    private static QREntity parse(String qr) throws Exception {
        if (!verifyQRFormat(qr)) {
            throw new Exception("QR format error");
        }
        JsonObject root = new JsonParser().parse(qr).getAsJsonObject();
        JsonObject ori = root.getAsJsonObject("oriData");
        QREntity entity = new com.google.gson.Gson().fromJson(ori, QREntity.class);
        // oriData is kept as its compact JSON string, which is the text the signature covers.
        entity.setOriData(ori.toString());
        JsonElement signed = root.get("signed_data");
        // A JSON null becomes Java null, because getAsString would throw on a JsonNull.
        entity.setSigned_data(signed.isJsonNull() ? null : signed.getAsString());
        return entity;
    }
}
