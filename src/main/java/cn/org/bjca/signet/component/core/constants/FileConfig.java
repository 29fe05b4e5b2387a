package cn.org.bjca.signet.component.core.constants;

/**
 * Folders on external storage of the offline signatures waiting for upload. OfflineSignTask
 * writes under ROOT_DIR and OfflineCertTask reads under STORAGE_DIR, so both name one folder.
 */
public interface FileConfig {
    String ROOT_DIR = "/SignetSDK/offlineSign";
    String STORAGE_DIR = ROOT_DIR;
}
