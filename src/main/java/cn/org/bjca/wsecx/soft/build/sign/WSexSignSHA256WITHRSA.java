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

/**
 * Signing and verification strategy for SHA256WITHRSA. Private keys travel as a custom
 * length-prefixed blob and public keys as a DER-encoded ASN.1 sequence.
 */
public class WSexSignSHA256WITHRSA
  implements IWSexSign
{
  private static final String ALGSIGN = "SHA256WITHRSA";
  private static final String DISALG = "RSA";
  private ParamAsymm parm;

  // Reads eight length-prefixed big integers and builds the RSA CRT private key from them.
  private RSAPrivateCrtKeyParameters getRSAPrivateCrtKeyParameters(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    // Format is eight blocks, each a 4-byte big-endian length followed by that many bytes of a
    // two's-complement BigInteger. The order must match the writer below. A single read call can
    // return fewer bytes than requested without failing here.
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    // A negative length makes the array allocation throw NegativeArraySizeException, which the
    // IOException handler in sign does not catch.
    byte[] arrayOfByte1 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte1);
    // A zero-length block makes the BigInteger constructor throw NumberFormatException.
    BigInteger localBigInteger1 = new BigInteger(arrayOfByte1);
    byte[] arrayOfByte2 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte2);
    BigInteger localBigInteger2 = new BigInteger(arrayOfByte2);
    byte[] arrayOfByte3 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte3);
    BigInteger localBigInteger3 = new BigInteger(arrayOfByte3);
    byte[] arrayOfByte4 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte4);
    BigInteger localBigInteger4 = new BigInteger(arrayOfByte4);
    byte[] arrayOfByte5 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte5);
    BigInteger localBigInteger5 = new BigInteger(arrayOfByte5);
    byte[] arrayOfByte6 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte6);
    BigInteger localBigInteger6 = new BigInteger(arrayOfByte6);
    byte[] arrayOfByte7 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte7);
    BigInteger localBigInteger7 = new BigInteger(arrayOfByte7);
    byte[] arrayOfByte8 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte8);
    BigInteger localBigInteger8 = new BigInteger(arrayOfByte8);
    localDataInputStream.close();
    return new RSAPrivateCrtKeyParameters(localBigInteger1, localBigInteger2, localBigInteger3, localBigInteger4, localBigInteger5, localBigInteger6, localBigInteger7, localBigInteger8);
  }

  /**
   * Writes the eight components in the order b, d, c, e, f, g, h, i. Whether that matches the
   * constructor order the reader relies on cannot be confirmed from here. Returns null if writing
   * fails.
   */
  private byte[] getRSAPrivateCrtKeyParameters(RSAPrivateCrtKeyParameters privateKey)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      // toByteArray keeps a leading zero sign byte when needed, so a 2048-bit positive modulus
      // usually takes 257 bytes and gets the prefix 0x00000101.
      byte[] arrayOfByte1 = privateKey.getModulus().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte1.length);
      localDataOutputStream.write(arrayOfByte1);
      byte[] arrayOfByte2 = privateKey.getPublicExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte2.length);
      localDataOutputStream.write(arrayOfByte2);
      byte[] arrayOfByte3 = privateKey.getExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte3.length);
      localDataOutputStream.write(arrayOfByte3);
      byte[] arrayOfByte4 = privateKey.getP().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte4.length);
      localDataOutputStream.write(arrayOfByte4);
      byte[] arrayOfByte5 = privateKey.getQ().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte5.length);
      localDataOutputStream.write(arrayOfByte5);
      byte[] arrayOfByte6 = privateKey.getDP().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte6.length);
      localDataOutputStream.write(arrayOfByte6);
      byte[] arrayOfByte7 = privateKey.getDQ().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte7.length);
      localDataOutputStream.write(arrayOfByte7);
      byte[] arrayOfByte8 = privateKey.getQInv().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte8.length);
      localDataOutputStream.write(arrayOfByte8);
      byte[] arrayOfByte9 = localByteArrayOutputStream.toByteArray();
      // The finally block still runs after this return, so the streams get closed either way.
      return arrayOfByte9;
    }
    catch (IOException localIOException2)
    {
        localIOException2.printStackTrace();
    }
    finally
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException3)
      {
        localIOException3.printStackTrace();
      }
    }
    // Reached only when a write throws, so callers must handle null.
    return null;
  }

  /**
   * Public-key counterpart of the blob format: two length-prefixed integers, b then c.
   */
  private byte[] getRSAKeyParameters(RSAKeyParameters publicKey)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      byte[] arrayOfByte1 = publicKey.getModulus().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte1.length);
      localDataOutputStream.write(arrayOfByte1);
      byte[] arrayOfByte2 = publicKey.getExponent().toByteArray();
      localDataOutputStream.writeInt(arrayOfByte2.length);
      localDataOutputStream.write(arrayOfByte2);
      byte[] arrayOfByte3 = localByteArrayOutputStream.toByteArray();
      return arrayOfByte3;
    }
    catch (IOException localIOException2)
    {
        localIOException2.printStackTrace();
    }
    finally
    {
      try
      {
        localByteArrayOutputStream.close();
        localDataOutputStream.close();
      }
      catch (IOException localIOException3)
      {
        localIOException3.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Reads the two-integer blob back. The false flag passed to j marks it as a non-private key, the
   * same way verify builds it.
   */
  public static RSAKeyParameters getRSAKeyParameters(ByteArrayInputStream paramByteArrayInputStream)
    throws IOException
  {
    DataInputStream localDataInputStream = new DataInputStream(paramByteArrayInputStream);
    byte[] arrayOfByte1 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte1);
    BigInteger localBigInteger1 = new BigInteger(arrayOfByte1);
    byte[] arrayOfByte2 = new byte[localDataInputStream.readInt()];
    localDataInputStream.read(arrayOfByte2);
    BigInteger localBigInteger2 = new BigInteger(arrayOfByte2);
    RSAKeyParameters publicKey = new RSAKeyParameters(false, localBigInteger1, localBigInteger2);
    localDataInputStream.close();
    return publicKey;
  }

  /**
   * Only paramInt2 is used, as the key length. paramInt1 is ignored.
   */
  public void initParam(int paramInt1, int paramInt2)
  {
    ParamAsymm localParamAsymm = new ParamAsymm();
    localParamAsymm.setDisymAlg("RSA");
    localParamAsymm.setDisymLen(paramInt2);
    localParamAsymm.setDisymHashAlg("SHA256WITHRSA");
    this.parm = localParamAsymm;
  }

  /**
   * Returns true only if the first key entry found has a certificate. Later aliases are never
   * checked. Any load failure, such as a wrong password, becomes error 1026. The password bytes
   * are decoded with the platform default charset.
   */
  public boolean isP12CertSupported(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
    throws WSecurityEngineException
  {
    try
    {
      KeyStore localKeyStore = KeyStore.getInstance("PKCS12");
      localKeyStore.load(new ByteArrayInputStream(paramArrayOfByte1), new String(paramArrayOfByte2).toCharArray());
      Enumeration localEnumeration = localKeyStore.aliases();
      while (localEnumeration.hasMoreElements())
      {
        String str = (String)localEnumeration.nextElement();
        if (localKeyStore.isKeyEntry(str))
        {
          Certificate localCertificate = localKeyStore.getCertificate(str);
          if (localCertificate != null)
            return true;
          return false;
        }
      }
      return false;
    }
    catch (Exception localException)
    {
        localException.printStackTrace();
        throw new WSecurityEngineException(1026, localException);
    }
  }

  /**
   * Ignores the second argument and hands the input to the signer's a(byte[]) on a fresh
   * SHA-256-based signer. Unlike the SM2 variant, no certificate is involved.
   */
  public byte[] derHash(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    return signer.derHash(paramArrayOfByte1);
  }

  /**
   * Returns the encoding of the subject public key re-parsed as structure b, which verify then
   * reads back. Any parse or cast failure yields null rather than an exception.
   */
  public byte[] getPubKeyByCert(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    ASN1InputStream localASN1InputStream = new ASN1InputStream(localByteArrayInputStream);
    try
    {
      ASN1Sequence localASN1Sequence = (ASN1Sequence)localASN1InputStream.readObject();
      X509CertificateStructure localX509CertificateStructure = new X509CertificateStructure(localASN1Sequence);
      ASN1Sequence localASN1Sequence2 = (ASN1Sequence)localX509CertificateStructure.getSubjectPublicKeyInfo().getPublicKey();
      RSAPublicKeyStructure publicKeyStructure = new RSAPublicKeyStructure(localASN1Sequence2);
      return publicKeyStructure.getEncoded();
    }
    catch (Exception localException)
    {
      return null;
    }
    finally
    {
      try
      {
        localASN1InputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }

  /**
   * paramArrayOfByte3 is unused. paramArrayOfByte2 must be the eight-integer blob, and
   * paramBoolean is forwarded to the signer's final step.
   */
  public byte[] sign(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, boolean paramBoolean)
    throws WSecurityEngineException
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte2);
    RSAPrivateCrtKeyParameters privateKey;
    try
    {
      privateKey = getRSAPrivateCrtKeyParameters(localByteArrayInputStream);
    }
    catch (IOException localIOException)
    {
        localIOException.printStackTrace();
        throw new WSecurityEngineException(1017, localIOException);
    }
    // Never true as written, because the reader either returns a key or throws.
    if (privateKey == null)
      throw new WSecurityEngineException(1012, "priateKey format error");
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    // Passing true initialises for signing. The call must come before data is fed in.
    signer.init(true, privateKey);
    // Feeds the whole message, so a null message throws NullPointerException before any error code
    // is produced.
    signer.update(paramArrayOfByte1, 0, paramArrayOfByte1.length);
    try
    {
      byte[] arrayOfByte = signer.generateSignature(paramBoolean);
      return arrayOfByte;
    }
    catch (CryptoException cryptoException)
    {
        cryptoException.printStackTrace();
        throw new WSecurityEngineException(1011, cryptoException);
    }
    catch (DataLengthException dataLengthException)
    {
        dataLengthException.printStackTrace();
        throw new WSecurityEngineException(1015, dataLengthException);
    }
  }

  /**
   * paramArrayOfByte3 is the DER public-key sequence as produced by getPubKeyByCert, not a
   * certificate. A non-sequence object fails with ClassCastException instead of 1017.
   */
  public boolean verify(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, boolean paramBoolean)
    throws WSecurityEngineException
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte3);
    ASN1InputStream localASN1InputStream = new ASN1InputStream(localByteArrayInputStream);
    ASN1Sequence localASN1Sequence;
    try
    {
      localASN1Sequence = (ASN1Sequence)localASN1InputStream.readObject();
    }
    catch (IOException localIOException)
    {
        localIOException.printStackTrace();
        throw new WSecurityEngineException(1017, localIOException);
    }
    RSAPublicKeyStructure publicKeyStructure = new RSAPublicKeyStructure(localASN1Sequence);
    // The public key is built from modulus a() and exponent b(), and the false flag marks it as
    // public.
    BigInteger localBigInteger1 = publicKeyStructure.getModulus();
    BigInteger localBigInteger2 = publicKeyStructure.getPublicExponent();
    RSAKeyParameters publicKey = new RSAKeyParameters(false, localBigInteger1, localBigInteger2);
    SHA256Digest digest = new SHA256Digest();
    RSADigestSignerB64 signer = new RSADigestSignerB64(digest);
    signer.init(false, publicKey);
    signer.update(paramArrayOfByte1, 0, paramArrayOfByte1.length);
    // A mismatch returns false rather than throwing.
    return signer.verifySignature(paramArrayOfByte2, paramBoolean);
  }
}
