/*
 * Encrypts and decrypts byte arrays with triple DES through Bouncy Castle. It takes either a raw
 * 16- or 24-byte key or a passphrase that generateKey turns into a 16-byte key. The passphrase
 * overloads derive the key and delegate to the byte-key overloads. Those check the data and the
 * key length, wrap the key in DESedeParameters, and hand off to encryptDESede or decryptDESede.
 * Each call builds a fresh PKCS#7-padded cipher, so the class keeps no state between calls, and
 * failures surface as WSecurityEngineException codes 1020 or 1028.
 */
package cn.org.bjca.wsecx.soft.build;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.DESedeParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class WSexTDESymAlg implements IWSexSymAlg {
	@Override
	public byte[] encrypt(byte[] dataOrg, String phrase,int symAlg,int padding,byte[] iv)throws WSecurityEngineException {
		// The derivation uses no salt, so the same phrase always gives the same key; symAlg is
		// passed on, but the byte-key overload does not consult it.
		byte[] key = generateKey(phrase.toCharArray());
		return encrypt(dataOrg,key,symAlg,padding,iv);
	}

	@Override
	public byte[] encrypt(byte[] dataOrg, byte[] key,int symAlg, int padding,byte[] iv)throws WSecurityEngineException {
		if (dataOrg == null) {
			throw new WSecurityEngineException(
					1020, "对称算法数据为空"
							+ dataOrg);
		}
		// A 16-byte key gives two-key triple DES, with the first 8 bytes reused as the third key,
		// and a 24-byte key gives three-key; every other length is refused with code 1028.
		if ((key.length != 24) && (key.length != 16)) {
			throw new WSecurityEngineException(
					1028,
					"对称算法KEY算法长度异常" + key.length);
		}
		DESedeParameters dp = null;
		try {
			// DESedeParameters runs the library's own key checks, and any rejection it raises is
			// rewrapped as code 1028 carrying its message.
			dp = new DESedeParameters(key);
		} catch (Exception e) {
			throw new WSecurityEngineException(
					1028,
					"对称KEY异常:" + e.getMessage());
		}
		return encryptDESede(dataOrg, dp, padding, iv);
	}


	private byte[] encryptDESede(byte[] dataOrg, DESedeParameters param,int padding,byte[] iv) throws WSecurityEngineException {
		// padding 0: plain engine, 1: engine wrapped in a chaining mode
		PaddedBufferedBlockCipher cipher=null;
		// Both branches pad with the wrapper's default PKCS#7 padding, so this only chooses
		// whether blocks are chained; any other padding value is refused with 1028.
		if(padding == 1){
			cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new DESedeEngine()));
		}else if(padding == 0){
			cipher = new PaddedBufferedBlockCipher(new DESedeEngine());
		}else{
			throw new WSecurityEngineException(
					1028,
					"此算法PADDING不支持");
		}
		// With no IV the bare key parameters go to the cipher; a supplied IV must be 8 bytes, the
		// DES block size, for the CBC mode to accept it.
		if(iv==null)
			cipher.init(true, param);
		else
			cipher.init(true, new ParametersWithIV(param,iv));
		// For encryption this size is exact, because PKCS#7 always adds 1 to 8 bytes: 13 input
		// bytes give 16 and 16 give 24, so result needs no trimming.
		byte[] result = new byte[cipher.getOutputSize(dataOrg.length)];
		int l1 = cipher.processBytes(dataOrg, 0, dataOrg.length, result, 0);
		try {
			int l2 = cipher.doFinal(result, l1);
			l1 = l1 + l2;
		} catch (InvalidCipherTextException e) {
			throw new WSecurityEngineException(
					1028,
					"cryptoexception:" + e.getMessage());
		}
		return result;
	}

	@Override
	public byte[] decrypt(byte[] dataOrg, String phrase, int symAlg,int padding,byte[] iv) throws WSecurityEngineException {
		byte[] key = generateKey(phrase.toCharArray());
		return decrypt(dataOrg,key,symAlg,padding,iv);
	}

	@Override
	public byte[] decrypt(byte[] dataOrg, byte[] key, int symAlg,int padding,byte[] iv)throws WSecurityEngineException {
		if (dataOrg == null) {
			throw new WSecurityEngineException(
					1020, "对称算法数据为空"
							+ dataOrg);
		}
		if ((key.length != 24) && (key.length != 16)) {
			throw new WSecurityEngineException(
					1028,
					"对称算法KEY算法长度异常" + key.length);
		}
		DESedeParameters dp = null;
		try {
			dp = new DESedeParameters(key);
		} catch (Exception e) {
			throw new WSecurityEngineException(
					1028,
					"对称KEY异常:" + e.getMessage());
		}
		return decryptDESede(dataOrg, dp, padding, iv);
	}
	
	private byte[] decryptDESede(byte[] dataOrg, DESedeParameters param, int padding, byte[] iv) {
		// padding 0: plain engine, 1: engine wrapped in a chaining mode
		PaddedBufferedBlockCipher cipher=null;
		if(padding == 1){
			cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new DESedeEngine()));
		}else if(padding == 0){
			cipher = new PaddedBufferedBlockCipher(new DESedeEngine());
		}else{
			throw new WSecurityEngineException(
					1028,
					"此算法PADDING不支持");
		}
		if (iv == null)
			cipher.init(false, param);
		else {
			cipher.init(false, new ParametersWithIV(param, iv));
		}
		// For decryption this is only an upper bound: 16 ciphertext bytes reserve 16, but if the
		// last block ends in three pad bytes, doFinal strips them and l1 ends at 13.
		byte[] result = new byte[cipher.getOutputSize(dataOrg.length)];
		int l1 = cipher.processBytes(dataOrg, 0, dataOrg.length, result, 0);
		try {
			int l2 = cipher.doFinal(result, l1);
			l1 = l1 + l2;
			// copy only the actual plaintext bytes out of the output buffer
			ByteArrayInputStream bais = new ByteArrayInputStream(result);
			byte[] gets = new byte[l1];
			bais.read(gets, 0, l1);
			try{
				bais.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
			return gets;
		} catch (Exception e) {
			throw new WSecurityEngineException(
					1028, "cryptoexcept:"
							+ e.getMessage());
		}
	}

	@Override
	public ParamSym initParam(int symAlg,int padding) {
		ParamSym p=new ParamSym();
		// Both arguments are ignored; every call returns a fresh ParamSym tagged "DEST".
		p.setSymAlg("DEST");
		return p;
	}

	@Override
	public byte[] generateKey(char[] secret_key) {
		// PKCS#12 key derivation with SHA-1, no salt, one iteration
		SHA1Digest digest = new SHA1Digest();
		PKCS12ParametersGenerator pGen = new PKCS12ParametersGenerator(digest);
		// A null salt and an iteration count of 1 make the key a fixed function of the phrase;
		// PKCS12PasswordToBytes encodes each char as two big-endian bytes plus a two-byte zero
		// terminator.
		pGen.init(PBEParametersGenerator
				.PKCS12PasswordToBytes(secret_key), null,
				1);
		// 128 bits gives a 16-byte two-key triple DES key, which passes the length check in
		// encrypt and decrypt.
		KeyParameter key = (KeyParameter) pGen
				.generateDerivedParameters(128);
		DESedeParameters deskey = new DESedeParameters(key.getKey());
		return deskey.getKey();
	}

}
