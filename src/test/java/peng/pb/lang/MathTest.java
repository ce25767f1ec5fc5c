/*
 * Checks Math's string arithmetic against hand-computed or BigDecimal values, comparing
 * numerically through assertNum. The cases cover every sign combination, 30-digit operands,
 * repeating quotients, half-up rounding, zero, division by zero and non-numeric input.
 */
package peng.pb.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Math的测试，期望值由手算或BigDecimal得出。
 */
public class MathTest {
	
	private final Math math = new Math();
	
	/**
	 * Both operands have 30 integer digits, beyond what long or double holds exactly, and they
	 * differ in sign and scale.
	 */
	private static final String BIG1 = "123456789012345678901234567890.123";
	private static final String BIG2 = "-987654321098765432109876543210.45";
	
	/**
	 * 按数值比较，整数结果可以以小数点结尾。
	 */
	private void assertNum(String expected, String actual){
		// compareTo returns 0 for 2.5 and 2.50 where equals would not, and the message shows both
		// values.
		assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual)));
	}
	
	@Test
	public void add(){
		assertNum("3.75", math.add("1.25", "2.5"));
		assertNum("-0.2", math.add("-0.5", "0.3"));
		assertNum("-0.5", math.add("0.7", "-1.2"));
		assertNum("-3.75", math.add("-1.5", "-2.25"));
		assertNum(new BigDecimal(BIG1).add(new BigDecimal(BIG2)).toPlainString(), math.add(BIG1, BIG2));
	}
	
	@Test
	public void minus(){
		assertNum("-0.3", math.minus("1.2", "1.5"));
		assertNum("-0.1", math.minus("0.1", "0.2"));
		// The fractional parts need a borrow: 10.05 - 3.1 = 6.95.
		assertNum("6.95", math.minus("10.05", "3.1"));
		assertNum("7.5", math.minus("5", "-2.5"));
		assertNum("-4.25", math.minus("-3", "1.25"));
	}
	
	@Test
	public void multiply(){
		assertNum("0.02", math.multiply("0.1", "0.2"));
		assertNum("0.0001", math.multiply("0.01", "0.01"));
		assertNum("-3", math.multiply("-1.5", "2"));
		assertNum("0.1", math.multiply("-0.25", "-0.4"));
		assertNum(new BigDecimal(BIG1).multiply(new BigDecimal(BIG2)).toPlainString(), math.multiply(BIG1, BIG2));
	}
	
	@Test
	public void chu(){
		assertNum("0.04", math.chu("1", "25"));
		assertNum("0.0625", math.chu("1", "16"));
		assertNum("1.05", math.chu("1.05", "1"));
		assertNum("0.01", math.chu("0.03", "3"));
		assertNum("-3", math.chu("-7.5", "2.5"));
		// The quotient 1/101 repeats "0099" without end, so only a prefix is checked, and its
		// length depends on how many places chu keeps.
		String repeat = math.chu("1", "101");
		assertTrue(repeat, repeat.startsWith("0.009900990099009900990099"));
		repeat = math.chu("22", "-7");
		// 22 / -7 = -3.142857..., with the sign coming only from the divisor.
		assertTrue(repeat, repeat.startsWith("-3.142857142857142857"));
	}
	
	@Test
	public void sheRu(){
		// Half-up rounding: 2.5 gives 3 and 0.5 gives 1, where half-even rounding would give 2 and
		// 0.
		assertNum("3", math.sheRu("2.5", 0));
		assertNum("1", math.sheRu("0.5", 0));
		assertNum("2", math.sheRu("2.4", 0));
		assertNum("2.35", math.sheRu("2.345", 2));
		// Only the digit after the kept place counts: 2.3449 keeps 2.34 because that digit is 4,
		// so there is no chained rounding.
		assertNum("2.34", math.sheRu("2.3449", 2));
		assertNum("-2.35", math.sheRu("-2.345", 2));
		// The carry runs through every digit: 9.999 becomes 10.00.
		assertNum("10", math.sheRu("9.999", 2));
	}
	
	@Test
	public void zero(){
		assertNum("0", math.chu("0", "5"));
		// assertEquals here requires the exact text, so sheRu must pad zero to two decimals.
		assertEquals("0.00", math.sheRu("0", 2));
	}
	
	@Test(expected = ArithmeticException.class)
	public void chuByZero(){
		math.chu("5", "0");
	}
	
	@Test
	public void notNumberGivesEmpty(){
		// Non-numeric input returns an empty string instead of throwing.
		assertEquals("", math.add("abc", "1"));
		assertEquals("", math.multiply("1", "x"));
	}
}
