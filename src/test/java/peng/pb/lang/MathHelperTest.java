/*
 * Checks that MathHelper.isNum accepts decimals and negatives but rejects letters and the empty
 * string.
 */
package peng.pb.lang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * MathHelper的测试。
 */
public class MathHelperTest {
	
	@Test
	public void isNum(){
		assertTrue(MathHelper.isNum("3.14"));
		assertTrue(MathHelper.isNum("-12"));
		assertFalse(MathHelper.isNum("abc"));
		assertFalse(MathHelper.isNum(""));
	}
}
