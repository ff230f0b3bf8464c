package app.idcard.recognize;

import java.io.File;

/**
 * 识别服务提供工具类文件
 * 
 * 
 */
public class RecognizerUtils {
	
	
	
	/**
	 * 根据标准库的错误码返回不同信息
	 * 
	 * @param errorCode 错误码
	 * @return 错误码对应的信息，未知错误码返回null
	 */
	public static String getErrorMessage(int errorCode) {
		// Codes that are not listed, including 1 and -4, return null, so callers must check for
		// null before showing the text.
		String info = null;
		switch (errorCode) {
		// 错误码为0，初始化成功
		case 0:
			info = "初始化成功";
			break;

		// 错误码为-1或102，AppKEY错误
		case -1:
		case 102:
			info = "AppKEY错误";
			break;

		// 错误码为-2或101，包名有误
		case -2:
		case 101:
			info = "包名有误";
			break;

		// 错误码为-3或103，超出时间限制
		case -3:
		case 103:
			info = "超过时间限制";
			break;

		// 错误码为104，超出认证设备个数
		case 104:
			info = "达到设备限制";
			break;

		// 错误码为201，签名有误
		case 201:
			info = "签名有误";
			break;

		// 错误码为202，其他错误
		case 202:
			info = "其他错误";
			break;

		// 错误码为203，服务器错误
		case 203:
			info = "服务器错误";
			break;

		// 错误码为204，网络错误
		case 204:
			info = "网络错误";
			break;

		// 错误码为205，包名或签名错误
		case 205:
			info = "包名/签名错误";
			break;

		default:
			break;
		}
		return info;
	}
	/**
	 * 删除文件夹以及目录下的文件和文件夹 Delete folders and files in directory
	 * 
	 * @param file 要删除的目录
	 */
	public static void deleteRecursively(File file) {
		// File.list() returns null for a plain file or a missing path, so only existing
		// directories get past this check.
		if (file != null && file.list() != null) {
			if (file.isFile() || file.list().length == 0) {
				file.delete();
			} else {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);// Recursively delete sub-directories and sub-files under a file list
					// Plain-file children are deleted here, because the recursive call returns at
					// once for them.
					files[i].delete();
				}
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}
}
