package com.garritia.smarthomeapi.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 描述：文件管理器
 */
public class FileManager {

	private Context  context;
	private static FileManager instance = null;

	// 构造器
	public FileManager(Context context) {
		this.context = context;
	}

	/***
	 * 
	 * 描述： 获取实例
	 * 
	 * @param context
	 * @return FileMangager
	 */
	public static FileManager getInstance(Context context) {

		if (instance == null) {
			instance = new FileManager(context);
		}
		return instance;
	}

	/***
	 * 
	 * 描述：写入文件
	 * 
	 * @param path
	 *            文件路径
	 * @param dataIn
	 *            文件内容
	 * @param append
	 *            是否以追加模式写入
	 * @return boolean 始终返回false
	 */
	public static boolean writeFile(String path, byte[] dataIn, boolean append) {

		// Missing or zero-length files are created first, together with their parent directories.
		// The result is always false, so callers cannot tell success from an IOException, which is
		// only printed.
		path = normalizePath(path);

		if (!isNonEmpty(path)) {

			createFile(path);
		}

		FileOutputStream fos = null;

		try {

			fos = new FileOutputStream(new File(path), append);

			fos.write(dataIn);

			if (fos != null) {
				fos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/***
	 * 
	 * 描述：删除文件
	 * 
	 * @param path
	 *            文件路径
	 * @return boolean 是否删除成功
	 */
	public static boolean deleteFile(String path) {

		path = normalizePath(path);

		File file = new File(path);

		return file.delete();
	}

	/***
	 * 
	 * 描述： 读取文件内容
	 * 
	 * @param path
	 *            文件路径
	 * @return byte[] 文件对应的byte数据
	 * @throws IOException
	 */
	public static byte[] readFile(String path) throws IOException {

		// Returns null, not an empty array, when the file is missing or has zero length.
		path = normalizePath(path);

		if (!isNonEmpty(path)) {
			return null;
		}

		byte[] result = null;

		File file = new File(path);

		if (file.length() > Integer.MAX_VALUE) {

			throw new IOException("文件过大,请保证文件大小小于" + Integer.MAX_VALUE);
		}

		FileInputStream fis = null;

		try {

			result = new byte[(int) file.length()];

			fis = new FileInputStream(file);

			fis.read(result);

		} catch (IOException e) {

			e.printStackTrace();
			throw e;
		} finally {

			if (fis != null) {

				try {

					fis.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/***
	 * 
	 * 描述：文件是否存在且有内容
	 * 
	 * @param path
	 *            文件路径
	 * @return
	 */
	public static boolean hasContent(String path) {

		path = normalizePath(path);

		return isNonEmpty(path);
	}

	/***
	 * 
	 * 描述：文件是否不为空
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isNonEmpty(String path) {

		return getFileLength(path) > 0;
	}

	/***
	 * 
	 * 描述：获取文件长度
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件长度
	 */
	public static long getFileLength(String path) {

		File file = new File(path);

		return file.length();
	}

	/***
	 * 
	 * 描述：创建文件
	 * 
	 * @param path
	 *            文件路径
	 * @return boolean 是否成功创建
	 */
	public static boolean createFile(String path) {

		try {

			// A path ending in "/" is treated as a directory. A path that already has content
			// returns true and is left untouched.
			if (!isNonEmpty(path)) {

				String lastKey = "/";

				if (lastKey.equals(path
						.substring(path.length() - lastKey.length()))) {

					createDirs(path);
				} else {

					// Paths from normalizePath always contain "/", so the parent directory is
					// everything before the last one.
					String parentDir = path.substring(0,
							path.lastIndexOf("/"));

					createDirs(parentDir);

					File file = new File(path);

					file.createNewFile();
				}
				return true;
			} else {

				return true;
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return false;
	}

	/***
	 * 
	 * 描述：创建文件夹
	 * 
	 * @param path
	 *            文件夹路径
	 * @return boolean 是否创建成功
	 */
	public static boolean createDirs(String path) {

		File dirs = new File(path);

		return dirs.mkdirs();
	}

	/***
	 * 
	 * 描述：标准化路径名
	 * 
	 * @param path
	 * @return
	 */
	public static String normalizePath(String path) {

		// Turns backslashes into slashes, drops empty segments, always starts with one "/" and
		// keeps a trailing slash: "a\b//c/" gives "/a/b/c/". An empty path throws on substring.
		path = path.replace("\\", "/");

		String[] list = path.split("/");

		StringBuffer sb = new StringBuffer();

		for (String string : list) {

			if (string == null || "".equals(string)) {
				continue;
			}

			sb.append("/");
			sb.append(string);
		}

		if ("/".equals(path.substring(path.length() - 1))) {

			sb.append("/");
		}

		return sb.toString();
	}

	public void writePrivateString(String str, String fileName, int mode) {

		byte[] data = new byte[0];

		try {

			data = str.getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		writePrivateBytes(data, fileName, mode);
	}

	/**
	 * mode is passed straight to Context.openFileOutput, e.g. MODE_PRIVATE or MODE_APPEND.
	 */
	public void writePrivateBytes(byte[] datas, String fileName, int mode) {

		try (FileOutputStream fos = context.openFileOutput(fileName, mode)) {
			fos.write(datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the file exists and is non-empty.
	 */
	public boolean hasPrivateFile(String name) {

		return hasContent(context.getFilesDir().getAbsolutePath() + "/" + name);
	}

	/**
	 * Writes a file to the private application memory
	 * 
	 * @param dataIn
	 *            The data to write
	 * @param name
	 *            The file path/name
	 * @param append
	 *            If it should append the data to the existing when it already
	 *            exists
	 * @return Always false
	 */
	public boolean writePrivateFile(byte[] dataIn, String name, boolean append) {

		return writeFile(
				context.getFilesDir().getAbsolutePath() + "/" + name, dataIn,
				append);
	}

	public byte[] readPrivateFile(String name) throws IOException {

		return readFile(context.getFilesDir().getAbsolutePath() + "/" + name);
	}

	/**
	 * Reads a file from the private application memory
	 * 
	 * @param name
	 *            The file name/path
	 * @return The readed file content as a string
	 */
	public String readPrivateString(String name) throws IOException {

		byte[] data = readPrivateFile(name);

		if (data != null && data.length > 0) {

			// Decoded with the platform default charset, whereas writePrivateString encodes UTF-8.
			return new String(data);
		}

		// Missing and empty files both give "".
		return "";
	}

	/**
	 * Deletes a file from the private application memory
	 * 
	 * @param name
	 *            The file name
	 * @return true if the file was deleted
	 */
	public boolean deletePrivateFile(String name) {

		return deleteFile(context.getFilesDir().getAbsolutePath() + "/" + name);
	}

}
