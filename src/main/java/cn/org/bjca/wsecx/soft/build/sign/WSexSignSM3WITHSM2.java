package cn.org.bjca.wsecx.soft.build.sign;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.soft.build.ParamAsymm;
import cn.org.bjca.wsecx.soft.c.a.c;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * SM2/SM3 strategy that delegates to engine c. Unlike the RSA variant, it passes the certificate's
 * public key into hashing and signing.
 */
public class WSexSignSM3WITHSM2
  implements IWSexSign
{
  private static final String DISALG = "SM2";
  private static final String ALGSIGN = "SM3WITHSM2";

  /**
   * Builds the parameters but never stores them, so this call has no lasting effect.
   */
  public void initParam(int paramInt1, int paramInt2)
  {
    ParamAsymm localParamAsymm = new ParamAsymm();
    localParamAsymm.setDisymAlg("SM2");
    localParamAsymm.setDisymLen(paramInt2);
    localParamAsymm.setDisymHashAlg("SM3WITHSM2");
  }

  /**
   * paramArrayOfByte2 must be a certificate. If it cannot be parsed, a null key is passed on to
   * the engine.
   */
  public byte[] derHash(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    byte[] arrayOfByte = getPubKeyByCert(paramArrayOfByte2);
    c sm2Engine = new c();
    return sm2Engine.b(paramArrayOfByte1, arrayOfByte);
  }

  public byte[] getPubKeyByCert(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    ASN1InputStream localASN1InputStream = new ASN1InputStream(localByteArrayInputStream);
    try
    {
      ASN1Sequence localASN1Sequence = (ASN1Sequence)localASN1InputStream.readObject();
      X509CertificateStructure localX509CertificateStructure = new X509CertificateStructure(localASN1Sequence);
      return localX509CertificateStructure.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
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
   * Any failure, including an unparsable certificate or bad key, returns null rather than raising
   * WSecurityEngineException.
   */
  public byte[] sign(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, boolean paramBoolean)
    throws WSecurityEngineException
  {
    try
    {
      byte[] arrayOfByte1 = getPubKeyByCert(paramArrayOfByte3);
      c sm2Engine = new c();
      byte[] arrayOfByte2 = sm2Engine.a(paramArrayOfByte1, arrayOfByte1, paramArrayOfByte2, paramBoolean);
      return arrayOfByte2;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  public boolean verify(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, boolean paramBoolean)
    throws WSecurityEngineException
  {
    try
    {
      c sm2Engine = new c();
      // Here paramArrayOfByte3 is passed straight to the engine as the key, with no certificate
      // parsing. Any exception is reported as a failed verification.
      return sm2Engine.b(paramArrayOfByte1, paramArrayOfByte3, paramArrayOfByte2, paramBoolean);
    }
    catch (Exception localException)
    {
    }
    return false;
  }
}
