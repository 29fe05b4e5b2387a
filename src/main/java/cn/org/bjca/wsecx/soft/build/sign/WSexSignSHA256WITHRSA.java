/*
 * Signs and verifies data with RSA over SHA-256 through RSADigestSignerB64, building a fresh
 * digest and signer on every call, so sign and verify keep no state between calls. sign takes the
 * private key as a blob of eight length-prefixed integers, which it parses into CRT parameters.
 * verify takes the DER RSA public-key sequence that getPubKeyByCert extracts from a certificate.
 * The private helpers write keys back into the same length-prefixed layout, and the static reader
 * parses the two-integer public-key blob. initParam records algorithm settings in parm, the only
 * instance state.
 */
package cn.org.bjca.wsecx.soft.build.sign;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.CryptoException;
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

public class WSexSignSHA256WITHRSA
  implements IWSexSign
{
  private static final String ALGSIGN = "SHA256WITHRSA";
  private static final String DISALG = "RSA";
  /**
   * Replaced with a fresh ParamAsymm on each initParam call; null until initParam is first called.
   */
  private ParamAsymm parm;

  // Reads eight length-prefixed big integers and builds the RSA CRT private key from them.
  private RSAPrivateCrtKeyParameters getRSAPrivateCrtKeyParameters(ByteArrayInputStream keyIn)
    throws IOException
  {
    // Each field is a 4-byte big-endian length from readInt followed by that many bytes, so a
    // 129-byte modulus starts with 00 00 00 81.
    DataInputStream dataIn = new DataInputStream(keyIn);
    // The length is used as read, so a negative value throws NegativeArraySizeException, and a
    // blob that ends early throws EOFException from readInt.
    byte[] modulusBytes = new byte[dataIn.readInt()];
    dataIn.read(modulusBytes);
    // BigInteger(byte[]) reads big-endian two's complement, which matches toByteArray on the
    // writing side; the extra leading zero byte that keeps a positive value positive is read back
    // correctly.
    BigInteger modulus = new BigInteger(modulusBytes);
    byte[] publicExponentBytes = new byte[dataIn.readInt()];
    dataIn.read(publicExponentBytes);
    BigInteger publicExponent = new BigInteger(publicExponentBytes);
    byte[] privateExponentBytes = new byte[dataIn.readInt()];
    dataIn.read(privateExponentBytes);
    BigInteger privateExponent = new BigInteger(privateExponentBytes);
    byte[] pBytes = new byte[dataIn.readInt()];
    dataIn.read(pBytes);
    BigInteger p = new BigInteger(pBytes);
    byte[] qBytes = new byte[dataIn.readInt()];
    dataIn.read(qBytes);
    BigInteger q = new BigInteger(qBytes);
    byte[] dpBytes = new byte[dataIn.readInt()];
    dataIn.read(dpBytes);
    BigInteger dp = new BigInteger(dpBytes);
    byte[] dqBytes = new byte[dataIn.readInt()];
    dataIn.read(dqBytes);
    BigInteger dq = new BigInteger(dqBytes);
    byte[] qInvBytes = new byte[dataIn.readInt()];
    dataIn.read(qInvBytes);
    BigInteger qInv = new BigInteger(qInvBytes);
    dataIn.close();
    return new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent, p, q, dp, dq, qInv);
  }

  /**
   * Writes the eight components in the order modulus, public exponent, private exponent, p, q, dP,
   * dQ, qInv, the order in which the reader above reads them back. Returns null if writing fails.
   */
  private byte[] getRSAPrivateCrtKeyParameters(RSAPrivateCrtKeyParameters privateKey)
  {
    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
    DataOutputStream dataOut = new DataOutputStream(bytesOut);
    try
    {
      // toByteArray gives the minimal two's-complement form, so the public exponent 65537 is
      // written as length 00 00 00 03 followed by 01 00 01.
      byte[] modulusBytes = privateKey.getModulus().toByteArray();
      dataOut.writeInt(modulusBytes.length);
      dataOut.write(modulusBytes);
      byte[] publicExponentBytes = privateKey.getPublicExponent().toByteArray();
      dataOut.writeInt(publicExponentBytes.length);
      dataOut.write(publicExponentBytes);
      byte[] privateExponentBytes = privateKey.getExponent().toByteArray();
      dataOut.writeInt(privateExponentBytes.length);
      dataOut.write(privateExponentBytes);
      byte[] pBytes = privateKey.getP().toByteArray();
      dataOut.writeInt(pBytes.length);
      dataOut.write(pBytes);
      byte[] qBytes = privateKey.getQ().toByteArray();
      dataOut.writeInt(qBytes.length);
      dataOut.write(qBytes);
      byte[] dpBytes = privateKey.getDP().toByteArray();
      dataOut.writeInt(dpBytes.length);
      dataOut.write(dpBytes);
      byte[] dqBytes = privateKey.getDQ().toByteArray();
      dataOut.writeInt(dqBytes.length);
      dataOut.write(dqBytes);
      byte[] qInvBytes = privateKey.getQInv().toByteArray();
      dataOut.writeInt(qInvBytes.length);
      dataOut.write(qInvBytes);
      // The byte array is taken before the finally block closes the streams, so closing does not
      // affect the returned value.
      return bytesOut.toByteArray();
    }
    catch (IOException e)
    {
        e.printStackTrace();
    }
    finally
    {
      try
      {
        bytesOut.close();
        dataOut.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // Reached only after an IOException was caught and printed, so callers must handle null.
    return null;
  }

  /**
   * Writes modulus then exponent in the same length-prefixed layout, which the static
   * getRSAKeyParameters(ByteArrayInputStream) reads back in that order.
   */
  private byte[] getRSAKeyParameters(RSAKeyParameters publicKey)
  {
    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
    DataOutputStream dataOut = new DataOutputStream(bytesOut);
    try
    {
      byte[] modulusBytes = publicKey.getModulus().toByteArray();
      dataOut.writeInt(modulusBytes.length);
      dataOut.write(modulusBytes);
      byte[] exponentBytes = publicKey.getExponent().toByteArray();
      dataOut.writeInt(exponentBytes.length);
      dataOut.write(exponentBytes);
      return bytesOut.toByteArray();
    }
    catch (IOException e)
    {
        e.printStackTrace();
    }
    finally
    {
      try
      {
        bytesOut.close();
        dataOut.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Reads the two-integer blob back. The false flag passed to RSAKeyParameters marks it as a
   * non-private key, the same way verify builds it.
   */
  public static RSAKeyParameters getRSAKeyParameters(ByteArrayInputStream keyIn)
    throws IOException
  {
    DataInputStream dataIn = new DataInputStream(keyIn);
    byte[] modulusBytes = new byte[dataIn.readInt()];
    dataIn.read(modulusBytes);
    BigInteger modulus = new BigInteger(modulusBytes);
    byte[] exponentBytes = new byte[dataIn.readInt()];
    dataIn.read(exponentBytes);
    BigInteger exponent = new BigInteger(exponentBytes);
    RSAKeyParameters publicKey = new RSAKeyParameters(false, modulus, exponent);
    dataIn.close();
    return publicKey;
  }

  /**
   * Only keyLength is used. alg is ignored.
   */
  public void initParam(int alg, int keyLength)
  {
    // A new object is built each time, so a second call fully replaces the earlier settings.
    ParamAsymm param = new ParamAsymm();
    param.setDisymAlg("RSA");
    param.setDisymLen(keyLength);
    param.setDisymHashAlg("SHA256WITHRSA");
    this.parm = param;
  }

  public boolean isP12CertSupported(byte[] p12, byte[] password)
    throws WSecurityEngineException
  {
    try
    {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      // The password bytes are decoded with the platform default charset before becoming the store
      // password.
      keyStore.load(new ByteArrayInputStream(p12), new String(password).toCharArray());
      Enumeration aliases = keyStore.aliases();
      // Entries that are not key entries are skipped; the decision is made at the first key entry
      // found.
      while (aliases.hasMoreElements())
      {
        String alias = (String)aliases.nextElement();
        if (keyStore.isKeyEntry(alias))
        {
          Certificate certificate = keyStore.getCertificate(alias);
          // Only that first key entry is checked: it returns true when it has a certificate and
          // false otherwise, without looking at later entries.
          if (certificate != null)
            return true;
          return false;
        }
      }
      // A store with no key entries, including an empty one, is reported as unsupported.
      return false;
    }
    catch (Exception e)
    {
        e.printStackTrace();
        // Any failure, such as a wrong password or malformed PKCS#12 data, is reported as code
        // 1026.
        throw new WSecurityEngineException(1026, e);
    }
  }

  /**
   * Ignores the second argument and hands the input to the signer's derHash(byte[]) on a fresh
   * SHA-256-based signer. Unlike the SM2 variant, no certificate is involved.
   */
  public byte[] derHash(byte[] data, byte[] param)
  {
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    return signer.derHash(data);
  }

  /**
   * Returns the encoding of the subject public key re-parsed as an RSAPublicKeyStructure, which
   * verify then reads back. Any parse or cast failure yields null rather than an exception.
   */
  public byte[] getPubKeyByCert(byte[] cert)
  {
    ByteArrayInputStream certIn = new ByteArrayInputStream(cert);
    ASN1InputStream asn1In = new ASN1InputStream(certIn);
    try
    {
      // Only the first ASN.1 object is read; a non-sequence object throws ClassCastException,
      // which the catch below turns into null.
      ASN1Sequence certSequence = (ASN1Sequence)asn1In.readObject();
      X509CertificateStructure certStructure = new X509CertificateStructure(certSequence);
      // getPublicKey parses the subject public key bit string's contents as ASN.1, which for an
      // RSA key is the sequence of modulus and public exponent.
      ASN1Sequence publicKeySequence = (ASN1Sequence)certStructure.getSubjectPublicKeyInfo().getPublicKey();
      RSAPublicKeyStructure publicKeyStructure = new RSAPublicKeyStructure(publicKeySequence);
      // Re-encoding gives the exact bytes that verify expects as publicKeyBytes.
      return publicKeyStructure.getEncoded();
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      try
      {
        asn1In.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * param is unused. keyBlob must be the eight-integer blob, and isB64 is forwarded to the
   * signer's final step.
   */
  public byte[] sign(byte[] data, byte[] keyBlob, byte[] param, boolean isB64)
    throws WSecurityEngineException
  {
    ByteArrayInputStream keyIn = new ByteArrayInputStream(keyBlob);
    RSAPrivateCrtKeyParameters privateKey;
    try
    {
      // A truncated blob ends in EOFException, an IOException, so it is reported as code 1017.
      privateKey = getRSAPrivateCrtKeyParameters(keyIn);
    }
    catch (IOException e)
    {
        e.printStackTrace();
        throw new WSecurityEngineException(1017, e);
    }
    if (privateKey == null)
      throw new WSecurityEngineException(1012, "priateKey format error");
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    // true puts the signer in signing mode with the private key.
    signer.init(true, privateKey);
    // The whole input is fed in one call; a null data array throws NullPointerException before any
    // signing.
    signer.update(data, 0, data.length);
    try
    {
      // isB64 is passed to the signer's final step, which decides the output form.
      return signer.generateSignature(isB64);
    }
    catch (CryptoException cryptoException)
    {
        cryptoException.printStackTrace();
        // Code 1011 covers a failure inside signature generation, and 1015 below covers a data
        // length error.
        throw new WSecurityEngineException(1011, cryptoException);
    }
    catch (DataLengthException dataLengthException)
    {
        dataLengthException.printStackTrace();
        throw new WSecurityEngineException(1015, dataLengthException);
    }
  }

  /**
   * publicKeyBytes is the DER public-key sequence as produced by getPubKeyByCert, not a
   * certificate. A non-sequence object fails with ClassCastException instead of 1017.
   */
  public boolean verify(byte[] data, byte[] signature, byte[] publicKeyBytes, boolean isB64)
    throws WSecurityEngineException
  {
    ByteArrayInputStream keyIn = new ByteArrayInputStream(publicKeyBytes);
    ASN1InputStream asn1In = new ASN1InputStream(keyIn);
    ASN1Sequence keySequence;
    try
    {
      // An empty or malformed stream raises IOException here, reported as 1017; the public key is
      // never read from a certificate in this method.
      keySequence = (ASN1Sequence)asn1In.readObject();
    }
    catch (IOException e)
    {
        e.printStackTrace();
        throw new WSecurityEngineException(1017, e);
    }
    // The sequence must hold the modulus and exponent in that order, as produced by
    // getPubKeyByCert.
    RSAPublicKeyStructure publicKeyStructure = new RSAPublicKeyStructure(keySequence);
    // The public key is built from getModulus() and getPublicExponent(), and the false flag marks
    // it as public.
    BigInteger modulus = publicKeyStructure.getModulus();
    BigInteger exponent = publicKeyStructure.getPublicExponent();
    RSAKeyParameters publicKey = new RSAKeyParameters(false, modulus, exponent);
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    // false puts the signer in verification mode with the public key.
    signer.init(false, publicKey);
    signer.update(data, 0, data.length);
    // The result comes straight from the signer; isB64 tells it how to read the signature bytes.
    return signer.verifySignature(signature, isB64);
  }
}
