/*
 * Keeps one string in a fixed file on external storage, written as AES hex text through AesCrypto.
 * saveData and readStoredData use that path, and writeEncryptedFile and readEncryptedFile work for
 * any path. Each of them first checks that storage is mounted. Failures are caught and come back
 * as false, null or nothing.
 */
package cn.welmefen.control.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class EncryptedFileStore {
	public static String readStoredData(Context context) {
		if (!EncryptedFileStore.isSdCardMounted())
			return null;

		String key = null;
		String path = Environment.getExternalStorageDirectory() + "/Android/data/gamevendor/UTMA_C.DAT";
		File f = new File(path);
		if (f.exists()) {
			// This is reached only when the file exists, so a missing file gives null and is not
			// created.
			key = readEncryptedFile(path);
		}
		return key;
	}

	public static void saveData(Context context, String data) {
		try {
			if (EncryptedFileStore.isSdCardMounted()) {
				String path = Environment.getExternalStorageDirectory() + "/Android/data/gamevendor/UTMA_C.DAT";
				File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/gamevendor/");
				if (!folder.exists())
					folder.mkdirs();
				EncryptedFileStore.writeEncryptedFile(data, path);
			}
		} catch (Exception e) {

		}
	}

	private static boolean isSdCardMounted() {
		/*
		 * 判断是否有sdcard设备 .
		 */
		try {
			String sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
		} catch (Exception excep) {
			excep.printStackTrace();
		}
		return false;
	}

	public static boolean writeEncryptedFile(String string, String file) {
		boolean result = false;
		if (EncryptedFileStore.isSdCardMounted()) {
			EncryptedFileStore.ensureFileExists(file);
			try {
				// Passing false opens the file for overwrite, so each save replaces the earlier
				// content. Empty input makes encrypt return null, write then throws, and the
				// method returns false.
				FileWriter fw = new FileWriter(new File(file), false);
				string = new AesCrypto().encrypt(string, "YOUR_AES_KEY_16B");
				fw.write(string);
				fw.flush();
				fw.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String readEncryptedFile(String file) {
		String string = null;
		if (EncryptedFileStore.isSdCardMounted()) {
			// This creates the folder and an empty file if they are missing, so a first read
			// returns "" instead of failing.
			EncryptedFileStore.ensureFileExists(file);
			try {
				BufferedReader br = new BufferedReader(new FileReader(new File(file)));
				String temp = null;
				StringBuffer sb = new StringBuffer();
				while ((temp = br.readLine()) != null) {
					sb.append(temp);
				}
				string = sb.toString();
				// Empty content is returned as "" without decrypting, and content that cannot be
				// decrypted comes back as null.
				if (string != null && !string.equals("")) {
					string = new AesCrypto().decrypt(string, "YOUR_AES_KEY_16B");
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return string;
	}

	private static boolean ensureFileExists(String file) {
		try {
			String path = file.substring(0, file.lastIndexOf("/") + 1);
			File dir = new File(path);
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
			dir = new File(file);
			if (!dir.exists() && !dir.isFile())
				dir.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
