/*
 * Keeps SDK data on external storage: it creates the gamebox directory tree, writes and reads text
 * files encrypted with AesHexCipher under one fixed key, and stores init and UTMA data at fixed
 * paths under Android/data/gamebox. Account data is read through UserInfoFile from a per-package
 * properties file, falling back to an older USER.DAT only when the newer file is absent. File
 * operations first check that external storage is mounted, and otherwise return null, an empty
 * string or false, or do nothing. It also builds cache file paths and launches the system
 * installer for an APK.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import cn.draritro.sdk.entry.AccountInfo2;

public class SdCardStorage {
    public static final String logTag = SdCardStorage.class.getSimpleName();

	/**
	 * Assigned before the mkdir attempt, so it stays null only when storage was not mounted when
	 * createAppDirectories ran.
	 */
	private static File appDir;

	public static void createAppDirectories() {
        DebugLog.logObject("init director");
		String state = android.os.Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
            DebugLog.logObject("sdcard not mounted---------------");
            Log.d("storage", "sdcard not mounted -----------");
			return;
		}

        // Creates <external root>/gamebox and then its cache subdirectory; a plain file already at
        // the directory path makes mkdir fail, which is logged and ends the method.
        appDir = new File(Environment.getExternalStorageDirectory(), "gamebox");
        if (!appDir.exists() || appDir.isFile()) {
            if (!appDir.mkdir()) {
                DebugLog.logObject("创建playhub目录失败");
                return;
            }
        }
        File parent2 = new File(appDir, "cache");
        if (!parent2.exists() || parent2.isFile()) {
            if (!parent2.mkdir()) {
                DebugLog.logObject("创建cache目录失败");
            }
        }
	}

    private static boolean ensureParentFile(String fileName) {

        try {
            DebugLog.logObjectWithTag(logTag, "fileName =" + fileName);
            // Keeps everything up to and including the last '/', e.g. "/a/b/c.dat" gives "/a/b/".
            String parent = fileName.substring(0, fileName.lastIndexOf("/") + 1);

            File parentFile = new File(parent);
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                parentFile.mkdirs();
            }

            File dataFile = new File(fileName);
            // When the data file does not exist, an empty one is created, so readEncryptedFile on
            // a missing path leaves an empty file behind and returns an empty string.
            if (!dataFile.exists() && !dataFile.isFile()) {
                File tmp = new File(dataFile.getAbsolutePath() + System.currentTimeMillis());
                dataFile.renameTo(tmp);
                tmp.delete();
                dataFile.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both callers ignore the result.
        return false;
    }

    private static boolean isSdCardReady() {
        boolean result = false;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                result = true;
            } else {
                DebugLog.logObjectWithTag(logTag, "SDCard无法正常使用...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	//get cache file by url
	public static File getCacheFile(int iconIdentifyCode, String url) {
		if (!isSdCardMounted() || (url == null)) {
			return null;
		}
		if (appDir == null) {
			createAppDirectories();
			if (appDir == null) {
				return null;
			}	
		}
		
		// The file sits in Android/data/gamebox/cache, not in the gamebox/cache directory created
		// above, and neither the directory nor the file is created here.
		File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/gamebox/", "cache");
		// e.g. code 7 and a url ending in "/img/icon.png" give "_7_icon.png"; a url with no '/' is
		// used whole.
		String urlLastName = "_" + iconIdentifyCode + "_" + url.substring(url.lastIndexOf("/") + 1);
		File cacheFile = new File(dir, urlLastName);
		return cacheFile;
	}

    public static void installApk(Context context, File apkFile) {
        DebugLog.logObject("安装包 ---> " + apkFile);

		if (context == null)
		{
			return;
		}
		if (apkFile == null)
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The file URI and the APK MIME type hand the file to the system installer;
		// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

    }


    public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
    public static boolean isApkFile(File file) {
        // The ".apk" suffix check is case-sensitive.
        if (file == null || !file.exists() || !file.isFile() || !file.getName().endsWith(".apk")) {
            return false;
        }
        return true;
    }

    public static boolean writeEncryptedFile(String data, String path) {
        boolean result = false;
        if (isSdCardReady()) {
            ensureParentFile(path);
            try {
                File file = new File(path);
                // Opening with append=false truncates the file before encryption runs; if
                // encryptToHex returns null, as it does for empty data, write throws, the
                // exception is caught, and the method returns false with the file left empty.
                FileWriter fileWriter = new FileWriter(file, false);
                AesHexCipher aesHexCipher = new AesHexCipher();
                data = aesHexCipher.encryptToHex(data, "PLACEHOLDER_KEY!");
                fileWriter.write(data);
                fileWriter.flush();
                fileWriter.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String readEncryptedFile(String path) {
        String result = null;
        if (isSdCardReady()) {
            ensureParentFile(path);
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
                StringBuffer fileContent = new StringBuffer();
                String line;
                // Lines are joined without separators, which matches the single-line hex that
                // writeEncryptedFile writes.
                while ((line = reader.readLine()) != null) {
                    fileContent.append(line);
                }
                result = fileContent.toString();
                if (result != null) {
                    // An empty file is returned as an empty string without decryption; a
                    // decryption failure yields null.
                    if (!result.equals("")) {
                        AesHexCipher aesHexCipher = new AesHexCipher();
                        result = aesHexCipher.decryptFromHex(result, "PLACEHOLDER_KEY!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void saveInitData(Context context, String initData){
        if(isSdCardReady()){
			String name = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/INIT.DAT";
			// writeEncryptedFile creates the parent directories and the file when needed.
			if (!writeEncryptedFile(initData, name)) {
                DebugLog.logObject("init save data faile");
			}
        } else {
            DebugLog.logObject("init save data faile no sd");
        }
    }

	public static String readInitData(Context context){
        String result = "";
		if (isSdCardReady()) {
            String name = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/INIT.DAT";
            File dataFile = new File(name);

            // Returns an empty string when storage is unavailable or the file is missing, and null
            // when decryption fails.
            if (dataFile.exists() && dataFile.isFile()) {
                result = readEncryptedFile(name);
            }
        } else {
            DebugLog.logObject("init save data faile no sd");
        }
        return result;
	}

    public static AccountInfo2 readUserInfoByName(Context context, String userName) {
        AccountInfo2 result = null;
        // The newer file sits directly under the package name at the storage root; USER.DAT is
        // read only when that file does not exist, even if the newer file holds no matching
        // account.
        String fileName = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "kkk_user_info.properties";
        if (isSdCardReady()) {
            if (new File(fileName).exists()) {
                UserInfoFile userInfoFile = UserInfoFile.open(fileName);
                result = userInfoFile.readAccountByName(context, userName);
            } else {
                DebugLog.logObject("新版公共用户数据");
                String oldFileName = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/USER.DAT";
                if (new File(oldFileName).exists()) {
                    UserInfoFile oldUserInfoFile = UserInfoFile.open(oldFileName);
                    result = oldUserInfoFile.readAccountByName(context, userName);
                }
            }
        }
        return result;
    }

    public static AccountInfo2 readUserInfo(Context context) {
        String fileName = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "kkk_user_info.properties";
        AccountInfo2 result = null;
        if (isSdCardReady()) {
            if (new File(fileName).exists()) {
                UserInfoFile userInfoFile = UserInfoFile.open(fileName);
                result = userInfoFile.readAccount(context);
            } else {
                DebugLog.logObject("新版公共用户数据");
                String oldFileName = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/USER.DAT";
                if (new File(oldFileName).exists()) {
                    UserInfoFile oldUserInfoFile = UserInfoFile.open(oldFileName);
                    result = oldUserInfoFile.readAccount(context);
                }
            }
        }
        return result;
    }

    public static String readUtmaData(Context context) {
        String result = null;
        if (isSdCardReady()) {
            String name = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/UTMA.DAT";
            File file = new File(name);
            // Unlike readInitData, the result is null, not empty, when storage or the file is
            // missing.
            if (file.exists()) {
                result = readEncryptedFile(name);
            }
        }
        return result;
    }

    public static void saveUtmaData(Context context, String data){
        // Any exception is swallowed; writeEncryptedFile creates the parent directories through
        // ensureParentFile.
        try {
            if(isSdCardReady()){
                String name = Environment.getExternalStorageDirectory() + "/Android/data/gamebox/UTMA.DAT";
                File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/gamebox/");
                if (file.exists()) {
                    file.mkdirs();
                }
                writeEncryptedFile(data, name);
            }
        } catch (Exception e){
        }
	}
}
