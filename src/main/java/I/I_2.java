package I;

import java.io.File;

/**
 * 常量字符串类，按编号返回各类所用的字符串常量。
 */
public class I_2 {
	
	/**
	 * 根据编号返回对应的字符串常量。
	 * @param i 常量编号。
	 * @return 编号对应的字符串，没有对应的编号时返回null。
	 */
	public static final String I(int i){
		// Numbers without a case give null, so callers must check for null.
		switch(i){
			case 11: return "-1";//未找到的位置
			case 14: return "-";//负号
			case 18: return "1";
			case 34: return "5";//四舍五入的进位值
			case 140: return "0";
			case 142: return ".";//小数点
			case 144: return "0.";
			case 147: return "UTF-8";//默认编码
			case 153: return "\n";//换行符
			// This is the platform separator, not always "/".
			case 156: return File.separator;//路径分隔符
			default: return null;
		}
	}
}
