/*
 * Signs and verifies data with RSA over SHA-1 and passes the isB64 flag through to
 * RSADigestSignerB64, which does the digest-and-encode work. sign reads a private key written as
 * eight length-prefixed integers. verify reads a public key as a DER RSAPublicKey sequence of
 * modulus and exponent, the same encoding getPubKeyByCert extracts from an X.509 certificate.
 * Private helpers write and read the length-prefixed key forms, and a PKCS#12 check reports
 * whether a keystore holds a key entry with a certificate. initParam records algorithm names and
 * key length in parm, and failures map to WSecurityEngineException codes, or to null in
 * getPubKeyByCert.
 */
package cn.org.bjca.wsecx.soft.build.sign;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.soft.build.ParamAsymm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

public class WSexSignSHA1WITHRSA implements IWSexSign {
	private final static String ALGSIGN = "SHA1WITHRSA";
	private final static String DISALG = "RSA";
	/**
	 * Replaced on every initParam call; nothing else in this class writes it.
	 */
	private ParamAsymm parm;

	@Override
	public byte[] sign(byte[] dataOrg, byte[] priateKey, byte[] signParam,
			boolean isB64) throws WSecurityEngineException {
		// 加载私钥
		RSAPrivateCrtKeyParameters keyParameters = null;
		// priateKey must use the layout the private-key writer below produces; a truncated buffer
		// ends in EOFException from readInt, which is reported as code 1017.
		ByteArrayInputStream bin = new ByteArrayInputStream(priateKey);
		try {
			keyParameters = getRSAPrivateCrtKeyParameters(bin);
		} catch (IOException e) {
			e.printStackTrace();
			throw new WSecurityEngineException(
					1017, e);
		}
		if (keyParameters == null) {
			throw new WSecurityEngineException(
					1012, "priateKey format error");
		}
		// 初始化签名
		SHA1Digest dig = new SHA1Digest();

		RSADigestSignerB64 sig = new RSADigestSignerB64(dig);
		sig.init(true, keyParameters);
		sig.update(dataOrg, 0, dataOrg.length);
		byte[] r = null;
		try {
			// isB64 goes to the signer unchanged; a CryptoException maps to code 1011 and a
			// DataLengthException to 1015.
			r = sig.generateSignature(isB64);
		} catch (CryptoException e1) {
			e1.printStackTrace();
			throw new WSecurityEngineException(
					1011, e1);
		} catch (DataLengthException e) {
			e.printStackTrace();
			throw new WSecurityEngineException(
					1015, e);
		}
		return r;
	}

	@Override
	public byte[] derHash(byte[] content,byte[] arithmetic) {
		SHA1Digest dig = new SHA1Digest();
		RSADigestSignerB64 sig = new RSADigestSignerB64(dig);
		return sig.derHash(content);
	}

	@Override
	public boolean verify(byte[] dataOrg, byte[] signature, byte[] publicKey,
			boolean isB64) throws WSecurityEngineException {
		RSAKeyParameters keyParameters = null;
		ASN1InputStream as = new ASN1InputStream(new ByteArrayInputStream(publicKey));
		ASN1Sequence s = null;
		try {
			// publicKey is read as a single ASN.1 object and cast to a sequence; an IOException
			// becomes code 1017, while an object that is not a sequence fails the cast with
			// ClassCastException.
			s = (ASN1Sequence) as.readObject();
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new WSecurityEngineException(1017, e1);
		}
		// RSAPublicKeyStructure takes the modulus and then the public exponent from the sequence;
		// false in RSAKeyParameters marks the key as public.
		RSAPublicKeyStructure key = new RSAPublicKeyStructure(s);
		BigInteger modulus = key.getModulus();
		BigInteger exponent = key.getPublicExponent();
		keyParameters = new RSAKeyParameters(false, modulus,
				exponent);

		SHA1Digest dig = new SHA1Digest();
		RSADigestSignerB64 sig = new RSADigestSignerB64(dig);
		sig.init(false, keyParameters);

		sig.update(dataOrg, 0, dataOrg.length);

		// The boolean comes straight from RSADigestSignerB64; no exception code is added here.
		return sig.verifySignature(signature, isB64);
	}

