package peng.pb.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileDo的测试，路径均以/分隔。
 */
public class FileDoTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private final FileDo fileDo = new FileDo();
	
	private String path(String name){
		return tmp.getRoot().getPath() + "/" + name;
	}
	
	@Test
	public void createFolder(){
		fileDo.createFolder(path("x/y"));
		fileDo.createFolder(path("x"), "z");
		assertTrue(new File(tmp.getRoot(), "x/y").isDirectory());
		assertTrue(fileDo.hasPath(path("x/y")));
		assertTrue(fileDo.hasFolder(path("x"), "z"));
		assertFalse(fileDo.hasPath(path("none")));
	}
	
	@Test
	public void writeThenReadText(){
		fileDo.writeFile(path("a/b/c.txt"), "first");
		fileDo.writeFile(path("a/b/c.txt"), "你好，世界\nline 2");
		assertTrue(new File(tmp.getRoot(), "a/b/c.txt").isFile());
		assertEquals("你好，世界\nline 2\n", fileDo.readFile(path("a/b/c.txt")));
	}
	
	@Test
	public void writeThenReadWithEncoding() throws Exception {
		fileDo.writeFile(path("gbk.txt"), "中文", "GBK");
		assertArrayEquals(("中文" + System.lineSeparator()).getBytes("GBK"), Files.readAllBytes(new File(tmp.getRoot(), "gbk.txt").toPath()));
		assertEquals("中文\n", fileDo.readFile(path("gbk.txt"), "GBK"));
	}
	
	@Test
	public void writeFromStream() throws Exception {
		byte[] data = "stream data longer than the buffer".getBytes("UTF-8");
		fileDo.writeFile(path("s/data.bin"), new ByteArrayInputStream(data), 3);
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "s/data.bin").toPath()));
	}
	
	@Test
	public void writeFileByName(){
		fileDo.writeFileByName(path("n"), "text", "f.txt");
		assertEquals("text\n", fileDo.readFile(path("n/f.txt")));
	}
	
	@Test
	public void readMissingGivesNull(){
		assertNull(fileDo.readFile(path("missing.txt")));
	}
	
	@Test
	public void copy(){
		fileDo.writeFile(path("src/top.txt"), "top");
		fileDo.writeFile(path("src/sub/deep.txt"), "deep");
		fileDo.copy(path("src"), path("des"));
		assertEquals("top\n", fileDo.readFile(path("des/top.txt")));
		assertEquals("deep\n", fileDo.readFile(path("des/sub/deep.txt")));
		
		fileDo.copy(path("src/top.txt"), path("other.txt"));
		assertEquals("top\n", fileDo.readFile(path("other.txt")));
		
		fileDo.createFolder(path("into"));
		fileDo.copy(path("src/top.txt"), path("into"));
		assertEquals("top\n", fileDo.readFile(path("into/top.txt")));
	}
	
	@Test
	public void move(){
		fileDo.writeFile(path("from/m.txt"), "moved");
		fileDo.move(path("from"), path("to"));
		assertEquals("moved\n", fileDo.readFile(path("to/m.txt")));
		assertFalse(new File(tmp.getRoot(), "from").exists());
	}
	
	@Test
	public void deleteFolderWithFiles(){
		fileDo.writeFile(path("d/e/f.txt"), "f");
		fileDo.writeFile(path("d/g.txt"), "g");
		assertTrue(fileDo.delete(path("d")));
		assertFalse(new File(tmp.getRoot(), "d").exists());
	}
	
	@Test
	public void bareFileName(){
		String name = "FileDoTest-" + System.nanoTime() + ".txt";
		try {
			fileDo.writeFile(name, "bare");
			assertTrue(new File(name).isFile());
			assertEquals("bare\n", fileDo.readFile(name));
		} finally {
			new File(name).delete();
		}
	}
}
