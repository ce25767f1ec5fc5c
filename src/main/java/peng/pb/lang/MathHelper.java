/*
 * Reports whether a string parses as a double; any exception from parsing gives false.
 */
package peng.pb.lang;

/**
 * 数学辅助类
 */
public class MathHelper {
	
	/**
	 * 判断字符串的是否是一个数字
	 * @param num
	 * @return
	 */
	public static final boolean isNum(String num){
		boolean res = true;
		try {
			Double.parseDouble(num);
		} catch (Exception e) {
			res = false;
		}
		return  res;
	}
}
