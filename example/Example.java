/*
 * Demonstrates the library end to end. It adds, divides and rounds decimal strings with Math,
 * swaps a word through StringPb.replace, and writes a file under a fresh temporary path. It then
 * prints the file's contents and deletes the folder.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import peng.pb.io.FileDo;
import peng.pb.lang.Math;
import peng.pb.lang.StringPb;

/**
 * 示例：精确计算、多键替换、文件写入与读取。
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Math math = new Math();
		System.out.println("0.1 + 0.2 = " + math.add("0.1", "0.2"));
		System.out.println("1 / 8 = " + math.chu("1", "8"));
		System.out.println("sheRu(2.345, 2) = " + math.sheRu("2.345", 2));

		Map<String, String> map = new HashMap<String, String>();
		map.put("world", "世界");
		System.out.println(StringPb.replace(map, "Hello World"));

		// createTempFile reserves a unique name and deleting it frees that name, so writeFile can
		// create a folder there together with hello.txt.
		File folder = File.createTempFile("example", "");
		folder.delete();
		String path = folder.getPath() + "/hello.txt";
		FileDo fileDo = new FileDo();
		fileDo.writeFile(path, "你好");
		// print rather than println, because readFile already ends the text with a newline.
		System.out.print("read back: " + fileDo.readFile(path));
		fileDo.delete(folder.getPath());
	}
}