	// 序列化: 每个分量写为长度(int)加字节
	private byte[] getRSAKeyParameters(RSAKeyParameters keyParameter) {
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(byteout);
		try {
			// Each integer is written as a 4-byte big-endian length followed by its
			// two's-complement bytes. A 2048-bit modulus with its top bit set takes 257 bytes
			// because of a leading zero sign byte, so its prefix is 00 00 01 01. Exponent 65537 is
			// 01 00 01, with prefix 00 00 00 03.
			byte[] im = keyParameter.getModulus().toByteArray();
			dataos.writeInt(im.length);
			dataos.write(im);
			byte[] ie = keyParameter.getExponent().toByteArray();
			dataos.writeInt(ie.length);
			dataos.write(ie);
			// The buffer is taken before closing; on IOException the streams are closed and the
			// method returns null.
			byte[] retBuf = byteout.toByteArray();
			byteout.close();
			dataos.close();
			return retBuf;
		} catch (IOException e) {
			try {
				byteout.close();
				dataos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return null;
	}

	// 序列化: 每个分量写为长度(int)加字节
	private byte[] getRSAPrivateCrtKeyParameters(RSAPrivateCrtKeyParameters keyParameter) {
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(byteout);

		try {
			// Fields are written in the order modulus, public exponent, private exponent, p, q,
			// dP, dQ, qInv, which is the order the reader below passes to the constructor; go by
			// position, not by the local names.
			byte[] im = keyParameter.getModulus().toByteArray();
			dataos.writeInt(im.length);
			dataos.write(im);
			byte[] ie = keyParameter.getPublicExponent().toByteArray();
			dataos.writeInt(ie.length);
			dataos.write(ie);
			byte[] ip = keyParameter.getExponent().toByteArray();
			dataos.writeInt(ip.length);
			dataos.write(ip);
			byte[] iq = keyParameter.getP().toByteArray();
			dataos.writeInt(iq.length);
			dataos.write(iq);
			byte[] dmp = keyParameter.getQ().toByteArray();
			dataos.writeInt(dmp.length);
			dataos.write(dmp);
			byte[] dmq = keyParameter.getDP().toByteArray();
			dataos.writeInt(dmq.length);
			dataos.write(dmq);
			byte[] iqm = keyParameter.getDQ().toByteArray();
			dataos.writeInt(iqm.length);
			dataos.write(iqm);
			byte[] publicem = keyParameter.getQInv().toByteArray();
			dataos.writeInt(publicem.length);
			dataos.write(publicem);
			byte[] retBuf = byteout.toByteArray();
			byteout.close();
			dataos.close();
			return retBuf;
		} catch (IOException e) {
			try {
				byteout.close();
				dataos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return null;
	}

	private RSAPrivateCrtKeyParameters getRSAPrivateCrtKeyParameters(
			ByteArrayInputStream inputStream) throws IOException {
		DataInputStream dataInput = new DataInputStream(inputStream);
		// 模
		byte[] im = new byte[dataInput.readInt()];
		dataInput.read(im);
		BigInteger bim = new BigInteger(im);
		// 指数
		byte[] ie = new byte[dataInput.readInt()];
		dataInput.read(ie);
		BigInteger bie = new BigInteger(ie);

		byte[] ip = new byte[dataInput.readInt()];
		dataInput.read(ip);
		BigInteger iq = new BigInteger(ip);

		byte[] iq1 = new byte[dataInput.readInt()];
		dataInput.read(iq1);
		BigInteger bdp = new BigInteger(iq1);

		byte[] dmp = new byte[dataInput.readInt()];
		dataInput.read(dmp);
		BigInteger bp = new BigInteger(dmp);

		byte[] dm = new byte[dataInput.readInt()];
		dataInput.read(dm);
		BigInteger bq = new BigInteger(dm);

		byte[] iqm = new byte[dataInput.readInt()];
		dataInput.read(iqm);
		BigInteger bdq = new BigInteger(iqm);

		byte[] publicem = new byte[dataInput.readInt()];
		dataInput.read(publicem);
		BigInteger bpub = new BigInteger(publicem);

		dataInput.close();
		// Arguments are positional: modulus, public exponent, private exponent, p, q, dP, dQ,
		// qInv.
		return new RSAPrivateCrtKeyParameters(bim, bie,
				iq, bdp, bp, bq, bdq, bpub);
	}

	/**
	 * Reads the public counterpart of the layout: two length-prefixed integers, modulus then
	 * exponent, returned as a public key.
	 */
	public static RSAKeyParameters getRSAKeyParameters(ByteArrayInputStream inputStream)
			throws IOException {
		DataInputStream dataInput = new DataInputStream(inputStream);
		// 模
		byte[] im = new byte[dataInput.readInt()];
		dataInput.read(im);
		BigInteger bim = new BigInteger(im);
		// 指数
		byte[] ie = new byte[dataInput.readInt()];
		dataInput.read(ie);
		BigInteger bie = new BigInteger(ie);
		RSAKeyParameters keyParameters = new RSAKeyParameters(false, bim, bie);
		dataInput.close();
		return keyParameters;
	}

	public void initParam(int signAlg, int keyLen) {
		// signAlg is ignored; the stored names are always RSA and SHA1WITHRSA, and keyLen is
		// copied as given.
		ParamAsymm parm = new ParamAsymm();
		parm.setDisymAlg(DISALG);
		parm.setDisymLen(keyLen);
		parm.setDisymHashAlg(ALGSIGN);
		this.parm = parm;
	}

	public boolean isP12CertSupported(byte[] P12Cert,byte[] keyPass)throws WSecurityEngineException {
		boolean ok = false;
		String cname=null;
		try{
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// The keyPass bytes become the password through the platform default charset; a wrong
			// password or a malformed store throws and is reported as code 1026.
			ks.load(new ByteArrayInputStream(P12Cert), new String(keyPass).toCharArray());
			String storeAlias = null;
			// Stops at the first alias that holds a key entry and skips aliases that hold only
			// certificates.
			for (Enumeration en = ks.aliases(); en.hasMoreElements();){
				cname=(String) en.nextElement();
				if(ks.isKeyEntry(cname)){
					storeAlias = cname;
					break;
				}
			}
			// The result is false when there is no key entry or when that entry has no
			// certificate.
			Certificate cert = storeAlias == null ? null : ks.getCertificate(storeAlias);
			if(cert!=null)
				ok=true;
			else
				ok=false;
		}catch(Exception e){
			e.printStackTrace();
			throw new WSecurityEngineException(1026, e);
		}
		return ok;
	}
	
	public byte[] getPubKeyByCert(byte[] cert){
		ASN1InputStream as = new ASN1InputStream(new ByteArrayInputStream(cert));
		ASN1Sequence s = null;
		byte[] arithmeticKey=null;
		try {
			// If any step fails, for example a non-RSA key whose bit-string contents are not an
			// RSA sequence, the method returns null instead of throwing, and finally still closes
			// the stream.
			s=(ASN1Sequence)as.readObject();
			X509CertificateStructure caCert = new X509CertificateStructure(s);
			// getPublicKey parses the contents of the subjectPublicKey bit string, which for RSA
			// is the modulus-and-exponent sequence.
			s=(ASN1Sequence)caCert.getSubjectPublicKeyInfo().getPublicKey();
			RSAPublicKeyStructure brsa = new RSAPublicKeyStructure(s);
			// The result is the DER RSAPublicKey encoding, the form verify expects as publicKey.
			arithmeticKey=brsa.getEncoded();
		} catch (Exception e) {
			return null;
		}finally{
			try {
				as.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return arithmeticKey;
	}
}
