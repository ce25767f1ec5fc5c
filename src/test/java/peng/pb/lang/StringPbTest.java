/*
 * Checks StringPb.replace with one map whose keys overlap ("ab" and "abc"), covering case folding,
 * case-sensitive mode, the swapped map, an empty key and text with no key.
 */
package peng.pb.lang;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * StringPb的测试。
 */
public class StringPbTest {
	
	private Map<String, String> keyValue(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("ab", "X");
		map.put("abc", "Y");
		map.put("Cat", "dog");
		return map;
	}
	
	@Test
	public void replaceIgnoresCaseAndTakesLongestKey(){
		// "ABc" becomes Y because the longer key abc wins over ab, and "cat" and "CAT" match Cat
		// when case is ignored.
		assertEquals("Y dog X X dog", StringPb.replace(keyValue(), "ABc cat ab aB CAT"));
	}
	
	@Test
	public void replaceTellsCaseApartWhenAsked(){
		// With true, only the exact-case "ab" and "Cat" are replaced.
		assertEquals("ABc cat X aB dog", StringPb.replace(keyValue(), "ABc cat ab aB Cat", true));
	}
	
	@Test
	public void replaceInvertsMap(){
		// The second flag swaps the map, so X→ab, Y→abc and dog→Cat.
		assertEquals("ab abc Cat", StringPb.replace(keyValue(), "X Y dog", true, true));
	}
	
	/**
	 * The timeout catches an endless loop if the empty key matched at every position; the expected
	 * result shows that key ignored.
	 */
	@Test(timeout = 5000)
	public void replaceSkipsEmptyKey(){
		Map<String, String> map = keyValue();
		map.put("", "?");
		assertEquals("X c", StringPb.replace(map, "ab c"));
	}
	
	@Test
	public void replaceWithoutKeyGivesTextBack(){
		assertEquals("nothing here", StringPb.replace(keyValue(), "nothing here"));
	}
}
