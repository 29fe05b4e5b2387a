/*
 * Wraps the WSecurityEnginePackage container in static helpers for the current key-container name,
 * device PIN setup, login and key-pair work. The current container name is kept in the engine's
 * data store under the key BJCAENVSN: setCurConstainer writes it, getAlias reads it back, and
 * setCurConstainer then passes the value read back to setContainerName. Most methods return the
 * engine's integer status unchanged, and the two that catch WSecurityEngineException print the
 * trace and return a default value.
 */
package cn.org.bjca.sdk.core.utils;

import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.io.UnsupportedEncodingException;

public class WsecxUtils {
    /**
     * 获取当前密钥容器名称
     *          存放在data 里面 BJCAENVSN 作为key
     */
    public static String getAlias() {
        byte[] data = WSecurityEnginePackage.getConstainer().loadWSecXDataInterface()
                .readData("BJCAENVSN");
        if (data != null) {
            // Decodes with the platform default charset; returns null when no name has been
            // stored.
            return new String(data);
        }
        return null;
    }

    public static int initKey(String pwd) {
        // Passes the PIN and the fixed value 9 straight to initDevice and returns its status code.
        return WSecurityEnginePackage.getConstainer().loadWSecXDevicePinInterface()
                .initDevice("eEVUTXhFVE0=", "eEVUTXhFVE0=",pwd, 9);
    }
    public static int loginKey(String pwd){
        return WSecurityEnginePackage.getConstainer().login(pwd);
    }
    public static int generateKeyPair(String container, String algName){
        int genRtn=-1;
        try {
            // Removes any existing container with the same name before generating into it.
            WSecurityEnginePackage.getConstainer().loadWSecXDevicePinInterface().deleteContainer(container);
            int alg = algCodeCssAlgName(algName);
            // genRtn stays -1 if the engine throws during the delete or the generation.
            genRtn = WSecurityEnginePackage.getConstainer().loadWSecXCertContainerInterface().generateKeyPair(container,alg);
        } catch (WSecurityEngineException e) {
            e.printStackTrace();
        }
        return  genRtn;
    }
    /**
     * 将算法代码转换为生成密钥对所用的算法标识
     */
    public static int algCodeCssAlgName(String algCode) {
        // Example: "1" or "2" gives 1, "3" or "4" gives 2, "5" gives 3, and any other code also
        // gives 1. A null code throws, since equals is called on it.
        int alg = 1;

        if (algCode.equals("1") || algCode.equals("2")) {
            alg = 1;
        } else if (algCode.equals("3")) {
            alg = 2;
        } else if (algCode.equals("4")) {
            alg = 2;
        } else if (algCode.equals("5")) {
            alg = 3;
        }

        return alg;
    }

    /**
     * 获取公钥
     */
    public static String getPublicKey(String container, int algName){
       return WSecurityEnginePackage.getConstainer().loadWSecXAppInterface().getPubKey(container,algName);
    }

    /**
     * 设置当前密钥容器
     */
    public static boolean setCurConstainer(String containerName){
        int ret = -1;
        boolean mRet = true;
        try {
            ret = WSecurityEnginePackage.getConstainer().loadWSecXDataInterface().writeData("BJCAENVSN", containerName.getBytes("UTF-8"));
            // Reads back the name just written, so the engine's container name matches what the
            // store now holds.
            WSecurityEnginePackage.getConstainer().setContainerName(getAlias());
            // A write status of -1 or an engine exception returns false.
            if(ret == Integer.valueOf("-1")){
                mRet = false;
            }
        } catch (WSecurityEngineException e) {
            e.printStackTrace();
            mRet = false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mRet;
    }
}
