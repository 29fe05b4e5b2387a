/*
 * Stand-in for the two e-signature services the bundled SDK (cn.org.bjca) talks to, which can't
 * be had: the doctor-side signing service (the certificate pages under ywq/h5, its API under
 * ywq/api) and the signing (key-management) server under MSSPServer/m2. Not part of the app:
 * BackendStub serves it on the host www.signing.example, plain http, state in memory.
 *
 * The key split is the plain scheme made up for this port (the SDK's ASymUtil and SymKeyUtil),
 * not the vendor's protocol: an RSA key whose private exponent is d = d1 + d2. d1 is the phone's
 * share, derived from the device, a random value and the PIN; it reaches this server once, XORed
 * over the access token, when the certificate is issued. The server keeps only d2, completes
 * each signature with it and checks the result against the certificate, so a wrong PIN gives a
 * signature that fails and is refused. Certificates are signed by a CA key made in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.util.BigIntegers;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EsignStub {

    public static final String HOST = "www.signing.example";
    /** The application id the pages hand to the SDK and the signing server expects. */
    static final String APP_ID = "YWQ_DOCTOR_APP";
    static final String POLICY_ID = "RSA_SIGN";
    static final String SIGN_ALG = "SHA256withRSA";

    /** A doctor registered on the signing server, with the server's share of the key. */
    public static class User {
        public String msspId, mobile, name, clientId, token, openId, cert, startDate, endDate, deviceId;
        BigInteger n, d2;
        byte[] publicKey, tbs;
    }

    /**
     * A sign job: the data of each id to sign, and the signatures once completed and submitted. A
     * QR-login job has no signer (msspId) until a doctor of its client signs it.
     */
    public static class Job {
        public String id, clientId, msspId;
        public final Map<String, String> data = new LinkedHashMap<>();
        public final Map<String, String> signatures = new LinkedHashMap<>();
        public boolean submitted;
    }

    private final BackendStub backend;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private KeyPair ca;
    private final X500Name caName = new X500Name("C=CN,O=Signing Stand-in,CN=Stand-in Doctor CA");
    /** Activation codes handed to the pages: code to {clientId, phone, name}. */
    public final Map<String, JsonObject> authCodes = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Job> jobs = new ConcurrentHashMap<>();

    private EsignStub(BackendStub backend) {
        this.backend = backend;
    }

    /** Adds the routes of both services to the backend stand-in (they answer on HOST only). */
    public static EsignStub register(BackendStub s) {
        EsignStub stub = new EsignStub(s);
        stub.routes();
        return stub;
    }

    /** The CA key, made at the first certificate. */
    private synchronized KeyPair ca() throws Exception {
        if (ca == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048, random);
            ca = gen.generateKeyPair();
        }
        return ca;
    }

    private void route(String key, BackendStub.Handler h) {
        backend.route(key, r -> HOST.equals(r.host) ? h.handle(r) : BackendStub.error(404, "no such endpoint"));
    }

    private void routes() {
        route("GET /ywq/h5/index.html", r -> page());
        route("POST /ywq/api/cert/authCode", this::authCode);
        route("POST /ywq/api/user/info", this::userInfo);
        route("POST /ywq/api/sign/batchSignId", this::batchSignId);
        route("POST /ywq/api/sign/submitBySignId", this::submit);
        route("POST /ywq/api/sign/verifyBatch", this::submit);
        route("POST /ywq/api/qr/loginQr", this::loginQr);
        route("POST /ywq/api/qr/oauth", this::oauth);
        route("POST /MSSPServer/m2/precheck", this::precheck);
        route("POST /MSSPServer/m2/regwithauthcode", this::register);
        route("POST /MSSPServer/m2/certinit", this::certInit);
        route("POST /MSSPServer/m2/certfinish", this::certFinish);
        route("POST /MSSPServer/m2/signinit", this::signInit);
        route("POST /MSSPServer/m2/signdatafinish", this::signFinish);
    }

    // ---- doctor-side service: {status, message, data} ----------------------------------------

    static JsonObject net(String status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", new Gson().toJsonTree(data));
        }
        return o;
    }

    private String page() throws Exception {
        try (InputStream in = EsignStub.class.getResourceAsStream("esign-index.html")) {
            return new String(BackendStub.readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** The page asks for an activation code for the doctor of clientId, whose mobile it is. */
    private Object authCode(BackendStub.Request r) {
        JsonObject doctor = doctorOf(r.field("clientId"));
        String phone = r.field("phone");
        if (doctor == null) {
            return net("1001", "客户端标识无效", null);
        }
        if (phone == null || !phone.equals(str(doctor, "mobile"))) {
            return net("1002", "手机号与医生不符", null);
        }
        String code = String.format("%08d", random.nextInt(100000000));
        JsonObject pending = new JsonObject();
        pending.addProperty("clientId", r.field("clientId"));
        pending.addProperty("phone", phone);
        pending.addProperty("name", str(doctor, "real_name").isEmpty() ? str(doctor, "username") : str(doctor, "real_name"));
        authCodes.put(code, pending);
        JsonObject data = new JsonObject();
        data.addProperty("appId", APP_ID);
        data.addProperty("userId", code);
        data.addProperty("phoneNum", phone);
        return net("0", "成功", data);
    }

    private Object userInfo(BackendStub.Request r) {
        User user = byOpenId(r.field("openId"));
        if (user == null || !user.clientId.equals(r.field("clientId"))) {
            return net("004x007", "证书不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("openId", user.openId);
        data.addProperty("startDate", user.startDate);
        data.addProperty("endDate", user.endDate);
        data.addProperty("nowDate", day(new Date()));
        data.addProperty("certUpdateTipDay", 30);
        data.addProperty("deviceId", user.deviceId);
        return net("0", "成功", data);
    }

    /** Creates the sign job for ids that the app's backend issued (a row holds it as recipefileid). */
    private Object batchSignId(BackendStub.Request r) {
        JsonObject req = r.json();
        User user = byOpenId(str(req, "openId"));
        if (user == null || !user.clientId.equals(str(req, "clientId"))) {
            return net("004x007", "证书不存在", null);
        }
        Job job = new Job();
        job.id = "SG" + UUID.randomUUID().toString().replace("-", "");
        job.clientId = user.clientId;
        job.msspId = user.msspId;
        JsonArray ids = req.has("signDataIdList") ? req.getAsJsonArray("signDataIdList") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = issued(id.getAsString());
            if (row == null) {
                return net("1003", "待签数据不存在：" + id.getAsString(), null);
            }
            job.data.put(id.getAsString(), b64(gson.toJson(row).getBytes(StandardCharsets.UTF_8)));
        }
        if (job.data.isEmpty()) {
            return net("1003", "没有待签数据", null);
        }
        jobs.put(job.id, job);
        JsonObject data = new JsonObject();
        data.addProperty("businessGroupId", job.id);
        data.addProperty("submitSignResultType", "signId");
        return net("0", "成功", data);
    }

    /** Takes the signed results of a job and checks each against the data and the certificate. */
    private Object submit(BackendStub.Request r) throws Exception {
        JsonObject req = r.json();
        Job job = jobs.get(str(req, "businessGroupId"));
        if (job == null || !job.clientId.equals(str(req, "clientId"))) {
            return net("1003", "签名任务不存在", null);
        }
        User user = users.get(job.msspId);
        Map<String, String> signed = new LinkedHashMap<>();
        for (JsonElement e : req.has("signedDataList") ? req.getAsJsonArray("signedDataList") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = str(item, "uniqueId");
            if (!job.data.containsKey(id) || !verify(user, job.data.get(id), str(item, "signP1Data"))) {
                return net("1004", "签名验证失败：" + id, null);
            }
            signed.put(id, str(item, "signP1Data"));
        }
        if (!signed.keySet().equals(job.data.keySet())) {
            return net("1004", "签名结果不完整", null);
        }
        job.signatures.putAll(signed);
        job.submitted = true;
        for (String id : signed.keySet()) {
            OrdersEndpoints.signed(backend, id);
            PrescribingEndpoints.signed(backend, id);
        }
        return net("0", "签名成功", null);
    }

    /**
     * What a client's web page calls to show a login QR: a sign job of a login text, open to the
     * client's doctors, and the QR text (template "b", the job's id as uuid and data) signed by the CA.
     */
    private Object loginQr(BackendStub.Request r) throws Exception {
        Job job = new Job();
        job.id = "QR" + UUID.randomUUID().toString().replace("-", "");
        job.clientId = String.valueOf(r.field("clientId"));
        job.data.put(job.id, b64(("扫码登录 " + job.id + " " + day(new Date())).getBytes(StandardCharsets.UTF_8)));
        jobs.put(job.id, job);
        JsonObject ori = new JsonObject();
        ori.addProperty("templateId", "b");
        ori.addProperty("uuid", job.id);
        ori.addProperty("data", job.id);
        ori.addProperty("content", "扫码登录");
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(ca().getPrivate());
        signer.update(ori.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject qr = new JsonObject();
        qr.add("oriData", ori);
        qr.addProperty("signed_data", b64(signer.sign()));
        return net("0", "成功", qr.toString());
    }

    /** The phone's answer to a login QR: the login text signed, checked against the doctor's certificate. */
    private Object oauth(BackendStub.Request r) {
        JsonObject req = r.json();
        Job job = jobs.get(str(req, "uuid"));
        User user = byOpenId(str(req, "openId"));
        if (job == null || job.submitted) {
            return net("1003", "签名任务不存在", null);
        }
        if (user == null || !user.cert.equals(str(req, "userCert")) || !mayDo(user, job)) {
            return net("004x007", "证书不存在", null);
        }
        if (!verify(user, job.data.get(job.id), str(req, "signData"))) {
            return net("1004", "签名验证失败", null);
        }
        job.msspId = user.msspId;
        job.signatures.put(job.id, str(req, "signData"));
        job.submitted = true;
        return net("0", "登录成功", null);
    }

    // ---- signing server: {errCode, errMsg, ...} --------------------------------------------

    static JsonObject mssp(String errCode, String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", errCode);
        o.addProperty("errMsg", errMsg);
        return o;
    }

    /** The activation code arrives as Base64 of the JSON {operType, authCode}. */
    private String codeOf(BackendStub.Request r) {
        try {
            String json = new String(Base64.getDecoder().decode(String.valueOf(r.field("authCode"))), StandardCharsets.UTF_8);
            return str(new JsonParser().parse(json).getAsJsonObject(), "authCode");
        } catch (RuntimeException e) {
            return "";
        }
    }

    private Object precheck(BackendStub.Request r) {
        if (!APP_ID.equals(r.field("appId"))) {
            return mssp("0x80001001", "应用标识错误");
        }
        if (!authCodes.containsKey(codeOf(r))) {
            return mssp("0x8000100A", "激活码无效或已使用");
        }
        JsonObject o = mssp("0", "");
        o.addProperty("result", "AUTHCODE_RIGHT");
        return o;
    }

    /** Registers the doctor (again, on a new device or for a new key) with a one-time code. */
    private Object register(BackendStub.Request r) {
        JsonObject pending = APP_ID.equals(r.field("appId")) ? authCodes.remove(codeOf(r)) : null;
        if (pending == null) {
            return mssp("0x8000100A", "激活码无效或已使用");
        }
        User user = null;
        for (User u : users.values()) {
            if (u.mobile.equals(str(pending, "phone")) && u.clientId.equals(str(pending, "clientId"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.msspId = "MSSP" + (100000 + users.size());
            user.mobile = str(pending, "phone");
            user.name = str(pending, "name");
            user.clientId = str(pending, "clientId");
            users.put(user.msspId, user);
        }
        user.token = hex(16);
        user.deviceId = r.json().has("deviceInfo") ? str(r.json().getAsJsonObject("deviceInfo"), "imei") : "";
        JsonObject policy = new JsonObject();
        policy.addProperty("id", POLICY_ID);
        policy.addProperty("algoPolicy", "RSA");
        policy.addProperty("signType", "SIGN");
        policy.addProperty("certGenType", "COORDINATION");
        policy.addProperty("keyLength", 2048);
        policy.addProperty("usePINPolicy", "USE_PIN");
        JsonObject appPolicy = new JsonObject();
        JsonArray policies = new JsonArray();
        policies.add(policy);
        appPolicy.add("certPolicys", policies);
        JsonObject o = mssp("0", "");
        o.addProperty("msspID", user.msspId);
        o.addProperty("mobile", user.mobile);
        o.addProperty("name", user.name);
        o.addProperty("accessToken", user.token);
        o.addProperty("appPolicy", gson.toJson(appPolicy));
        return o;
    }

    /**
     * Unwraps the phone's share d1, makes the key pair, keeps d2 = d - d1 and hands the request
     * to be signed with the server's share of its signature.
     */
    private Object certInit(BackendStub.Request r) throws Exception {
        JsonObject req = r.json();
        User user = byToken(str(req, "accessToken"));
        JsonObject params = req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
        if (user == null) {
            return mssp("0x80001002", "会话无效");
        }
        if (!params.has(POLICY_ID)) {
            return mssp("0x81300002", "缺少证书参数");
        }
        JsonObject param = new JsonParser().parse(new String(Base64.getDecoder().decode(params.get(POLICY_ID).getAsString()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] wrapped = Base64.getDecoder().decode(str(param, "encPin"));
        byte[] token = user.token.getBytes(StandardCharsets.UTF_8);
        byte[] share = new byte[20];
        for (int i = 0; i < share.length; i++) {
            share[i] = (byte) (wrapped[i] ^ token[i]);
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048, random);
        KeyPair pair = gen.generateKeyPair();
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) pair.getPrivate();
        BigInteger phi = key.getPrimeP().subtract(BigInteger.ONE).multiply(key.getPrimeQ().subtract(BigInteger.ONE));
        user.n = key.getModulus();
        user.d2 = key.getPrivateExponent().subtract(new BigInteger(1, share)).mod(phi);
        user.publicKey = pair.getPublic().getEncoded();
        user.cert = null;
        user.tbs = new CertificationRequestInfo(new X500Name("C=CN,CN=" + user.name + ",UID=" + user.msspId),
                SubjectPublicKeyInfo.getInstance(user.publicKey), new DERSet()).getEncoded(ASN1Encoding.DER);
        JsonObject p10 = new JsonObject();
        p10.addProperty("rsaSignAlg", "SHA1withRSA");
        p10.addProperty("rsaTBSCertReq", b64(user.tbs));
        p10.addProperty("rsaServerSign", b64(serverShare(user, MessageDigest.getInstance("SHA-1").digest(user.tbs))));
        p10.addProperty("rsaPubKey", b64(user.publicKey));
        JsonObject out = new JsonObject();
        out.addProperty(POLICY_ID, gson.toJson(p10));
        JsonObject o = mssp("0", "");
        o.add("params", out);
        return o;
    }

    /** Checks the PKCS#10 request the phone finished and issues the certificate for its key. */
    private Object certFinish(BackendStub.Request r) throws Exception {
        JsonObject req = r.json();
        User user = byToken(str(req, "accessToken"));
        JsonObject p10Map = req.has("p10Map") ? req.getAsJsonObject("p10Map") : new JsonObject();
        if (user == null || user.tbs == null) {
            return mssp("0x80001002", "会话无效");
        }
        if (!p10Map.has(POLICY_ID)) {
            return mssp("0x81300002", "缺少证书请求");
        }
        CertificationRequest csr = CertificationRequest.getInstance(Base64.getDecoder().decode(p10Map.get(POLICY_ID).getAsString()));
        byte[] info = csr.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER);
        Signature check = Signature.getInstance("SHA1withRSA");
        check.initVerify(publicKey(user));
        check.update(info);
        if (!Arrays.equals(info, user.tbs) || !check.verify(csr.getSignature().getOctets())) {
            return mssp("0x81300001", "证书请求验证失败");
        }
        Date start = new Date();
        Date end = new Date(start.getTime() + 365L * 24 * 3600 * 1000);
        BigInteger serial = new BigInteger(64, random).setBit(63);
        AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator gen = new V3TBSCertificateGenerator();
        gen.setSerialNumber(new ASN1Integer(serial));
        gen.setSignature(alg);
        gen.setIssuer(caName);
        gen.setStartDate(new Time(start));
        gen.setEndDate(new Time(end));
        gen.setSubject(csr.getCertificationRequestInfo().getSubject());
        gen.setSubjectPublicKeyInfo(csr.getCertificationRequestInfo().getSubjectPublicKeyInfo());
        TBSCertificate tbs = gen.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(ca().getPrivate());
        signer.update(tbs.getEncoded(ASN1Encoding.DER));
        byte[] cert = new DERSequence(new ASN1Encodable[]{tbs, alg, new DERBitString(signer.sign())}).getEncoded(ASN1Encoding.DER);
        user.cert = b64(cert);
        user.openId = serial.toString(16);
        user.startDate = day(start);
        user.endDate = day(end);
        user.tbs = null;
        JsonObject certs = new JsonObject();
        certs.addProperty(POLICY_ID, user.cert);
        JsonObject o = mssp("0", "");
        o.add("certs", certs);
        return o;
    }

    private Object signInit(BackendStub.Request r) {
        JsonObject req = r.json();
        User user = byToken(str(req, "accessToken"));
        Job job = jobs.get(str(req, "signDataGroupId"));
        if (user == null || user.cert == null) {
            return mssp("0x80001002", "会话无效");
        }
        if (job == null || !mayDo(user, job) || job.submitted) {
            return mssp("0x81400002", "签名任务不存在");
        }
        JsonArray infos = new JsonArray();
        for (Map.Entry<String, String> e : job.data.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("businessId", e.getKey());
            info.addProperty("data", e.getValue());
            infos.add(info);
        }
        JsonObject o = mssp("0", "");
        o.add("signDataInfos", infos);
        o.addProperty("algoPolicy", SIGN_ALG);
        o.addProperty("signType", "SIGN");
        o.addProperty("dataType", "CLEAR_DATA");
        o.addProperty("signDataGroupId", job.id);
        return o;
    }

    /** Completes each signature with d2; one that fails against the certificate means a wrong PIN. */
    private Object signFinish(BackendStub.Request r) throws Exception {
        JsonObject req = r.json();
        User user = byToken(str(req, "accessToken"));
        Job job = jobs.get(str(req, "signDataGroupId"));
        if (user == null || user.cert == null) {
            return mssp("0x80001002", "会话无效");
        }
        if (job == null || !mayDo(user, job)) {
            return mssp("0x81400002", "签名任务不存在");
        }
        Map<String, String> shares = new LinkedHashMap<>();
        for (JsonElement e : req.has("signDataInfos") ? req.getAsJsonArray("signDataInfos") : new JsonArray()) {
            shares.put(str(e.getAsJsonObject(), "businessId"), str(e.getAsJsonObject(), "signature"));
        }
        JsonArray infos = new JsonArray();
        for (Map.Entry<String, String> e : job.data.entrySet()) {
            String share = shares.get(e.getKey());
            if (share == null || share.isEmpty()) {
                return mssp("0x81400003", "缺少签名：" + e.getKey());
            }
            byte[] data = Base64.getDecoder().decode(e.getValue());
            BigInteger client = new BigInteger(1, Base64.getDecoder().decode(share));
            BigInteger server = new BigInteger(1, serverShare(user, MessageDigest.getInstance("SHA-256").digest(data)));
            String signature = b64(BigIntegers.asUnsignedByteArray((user.n.bitLength() + 7) / 8, client.multiply(server).mod(user.n)));
            if (!verify(user, e.getValue(), signature)) {
                return mssp("0x81400004", "PIN码错误，签名验证失败");
            }
            JsonObject info = new JsonObject();
            info.addProperty("businessId", e.getKey());
            info.addProperty("data", e.getValue());
            info.addProperty("signature", signature);
            infos.add(info);
        }
        JsonObject o = mssp("0", "");
        o.addProperty("signDataGroupId", job.id);
        o.add("signDataInfos", infos);
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------

    /** m^d2 mod n over the EMSA-PKCS1-v1_5 block of a SHA-1 or SHA-256 digest (as ASymUtil pads). */
    private static byte[] serverShare(User user, byte[] digest) throws Exception {
        AlgorithmIdentifier hash = digest.length == 32
                ? new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE)
                : new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26"), DERNull.INSTANCE);
        byte[] info = new DigestInfo(hash, digest).getEncoded(ASN1Encoding.DER);
        int k = (user.n.bitLength() + 7) / 8;
        byte[] block = new byte[k];
        block[1] = 1;
        for (int i = 2; i < k - info.length - 1; i++) {
            block[i] = (byte) 0xFF;
        }
        System.arraycopy(info, 0, block, k - info.length, info.length);
        return BigIntegers.asUnsignedByteArray(k, new BigInteger(1, block).modPow(user.d2, user.n));
    }

    /** A job is the signer's, or a QR-login job of his client's. */
    private static boolean mayDo(User user, Job job) {
        return job.msspId == null ? user.clientId.equals(job.clientId) : job.msspId.equals(user.msspId);
    }

    private static PublicKey publicKey(User user) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(user.publicKey));
    }

    private static boolean verify(User user, String dataB64, String signatureB64) {
        try {
            Signature v = Signature.getInstance(SIGN_ALG);
            v.initVerify(publicKey(user));
            v.update(Base64.getDecoder().decode(dataB64));
            return v.verify(Base64.getDecoder().decode(signatureB64));
        } catch (Exception e) {
            return false;
        }
    }

    private JsonObject doctorOf(String clientId) {
        return clientId == null || clientId.isEmpty() ? null : backend.find("doctors", "clientid", clientId);
    }

    /** The backend's row that issued an id to sign. */
    private JsonObject issued(String id) {
        for (List<JsonObject> rows : backend.store.values()) {
            for (JsonObject row : rows) {
                if (id.equals(str(row, "recipefileid"))) {
                    return row;
                }
            }
        }
        return null;
    }

    private User byToken(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public User byOpenId(String openId) {
        for (User u : users.values()) {
            if (u.openId != null && u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
