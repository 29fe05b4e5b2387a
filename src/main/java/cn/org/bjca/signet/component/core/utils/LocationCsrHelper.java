package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.db.UserInfoStore;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LocationCsrHelper {

    Location lastLocation = null;
    LocationManager locationManager = null;
    private Context context = null;
    private LocationListener locationListener;

    public LocationCsrHelper(){

    }

    public LocationCsrHelper(Context context){

        this.locationListener = new LocationUpdateListener(this);

        this.context = context;
        locationManager = (LocationManager) this.context.getSystemService(this.context.LOCATION_SERVICE);
        String bestProvider = getBestProvider();
        // With every provider off there is no best provider to read a last location from.
        Location mLocation = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);
        lastLocation = mLocation;
        locationManager.requestLocationUpdates(locationManager.GPS_PROVIDER,2000,10,this.locationListener);
    }

    public static String createRsaCsr(Context context,String dn,int keysize,String token,String randomToken,String hash)throws Exception{
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(keysize);
        KeyPair keyPair = gen.genKeyPair();
        PublicKey publicKey = keyPair.getPublic();
        PrivateKey privateKey = keyPair.getPrivate();

        SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo(ASN1Sequence.getInstance(publicKey.getEncoded()));
        encryptAndStoreKey(context,hash,token,ValidationUtils.encodeBase64(privateKey.getEncoded()),randomToken);

        org.bouncycastle.asn1.x500.X500Name name = new org.bouncycastle.asn1.x500.X500Name(dn);
        CertificationRequestInfo info = new CertificationRequestInfo(name,pkInfo,null);
        byte[] tobeSign = info.getEncoded();
        Signature signature = Signature.getInstance("");
        signature.initSign(privateKey);
        signature.update(tobeSign);
        byte[] sv = signature.sign();
        AlgorithmIdentifier identifier = new AlgorithmIdentifier(OIWObjectIdentifiers.sha1WithRSA);
        DERBitString bv = new DERBitString(sv);
        CertificationRequest ce = new CertificationRequest(info,identifier,bv);
        return ValidationUtils.encodeBase64(ce.getEncoded());
    }

    private static String decryptStoredKey(Context context,String token,String randomToken,String hash)throws SignetException{
        try {
            byte[] shash = CipherUtil.hash("SHA256", ValidationUtils.decodeBase64(hash));
            byte[] key;
            key = new byte[shash.length/2];
            System.arraycopy(shash, 0, key, 0 , key.length);

            String dhs = UserInfoStore.getInstance(context).getUserInfo(token,randomToken);
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", "");
            SecretKey secretKey = new SecretKeySpec(key, "SM4/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});


            cipher.init(Cipher.DECRYPT_MODE,secretKey,ivParameterSpec);
            byte[] dv = cipher.doFinal(ValidationUtils.decodeBase64(dhs));
            return ValidationUtils.encodeBase64(dv);
        }catch (Exception e){
            e.printStackTrace();
            throw new SignetException(e.getMessage());
        }
    }

    public static String signWithStoredKey(Context context,String tbs,String algor,String hash,String token,String randomToken)throws Exception{
        String stretch = algor.split("with")[1];
        KeyFactory keyFactory = KeyFactory.getInstance(stretch,"");
        String sv = decryptStoredKey(context,token,randomToken,hash);
        PrivateKey lsk = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(ValidationUtils.decodeBase64(sv)));

        Signature signature = Signature.getInstance(algor,"");
        signature.initSign(lsk);
        signature.update(tbs.getBytes("utf-8"));
        return ValidationUtils.encodeBase64(signature.sign());

    }

    private static HashMap<String,String> parseCertSubject(String cert){
        HashMap<String,String> ret = new HashMap<>();
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(ValidationUtils.decodeBase64(cert)));
            String ddn = x509Certificate.getSubjectDN().getName();
            String[] kv = ddn.split(",");
            for (int i = 0; i < kv.length; i++) {
                String vs = kv[i];
                String[] kon = vs.split("=");
                if (kon.length == 1) {
                    ret.put(kon[0], "");
                } else {
                    ret.put(kon[0], kon[1]);
                }
            }
        }catch (CertificateException e){
            e.printStackTrace();
        }

        return  ret;
    }

    private static void encryptAndStoreKey(Context context,String hash,String token,String dv,String randomToken) throws SignetException {
        try {
            byte[] shash = CipherUtil.hash("SHA256", ValidationUtils.decodeBase64(hash));
            byte[] key;
            key = new byte[shash.length/2];
            System.arraycopy(shash, 0, key, 0 , key.length);


            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", "");
            SecretKey secretKey = new SecretKeySpec(key, "SM4/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});


            cipher.init(Cipher.ENCRYPT_MODE,secretKey,ivParameterSpec);
            byte[] ev = cipher.doFinal(ValidationUtils.decodeBase64(dv));
            UserInfoStore.getInstance(context).updateUserInfo(token,randomToken,ValidationUtils.encodeBase64(ev));
        }catch (Exception e){
            e.printStackTrace();
            throw new SignetException(e.getMessage());
        }
    }

    public static byte[] padDigest(String algor ,byte[] hv){

        if(algor.equalsIgnoreCase("sha1")){

            if(hv.length == 20) {
                byte[] AlgRnd = EncodeUtil.bigInteger2ByteArray(new BigInteger("", 16));
                byte[] dx = new byte[35];
                System.arraycopy(AlgRnd,0,dx,0,15);

                System.arraycopy(hv,0,dx,15,20);
                hv = dx;
            }else if(hv.length != 35){
                throw  new RuntimeException("hash length error,length="+hv.length);
            }

        }else if(algor.equalsIgnoreCase("sha256")){
            if(hv.length == 32) {
                byte[] ALGRND = EncodeUtil.bigInteger2ByteArray(new BigInteger("", 16));
                byte[] dx = new byte[51];
                System.arraycopy(ALGRND,0,dx,0,19);
                System.arraycopy(hv,0,dx,19,32);
                hv = dx;
            }else if(hv.length != 51){
                throw  new RuntimeException("hash length error,length="+hv.length);
            }
        }else{
            throw new RuntimeException("hash alg not support");
        }


        return hv;
    }
    public static byte[] pkcs1Pad(byte[] hv, int keylen){
        int ilen = hv.length;
        int olen = (keylen +7)/8 -1 ;

        if(ilen >= olen){
            throw new RuntimeException("input data to padding too long,keysize="+olen+" , datalen="+ilen);
        }

        byte[] retv = new byte[olen];
        retv[0] = 1;
        int p = 1;
        while (p != retv.length -ilen -1){
            retv[p] = (byte) 0xff;
            p++;
        }
        retv[retv.length -ilen -1] = 0;
        System.arraycopy(hv,0,retv,retv.length -ilen,ilen);
        return retv;
    }
    //获取最优provoider
    private String getBestProvider(){
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return locationManager.getBestProvider(criteria,true);
    }

    public static String createSm2Csr(Context context,String dn,int keysize,String token,String randomToken,String hash)throws Exception{
        KeyPairGenerator gen = KeyPairGenerator.getInstance("","");
        gen.initialize(keysize);
        KeyPair keyPair = gen.genKeyPair();
        PublicKey publicKey = keyPair.getPublic();
        PrivateKey privateKey = keyPair.getPrivate();

        encryptAndStoreKey(context,hash,token,ValidationUtils.encodeBase64(privateKey.getEncoded()),randomToken);
        SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo(ASN1Sequence.getInstance(publicKey.getEncoded()));
        org.bouncycastle.asn1.x500.X500Name name = new org.bouncycastle.asn1.x500.X500Name(dn);
        CertificationRequestInfo info = new CertificationRequestInfo(name,pkInfo,null);
        byte[] tobeSign = info.getEncoded();
        Signature signature = Signature.getInstance("");
        signature.initSign(privateKey);
        signature.update(tobeSign);
        byte[] sv = signature.sign();
        AlgorithmIdentifier identifier = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        DERBitString bv = new DERBitString(sv);
        CertificationRequest ce = new CertificationRequest(info,identifier,bv);
        return ValidationUtils.encodeBase64(ce.getEncoded());
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
