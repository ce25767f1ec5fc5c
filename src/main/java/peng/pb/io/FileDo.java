package peng.pb.io;

import I.I_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

/**
 * 文件处理类，封装对文件的一些基本操作。
 * <p>支持基本的文件的读取，写入，获取编码，复制，删除等操作。</p>
 */
public class FileDo {
	
	/**
	 * 创建文件夹，folder为文件夹路径。
	 * @param folder 文件夹路径。
	 */
	public final void createFolder(String folder){
		// Existing paths, including an existing plain file, are left untouched; mkdirs also
		// creates every missing parent.
		File file = getFile(folder);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**
	 * 创建文件路径，path为文件路径，末尾可以有包含.的文件名，也可以没有文件名。
	 * @param path 文件路径。
	 */
	public final void createFolderPath(String path){
		// Separators are normalized first so the checks and index search below work on the system
		// form of the path.
		path = normalizeSeparators(path);//统一路径分隔符
		File file = getFile(path);
		//如果构造函数不能识别为绝对路径，以.结构的均默认为最后一个是文件名。
		if(path.indexOf('.') < 0 && !file.isAbsolute()){//构造函数默认xxx.yyyy为文件名，故此处先判断包含.的情况。
			createFolder(path);
		}else{
			// When nothing is found, lastIndexOf gives -1 and Math.max turns it into 0, so an
			// empty path is passed on.
			createFolder(path.substring(0, Math.max(0, path.lastIndexOf(I_2.I(156)))));//没有分隔符时无文件夹可建
		}
	}
	
	/**
	 * 创建文件夹，folder和fileName拼成完整路径。
	 * @param folder 文件夹路径。
	 * @param fileName 文件名。
	 */
	public final void createFolder(String folder, String fileName){ createFolder(getPath(folder, fileName)); }
	
	/**
	 * 判断文件夹是否存在。
	 * @param folder 文件夹路径。
	 * @param fileName 文件名。
	 * @return 文件夹是否存在。
	 */
	public final boolean hasFolder(String folder, String fileName){ return hasPath(getPath(folder, fileName)); }
	
	/**
	 * 判断文件路径是否存在。
	 * @param path 文件路径。
	 * @return 文件路径是否存在。
	 */
	public final boolean hasPath(String path){ return getFile(path).exists(); }
	
	/**
	 * 将内容输出到指定路径，已包含路径的文件，将会覆盖原文件。
	 * @param filePath 文件路径。
	 * @param fileContent 文件内容。
	 */
	public final void writeFile(String filePath, String fileContent){
		// The encoding comes from encodingOf, which reports the charset of a FileReader. That is
		// the platform default, not one detected from the file's contents.
		writeFile(filePath, fileContent, encodingOf(filePath));
	}
	
	public final void writeFile(String filePath, String fileContent, String encoding){
		PrintStream ps = openPrintStream(filePath, encoding);
		// println adds a line separator after the content. The PrintStream constructor truncates
		// an existing file first.
		ps.println(fileContent);
		closePrintStream(ps);
	}
	
	/**
	 * 将输入流写入到文件中，写入完成后会关闭输入流。
	 * @param filePath 文件路径。
	 * @param inputStream 输入流。
	 */
	public final void writeFile(String filePath, InputStream inputStream){
		// Uses a default buffer of 10000 bytes.
		writeFile(filePath, inputStream, 10000);
	}
	
	/**
	 * 将输入流写入到文件中，写入完成后会关闭输入流。
	 * @param filePath 文件路径。
	 * @param inputStream 输入流。
	 * @param length 缓冲区大小。
	 */
	public final void writeFile(String filePath, InputStream inputStream, int length){
		// write(byte[], ...) copies raw bytes, so the encoding chosen for this stream does not
		// change the copied content.
		PrintStream ps = openPrintStream(filePath);

		byte[] buffer = new byte[length];
		int len = 0;
		try {
			// A zero-length buffer makes read return 0 at once, so nothing is copied.
			while((len = inputStream.read(buffer)) > 0){
				ps.write(buffer, 0, len);
			}
			// PrintStream keeps write errors to itself. checkError flushes and reports them, and
			// the error is rethrown as an IOException carrying the path.
			if(ps.checkError()) throw new IOException(filePath);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			// Both streams are closed on every path, so callers must not reuse inputStream
			// afterwards.
			closeStream(inputStream);
			closePrintStream(ps);
		}
	}
	
	/**
	 * 将内容输出到指定文件夹下的指定文件名，已存在的文件将会被覆盖 。
	 * @param folder 文件夹路径。
	 * @param fileContent 文件内容。
	 * @param fileName 文件名。
	 */
	public final void writeFileByName(String folder, String fileContent, String fileName){
		writeFile(getPath(folder, fileName), fileContent);
	}
	
	/**
	 * 删除指定路径下的文件。如果指定文件夹，将递归删除所有文件及文件夹。
 	 * @param path 文件路径。
	 * @return 是否删除。
	 */
	public final boolean delete(String path){
		File file = getFile(path);
		// listFiles would follow a link to a directory. Skipping it removes only the link and
		// leaves the target's contents. listFiles is also null for plain files.
		File[] subfiles = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();//链接只删除链接本身
		if(subfiles != null){
			for(int i = 0; i < subfiles.length; i++){
				delete(subfiles[i].getPath());
			}
		}
		// Children go first because File.delete fails on a non-empty directory.
		boolean deleted = file.delete();
		if(!deleted && file.exists()){
			// The entry is queued for deletion at JVM exit, but false is still returned.
			file.deleteOnExit();//暂时删除不了的，在虚拟机退出时再删除
		}
		// Only the top entry's result is reported. Failures among children are not.
		return deleted;
	}
	
	/**
	 * 根据文件路径读取文件内容。
	 * @param path 文件路径。
	 * @param encoding 文件编码。
	 * @return 文件的内容，文件不存在时返回null。
	 */
	public final String readFile(String path, String encoding){
		String buff = null;
		if(hasPath(path)){
			StringBuffer sb = new StringBuffer();
			BufferedReader br = openBufferedReader(path, encoding);
			try {
				while(br.ready()){
					// readLine drops line terminators. Every line, the last included, is followed
					// by the string from I_2.I(153).
					sb.append(br.readLine()).append(I_2.I(153));
				}
			} catch (IOException e) {
				// The exception is printed and the text read so far is still returned.
				e.printStackTrace();
			} finally {
				closeBuffered(br);
			}
			buff = sb.toString();
		}
		
		return buff;
	}

	/**
	 * 根据文件路径读取文件内容，编码由encodingOf获取。
	 * @param path 文件路径。
	 * @return 文件的内容，文件不存在时返回null。
	 */
	public final String readFile(String path){
		
		return readFile(path, encodingOf(path));
	}
	
	/**
	 * 复制文件流，只支持文件夹对文件夹（srcFolder/* 拷贝到 desFolder）和文件对文件（srcFolder/file 到 desFolder/file）。
	 * @param srcPath 复制源路径。
	 * @param desPath 复制目标路径。
	 */
	public final void copy(String srcPath, String desPath){
		copyEntries(srcPath, desPath, true);
	}
	
	/**
	 * 真正执行复制的操作，递归调用。
	 * @param srcPath 源路径。
	 * @param desPath 目标路径。
	 * @param isOutermost 是否为最外层调用，为true时若目标是文件夹则复制到该文件夹下。
	 */
	private void copyEntries(String srcPath, String desPath, boolean isOutermost){
		File srcFile = getFile(srcPath);
		File desFile = getFile(desPath);
		
		// Non-null only for a directory, which is how folders are told apart from files here.
		File[] subFiles = srcFile.listFiles();
		if(subFiles != null){//如果是文件夹
			if(subFiles.length > 0){
				String subPath = "";
				for(int i = 0; i < subFiles.length; i++){
					// Child paths are built from names, so the source tree is mirrored under
					// desPath.
					subPath = File.separator + subFiles[i].getName();
					copyEntries(srcPath + subPath, desPath + subPath, false);
				}
			}else{
				// An empty source folder is recreated through createFolderPath, so its dot and
				// absolute-path rules decide what gets created.
				createFolderPath(desPath);
			}
		}else if(hasPath(srcPath) && srcFile.isFile()){//如果是文件
			// Only the outermost call redirects into an existing target folder. Nested calls
			// already carry full file paths.
			if(desFile.isDirectory() && isOutermost){
				desPath += File.separator + srcFile.getName();
			}

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(srcFile);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
			// writeFile closes fis once the copy ends.
			writeFile(desPath, fis);
		}
	}
	
	/**
	 * 移动文件，只支持文件夹对文件夹（srcFolder/* 拷贝到 desFolder）和文件对文件（srcFolder/file 到 desFolder/file）
	 * @param srcPath 移动原路径。
	 * @param desPath 移动目标路径。
	 */
	public final void move(String srcPath, String desPath){
		try{
			copy(srcPath, desPath);
			// delete runs only after copy returns. A RuntimeException from copy skips it, leaving
			// the source in place. The exception is printed, not rethrown.
			delete(srcPath);
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取读取文件所用的编码
	 * @param path 指定文件的路径
	 * @return 文件的编码
	 */
	private String encodingOf(String path){
		// This value is kept when the path is missing or the reader cannot be opened.
		String encoding = I_2.I(147);
		try {
			if(hasPath(path)){
				FileReader fr = openFileReader(path);
				// A null reader makes this throw; the catch below keeps the value set above.
				encoding = fr.getEncoding();
				closeReader(fr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encoding;
	}

	/**
	 * 关闭文件读取流
	 * @param fr 要关闭的流。
	 */
	private void closeReader(FileReader fr){
		try {
			fr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 关闭字符流。
	 * @param br 要关闭的流。
	 */
	private void closeBuffered(BufferedReader br){
		if(br != null){
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 关闭二进制流。
	 * @param is 要关闭的流。
	 */
	private void closeStream(InputStream is){
		try {
			if(is != null){
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭字节流。
	 * @param ps 要关闭的流。
	 */
	private void closePrintStream(PrintStream ps){
		if(ps != null){
			ps.flush();
			ps.close();
		}
	}
	
	/**
	 * 根据路径获取文件
	 * @param path 文件路径。
	 */
	public final File getFile(String path){
        path = normalizeSeparators(path);//统一路径分隔符
		return new File(path);
	}
	
	/**
	 * 统一文件路径分隔符，将路径中的/替换为系统的分隔符（Windows下为\）。
	 * @param path 要统一分隔符的路径。
	 * @return 返回替换分隔符后的路径。
	 */
	private String normalizeSeparators(String path){
		// Only '/' is replaced, so on systems whose separator is '/' the path is returned
		// unchanged.
		return path.replace('/', File.separatorChar);
	}

	/**
	 * 打开指定路径的文件读取流
	 * @param path 指定的文件路径
	 */
	private FileReader openFileReader(String path){
		// Folders on the path may be created as a side effect even when only reading.
		createFolderPath(path);//防止文件不存在导致异常
		
		FileReader fr = null;
		try {
			fr = new FileReader(getFile(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return fr;
	}
	
	/** 
	 * 以指定编码打开指定路径的文件读取流。
	 * @param path 指定的文件路径。
	 * @param encoding 文件编码。
	 * @return 返回文件内容的流。
	 */
   private BufferedReader  openBufferedReader(String path, String encoding){
		createFolderPath(path);//防止文件不存在导致异常
		
		BufferedReader br = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(getFile(path));
			br = new BufferedReader(new InputStreamReader(fis, encoding));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return br;
	}

	/**
	 * 打开指定路径下的输出流
	 * @param filePath 路径
	 * @param encoding 文件编码。
	 */
	private PrintStream openPrintStream(String filePath, String encoding) {
		// getAbsoluteFile comes first because getParent of a bare relative name such as "a.txt" is
		// null.
		createFolder(getFile(filePath).getAbsoluteFile().getParent());//防止文件夹不存在导致异常
		
		PrintStream ps = null;
		try {
			ps = new PrintStream(getFile(filePath), encoding);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return ps;
	}

	private PrintStream openPrintStream(String filePath){
		return openPrintStream(filePath, encodingOf(filePath));
	}
	
	/**
	 * 获取文件路径，以File.separator分隔文件夹和文件名，中间无空格。
	 * @param folder 文件夹路径，可以为相对或者绝对路径。
	 * @param fileName 文件名。
	 * @return 返回文件路径。形如 folder/fileName。
	 */
	private String getPath(String folder, String fileName){
		return folder + File.separator + fileName;
	}
	
}
