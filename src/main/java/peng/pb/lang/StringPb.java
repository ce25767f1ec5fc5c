package peng.pb.lang;

import I.I_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 字符串辅助类，扩展字符串功能。
 */
public class StringPb {
	
	/**
	 * 从原始字符串中找到Key所对应的需要替换的值，并替换。
	 * <p>查找key时不区分大小写。</p>
	 * @param keyValue 哈希储存的原始字符串中需要查找的字符与对应的替值信息。
	 * @param origin 原始字符串，map中key所对应的位置会以map所对应的value字符填充。
 	 * @return 返回替换后的字符串。
	 */
	public final static String replace(Map keyValue, String origin){
		return replace(keyValue, origin, false);
	}
	/**
	 * 从原始字符串中找到Key所对应的需要替换的值，并替换，可以通过isCaseSensitive参数控制map传入的key是否有大小写区别。
	 * @param keyValue 哈希储存的原始字符串中需要查找的字符与对应的替值信息。
	 * @param origin 原始字符串，map中key所对应的位置会以map所对应的value字符填充。
	 * @param isCaseSensitive 假设true，则处理过程区分大小写，否则不区分。
	 * @return 返回替换后的字符串。
	 */
	public final static String replace(Map keyValue, String origin, boolean isCaseSensitive){
		String temOrig = origin;
		String rst = "";
		String[] indexs = findFirst(keyValue, origin, isCaseSensitive);
		int i = Integer.parseInt(indexs[0]);
		int len = indexs[1].length();
		while(i != -1){
			// The value is looked up by the key as stored, so case-insensitive matches still find
			// it. A null value is appended as "null".
			rst += temOrig.substring(0, i) + (String)keyValue.get(indexs[1]);
			// Scanning resumes after the replaced text, so replacement values are never scanned
			// again.
			origin = origin.substring(i + len);
			temOrig = temOrig.substring(i + len);
			
			indexs = findFirst(keyValue, origin, isCaseSensitive);
			i = Integer.parseInt(indexs[0]);
			len = indexs[1].length();
		}
		
		rst += temOrig;
		return rst;
	}
	
	/**
	 * 从原始字符串中找到Key所对应的需要替换的值，并替换。可以通过isCaseSensitive参数控制map传入的key是否有大小写区别，通过isInvert（是否反转map的key与value）参数控制是否需要反转map。
	 * @param keyValue 哈希储存的原始字符串中需要查找的字符与对应的替值信息。
	 * @param origin 原始字符串，keyValue中key所对应的位置会以keyValue所对应value字符填充。
	 * @param isCaseSensitive 假设true，则处理过程区分大小写，否则不区分。
	 * @param isInvert 是否需要反转map的key和value。
	 * @return 返回替换后的字符串。
	 */
	public final static String replace(Map keyValue, String origin, boolean isCaseSensitive, boolean isInvert){
		return replace(invertMap(keyValue, isInvert), origin, isCaseSensitive);
	}
	
	/**
	 * 返回原始字符串中，相应的单一的替换信息，可以通过isCaseSensitive参数控制map传入的key是否有大小写区别。
	 * @param keyValue 哈希储存的原始字符串中需要查找的字符与对应的替值信息。
	 * @param origin 原始字符串，map中key所对应的位置会以map所对应的value字符填充。
	 * @param isCaseSensitive 假设true，则处理过程区分大小写，否则不区分。
	 * @return 返回map的key所在原始字符串中的位置和key，位置坐标为最小，同一位置取最长的key。
	 */
	private static String[] findFirst(Map keyValue, String origin, boolean isCaseSensitive){
		String[] indexes = {I_2.I(11), ""};
		String org = isCaseSensitive ? origin : origin.toLowerCase();
		int index = 0;
		// Any index of a non-empty key is below the length, so the first hit always replaces this
		// start value.
		int min = org.length();
		for(String s : (Set<String>)keyValue.keySet()){
			index = org.indexOf(isCaseSensitive ? s : s.toLowerCase());
			// Empty keys are skipped: they would match at index 0 with length 0 and the scan would
			// never advance. The earliest index wins, and ties go to the longest key; for example,
			// in "xabcd" the key "abc" beats "ab" at index 1.
			if((index != -1) && (s.length() > 0) && ((min > index) || (min == index && indexes[1].length() < s.length()))){
				min = index;
				indexes[0] = String.valueOf(min);
				indexes[1] = s;
			}
		}
		return indexes;
	}
	
	/**
	 * 反转map的key和value，得到value对应key的hash信息。
	 * @param keyValue 哈希储存的原始字符串中需要查找的字符与对应的替值信息。
	 * @param isInvert 是否反转，假设为true？反转：不反转。
	 * @return 返回反转后的Map。如果不反转或map为null，则返回原Map。
	 */
	@SuppressWarnings("unchecked")
	private static Map invertMap(Map keyValue, boolean isInvert){
		Map rst = new HashMap();
		if(keyValue != null && isInvert){
			for(String s : (Set<String>)keyValue.keySet()){
				// Values become keys and must be Strings for the later keySet casts. With
				// duplicate values, the key iterated last wins.
				rst.put(keyValue.get(s), s);
			}
		}else{
			rst = keyValue;
		}
		return rst;
	}
	
}
