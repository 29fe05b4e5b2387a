package cn.org.bjca.wsecx.soft.build.sign;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.soft.build.ParamAsymm;
import cn.org.bjca.wsecx.soft.c.a.SM2SoftEngine;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * SM2/SM3 strategy that delegates to SM2SoftEngine. Unlike the RSA variant, it passes the
 * certificate's public key into hashing and signing.
 */
public class WSexSignSM3WITHSM2
  implements IWSexSign
{
  private static final String DISALG = "SM2";
  private static final String ALGSIGN = "SM3WITHSM2";

  /**
   * Builds the parameters but never stores them, so this call has no lasting effect.
   */
  public void initParam(int alg, int keyLength)
  {
    ParamAsymm param = new ParamAsymm();
    param.setDisymAlg("SM2");
    param.setDisymLen(keyLength);
    param.setDisymHashAlg("SM3WITHSM2");
  }

  /**
   * cert must be a certificate. If it cannot be parsed, a null key is passed on to
   * the engine.
   */
  public byte[] derHash(byte[] data, byte[] cert)
  {
    byte[] pubKey = getPubKeyByCert(cert);
    SM2SoftEngine sm2Engine = new SM2SoftEngine();
    return sm2Engine.digest(data, pubKey);
  }

  public byte[] getPubKeyByCert(byte[] cert)
  {
    ByteArrayInputStream certIn = new ByteArrayInputStream(cert);
    ASN1InputStream asn1In = new ASN1InputStream(certIn);
    try
    {
      ASN1Sequence certSequence = (ASN1Sequence)asn1In.readObject();
      X509CertificateStructure certStructure = new X509CertificateStructure(certSequence);
      return certStructure.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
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
   * Any failure, including an unparsable certificate or bad key, returns null rather than raising
   * WSecurityEngineException.
   */
  public byte[] sign(byte[] data, byte[] privateKey, byte[] cert, boolean isB64)
    throws WSecurityEngineException
  {
    try
    {
      byte[] pubKey = getPubKeyByCert(cert);
      SM2SoftEngine sm2Engine = new SM2SoftEngine();
      return sm2Engine.sign(data, pubKey, privateKey, isB64);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public boolean verify(byte[] data, byte[] signature, byte[] publicKey, boolean isB64)
    throws WSecurityEngineException
  {
    try
    {
      SM2SoftEngine sm2Engine = new SM2SoftEngine();
      // Here publicKey is passed straight to the engine as the key, with no certificate
      // parsing. Any exception is reported as a failed verification.
      return sm2Engine.verify(data, publicKey, signature, isB64);
    }
    catch (Exception e)
    {
    }
    return false;
  }
}
