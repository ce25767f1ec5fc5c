/*
 * Exercises FileDo against a JUnit TemporaryFolder, building every path under its root with
 * path(). Each test writes through FileDo, then checks the result with java.io.File or Files or by
 * reading back through FileDo. Text read back always ends with "\n" after the last line. One test
 * launches this class's main in a separate JVM to check what remains on disk after that JVM exits.
 */
package peng.pb.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileDo的测试，路径均以/分隔。
 */
public class FileDoTest {
	
	/**
	 * The rule creates a new root before each test and removes it afterwards, so tests never see
	 * each other's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private final FileDo fileDo = new FileDo();
	
	private String path(String name){
		return tmp.getRoot().getPath() + "/" + name;
	}
	
	@Test
	public void createFolder(){
		// The one-argument form must also create the missing parent x, while the two-argument form
		// creates z inside x.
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
		// The second write must replace "first" rather than append, and the first write must
		// create the missing a/b folders.
		fileDo.writeFile(path("a/b/c.txt"), "你好，世界\nline 2");
		assertTrue(new File(tmp.getRoot(), "a/b/c.txt").isFile());
		assertEquals("你好，世界\nline 2\n", fileDo.readFile(path("a/b/c.txt")));
	}
	
	@Test
	public void writeThenReadWithEncoding() throws Exception {
		fileDo.writeFile(path("gbk.txt"), "中文", "GBK");
		// With a charset given, the bytes on disk use that charset and end with
		// System.lineSeparator(), although readFile returns "\n".
		assertArrayEquals(("中文" + System.lineSeparator()).getBytes("GBK"), Files.readAllBytes(new File(tmp.getRoot(), "gbk.txt").toPath()));
		assertEquals("中文\n", fileDo.readFile(path("gbk.txt"), "GBK"));
	}
	
	@Test
	public void writeFromStream() throws Exception {
		byte[] data = "stream data longer than the buffer".getBytes("UTF-8");
		// The 34-byte input passes through a buffer of size 3, giving 11 full chunks and a final
		// chunk of 1 byte, so a lost partial chunk would make the arrays differ.
		fileDo.writeFile(path("s/data.bin"), new ByteArrayInputStream(data), 3);
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "s/data.bin").toPath()));
	}
	
	@Test
	public void writeFileByName(){
		// The folder and the file name are given separately and joined into n/f.txt.
		fileDo.writeFileByName(path("n"), "text", "f.txt");
		assertEquals("text\n", fileDo.readFile(path("n/f.txt")));
	}
	
	@Test
	public void readMissingGivesNull(){
		// A missing file yields null instead of an exception.
		assertNull(fileDo.readFile(path("missing.txt")));
	}
	
	@Test
	public void copy(){
		fileDo.writeFile(path("src/top.txt"), "top");
		fileDo.writeFile(path("src/sub/deep.txt"), "deep");
		// Copying a folder is recursive, so the nested sub/deep.txt must arrive too.
		fileDo.copy(path("src"), path("des"));
		assertEquals("top\n", fileDo.readFile(path("des/top.txt")));
		assertEquals("deep\n", fileDo.readFile(path("des/sub/deep.txt")));
		
		fileDo.copy(path("src/top.txt"), path("other.txt"));
		assertEquals("top\n", fileDo.readFile(path("other.txt")));
		
		fileDo.createFolder(path("into"));
		// When the target is an existing folder, the file lands inside it under its own name.
		fileDo.copy(path("src/top.txt"), path("into"));
		assertEquals("top\n", fileDo.readFile(path("into/top.txt")));
	}
	
	@Test
	public void move(){
		fileDo.writeFile(path("from/m.txt"), "moved");
		fileDo.move(path("from"), path("to"));
		assertEquals("moved\n", fileDo.readFile(path("to/m.txt")));
		// After a move the source folder must no longer exist.
		assertFalse(new File(tmp.getRoot(), "from").exists());
	}
	
	@Test
	public void moveKeepsSourceWhenWriteFails(){
		Assume.assumeTrue(new File("/dev/full").exists());//写入/dev/full总是失败
		fileDo.writeFile(path("keep.txt"), "keep");
		// The write to the target fails, and the test expects the source to survive, so move may
		// delete only after the copy succeeds.
		fileDo.move(path("keep.txt"), "/dev/full");
		assertEquals("keep\n", fileDo.readFile(path("keep.txt")));
	}
	
	@Test
	public void copyOfUnreadableSourceLeavesTarget(){
		fileDo.writeFile(path("locked.txt"), "locked");
		fileDo.writeFile(path("target.txt"), "kept");
		File locked = new File(tmp.getRoot(), "locked.txt");
		Assume.assumeTrue(locked.setReadable(false) && !locked.canRead());//root仍然可读
		try {
			// The copy must throw, and the target must keep "kept", so the target may not be
			// opened for writing before the source is read.
			fileDo.copy(path("locked.txt"), path("target.txt"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("kept\n", fileDo.readFile(path("target.txt")));
		}
	}
	
	@Test
	public void deleteFolderWithFiles() throws Exception {
		fileDo.writeFile(path("d/e/f.txt"), "f");
		fileDo.writeFile(path("d/g.txt"), "g");
		fileDo.writeFile(path("outside/o.txt"), "o");
		Files.createSymbolicLink(new File(tmp.getRoot(), "d/link").toPath(), new File(tmp.getRoot(), "outside").toPath());
		assertTrue(fileDo.delete(path("d")));
		assertFalse(new File(tmp.getRoot(), "d").exists());
		assertTrue(new File(tmp.getRoot(), "outside/o.txt").isFile());
	}
	
	/**
	 * 由deleteThenWriteSurvivesExit在另一个虚拟机中运行：删除文件后在同一路径写入新文件。
	 */
	public static void main(String[] args){
		FileDo fileDo = new FileDo();
		fileDo.writeFile(args[0], "old");
		// After the delete, the same path is written again; the parent test then expects "new" to
		// remain once this JVM exits, so delete must leave nothing pending that removes the path
		// at exit.
		fileDo.delete(args[0]);
		fileDo.writeFile(args[0], "new");
	}
	
	@Test
	public void deleteThenWriteSurvivesExit() throws Exception {
		// This uses the launcher of the running JRE and passes the current class path, so the
		// child process finds FileDo and this class.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), FileDoTest.class.getName(), path("again.txt")).inheritIO().start();
		// An exit code of 0 means main finished without throwing.
		assertEquals(0, process.waitFor());
		assertEquals("new\n", fileDo.readFile(path("again.txt")));
	}
	
	@Test
	public void bareFileName(){
		// nanoTime keeps the name unique in the working directory, where these files are created.
		String name = "FileDoTest-" + System.nanoTime();
		try {
			// The path has no parent folder, and the version without an extension must still
			// become a file, not a folder.
			fileDo.writeFile(name + ".txt", "bare");
			assertTrue(new File(name + ".txt").isFile());
			assertEquals("bare\n", fileDo.readFile(name + ".txt"));
			fileDo.writeFile(name, "no extension");
			assertTrue(new File(name).isFile());
			assertEquals("no extension\n", fileDo.readFile(name));
		} finally {
			new File(name + ".txt").delete();
			new File(name).delete();
		}
	}
}
