/*
 * Performs signed decimal arithmetic on numeric strings of any length, digit by digit: add, minus,
 * multiply, divide and rounding with sheRu. Each public operation first removes leading minus
 * signs and recurses on the magnitudes. It then calls align so both operands share one length and
 * one point position, letting digits pair up by index. add and minus walk the aligned strings
 * right to left with a carry or borrow. multiply and divide are built on add and minus, and every
 * result passes through stripLeadingZeros and stripTrailingZeros.
 */
package peng.pb.lang;

import I.I_2;

/**
 * 大数精确计算类
 * 提供对字符串计算值的加、减、乘、除、截取操作
 */
public class Math {
	
	/**
	 * 为两个字符串 有符号小数点后任意多位数 相加运算
	 * @param fadd
	 * @param sadd
	 * @return
	 */
	public final String add(String fadd,String sadd){
		//负数字符串计算
		String result = "";
		//减法
		if(sadd.charAt(0)=='-'){
			// A negative second operand turns a+(-b) into a-b.
			result = this.minus(fadd, sadd.substring(1));
		}else if(fadd.charAt(0) == '-'){
			// (-a)+b is computed as b-a.
			result  = this.minus(sadd, fadd.substring(1));
		}else{//正常加法运算
			// isNum is checked only once signs are removed; input that fails it leaves result
			// empty.
			if(MathHelper.isNum(fadd)&&MathHelper.isNum(sadd)){//必须为数字 在负数判断之后
				// For example, 1.5 and 12.25 are first given two fraction digits each, then the
				// shorter is left-padded with zeros() so both have length 5.
				String[] addtion = this.align(fadd, sadd);
				int carry = 0;//进位 加法最多只进1位
				int hash = 0;//加法运算 存储各个位相加的结果
				for (int i = addtion[0].length()-1; i >= 0; i--) {//从最后一位开始相加
					// The point is copied through and leaves carry untouched, so a carry crosses
					// from the fraction into the integer part.
					if(addtion[0].charAt(i)=='.'){
						result = '.' + result;
						continue;
					}
					hash = Integer.parseInt(String.valueOf(addtion[0].charAt(i)))
							+Integer.parseInt(String.valueOf(addtion[1].charAt(i)))+carry;
					// With digits 7 and 5 and carry 1, hash is 13: carry becomes 1 and digit 3 is
					// prepended.
					carry = hash/10;
					result = (hash % 10) + result;
				}
				// A carry out of the top digit adds one more leading digit.
				if(carry>0)result = carry + result;
			}
		}
		//最后处理数字开头的0和结尾的0
		result = this.stripTrailingZeros(this.stripLeadingZeros(result));
		return  result;
	}
	
	/**
	 * Subtracts sminus from fminus as decimal strings, turning signed cases into add and ordering
	 * positive operands so the larger one is the minuend.
	 */
	public final String minus(String fminus,String sminus){
		//负数字符串计算
		String result = ""; 
		String sign = "";
		
		if(sminus.charAt(0)=='-'){
			// a-(-b) becomes a+b.
			result = this.add(fminus, sminus.substring(1));
		}else if(fminus.charAt(0) == '-'){
			// (-a)-b is computed as the sum a+b with its sign flipped.
			result = this.add(fminus.substring(1), sminus);
			//返回结果的优化处理
			if(result.charAt(0)=='-')result = result.substring(1);
			else result = '-' + result;
		}else{
			//预处理
			if(MathHelper.isNum(fminus)&&MathHelper.isNum(sminus)){//必须为数字 在负数判断之后
				String[] minus = null;
				// The smaller magnitude is subtracted from the larger so the borrow chain ends
				// inside the number; when they are swapped, sign is taken from I_2 and prefixed at
				// the end.
				if(this.isGreaterOrEqual(fminus, sminus)){
					minus = this.align(fminus, sminus);
				}else{
					minus = this.align(sminus, fminus);
					sign = I_2.I(14);
				}
				
				int carry = 0;//借位
				int hash = 0;//减法运算 存储各个位相减的结果
				for (int i = minus[0].length()-1; i >= 0; i--) {//从最后一位开始相减
					if(minus[0].charAt(i)=='.'){
						result = '.' + result;
						continue;
					}
					hash = Integer.parseInt(String.valueOf(minus[0].charAt(i)))
							- Integer.parseInt(String.valueOf(minus[1].charAt(i))) - carry;
					// A negative digit difference borrows: digits 3 and 8 with no borrow give hash
					// -5, carry becomes 1 and 5 is written.
					carry = hash<0?1:0;
					result =  (hash + carry*10) + result;
				}
			}
		}
		// Leading zeros are stripped before sign is prefixed, because stripLeadingZeros looks only
		// at the first character.
		result = this.stripLeadingZeros(result);
		return  sign + this.stripTrailingZeros(result);
	}
	
	/**
	 * Multiplies two decimal strings by long multiplication, adding one shifted partial product
	 * per digit of the second factor through add.
	 */
	public final String multiply(String ftimes,String stimes){
		String result = I_2.I(140);
		//负数字符串计算
		if(stimes.charAt(0)=='-'){
			// The sign is dropped, the magnitude product is computed, and its sign is flipped; two
			// negatives cancel because the flip happens twice.
			String absResult = this.multiply(ftimes,stimes.substring(1));//先计算绝对值
			if(absResult.charAt(0) == '-'){
				result = absResult.substring(1);
			}else{
				result ='-'+ absResult;
			}
		}else if(ftimes.charAt(0) == '-'){
			String absResult = this.multiply(stimes,ftimes.substring(1));//先计算绝对值
			if(absResult.charAt(0) == '-'){
				result = absResult.substring(1);
			}else{
				result ='-'+ absResult;
			}
		}else{
			if(MathHelper.isNum(ftimes)&&MathHelper.isNum(stimes)){//必须为数字 在负数判断之后
				String[] times = this.align(ftimes, stimes);
				
				// align always inserts a point, so both factors have furPoint fraction digits and
				// the product of the point-free strings has furPoint*2 of them.
				String point = times[0].substring(times[0].indexOf('.')+1);
				int furPoint = point.length();
				int carry = 0;//相乘的进位
				int hash = 0;//乘法运算 存储各个位相乘的结果
				String everyResult = "";
				//可以去点计算 在恢复位置
				times[1] = times[1].replace(I_2.I(142), "");
				times[0] = times[0].replace(I_2.I(142), "");
				
				for(int x=times[1].length()-1;x>=0;x--){//从最后的位开始循环
					// Each digit of the first factor is multiplied by digit x plus carry, building
					// one partial product right to left.
					for(int y=times[0].length()-1;y>=0;y--){//从最后的位开始循环
						hash = Integer.parseInt(String.valueOf(times[0].charAt(y)))
								*Integer.parseInt(String.valueOf(times[1].charAt(x)))+carry;
						carry = hash/10;
						everyResult = (hash%10) + everyResult;
					}
					// carry is reset so it does not leak into the next partial product.
					if(carry>0){everyResult = carry + everyResult;carry = 0;}
					// The partial product for digit x is shifted left by appending
					// zeros(length-1-x) before it is added to the running total.
					result = add(result,everyResult+this.zeros(times[1].length()-1-x));
					everyResult = "";
				}
				result = result.substring(0, result.length()-1);//去除结果最后一位数
				//恢复乘法的小数点，积的位数不足小数位数时前面补0
				result = this.zeros(furPoint*2-result.length()) + result;
				// With furPoint 1 and a 5-character result, index is 3 and the point goes after
				// the third character.
				int index = result.length()-(furPoint)*2;
				result = result.substring(0,index) + '.' +result.substring(index);
			}
		}
		
		result = this.stripLeadingZeros(result);//处理0
		return this.stripTrailingZeros(result);
	}

	public final String chu(String fchu,String schu){
		// Starts division at recursion level 0.
		return this.divide(fchu, schu, 0);
	}

	/**
	 * 保留length位小数，并根据其后一位决定是否进位
	 * @param tru
	 * @param length
	 * @return
	 */
	public final String sheRu(String tru,int length){
		tru = this.stripLeadingZeros(tru);
		if(tru.length() == 0) tru = I_2.I(140);//全为0时留一个0
		String result = "";
		// A negative value is rounded by magnitude and its sign flipped back.
		if(tru.charAt(0) == '-'){
			result = this.sheRu(tru.substring(1),length);
			//返回结果的优化处理
			if(result.charAt(0) == '-') result = result.substring(1);
			else result = '-' + result;
		}else{
			tru = this.align(tru, I_2.I(144)+this.zeros(length+1))[0];
			int point = tru.indexOf('.');
			// Keeps everything up to the point, then length fraction digits plus one more digit
			// that decides rounding.
			tru = tru.substring(0,point+length+2);
			int len = tru.length();
			result = tru.substring(0,len-1);
			String jw = tru.substring(len-1);
			// When the extra digit reaches I_2.I(34), an increment scaled by length is added and
			// the sum is rounded again, since the carry can change the kept digits.
			if(this.isGreaterOrEqual(jw, I_2.I(34))){//进位
				String sub = this.add(result, (length>0?I_2.I(144)+this.zeros(length-1):"") + I_2.I(18));
				result = this.sheRu(sub, length);
			}
		}
		
		return result;
	}

	/**
	 * 除法运算，level为递归层级，作为判定一个计算是否无限循环的标准，
	 * 层级小于42时才继续计算下一位小数。
	 * @param fdivide
	 * @param sdivide
	 * @param level
	 * @return
	 */
	private String divide(String fdivide,String sdivide,int level){
		fdivide = this.stripLeadingZeros(fdivide);
		sdivide = this.stripLeadingZeros(sdivide);
		if(fdivide.length() == 0) fdivide = I_2.I(140);//全为0时留一个0
		if(sdivide.length() == 0) sdivide = I_2.I(140);
		String result = "";
		if(sdivide.charAt(0)=='-'){
			String absResult = this.divide(fdivide, sdivide.substring(1),level);
			if(absResult.charAt(0) == '-'){
				result = absResult.substring(1);
			}else{
				result = '-'+absResult;
			}
		}else if(fdivide.charAt(0) == '-'){
			String absResult = this.divide(fdivide.substring(1), sdivide,level);
			if(absResult.charAt(0) == '-'){
				result = absResult.substring(1);
			}else{
				result = '-'+absResult;
			}
		}else{
			if(MathHelper.isNum(fdivide)&&MathHelper.isNum(sdivide)){//必须为数字 在负数判断之后
				// Throws ArithmeticException when the divisor is not greater than I_2.I(140).
				if(this.isGreaterOrEqual(I_2.I(140), sdivide)) throw new ArithmeticException("除数为0");
				String[] minus = this.align(fdivide, sdivide);//对齐小数点位置
				//可以去点计算 在恢复位置
				minus[1] = minus[1].replace(I_2.I(142), "");
				minus[0] = minus[0].replace(I_2.I(142), "");
				
				int subLength = minus[1].length();//每次截取被除数的位数，与除数位数相同
				int count = 1;//计算次数 相减的次数
				String except = "";
				String last = "";
				String after = "";
				// When the dividend is at least the divisor, the leading subLength digits are
				// reduced by the divisor again and again, counting subtractions until the
				// difference is negative or starts with '0'.
				if(this.isGreaterOrEqual(minus[0], minus[1])){
					String sub = minus[0].substring(0, subLength);
					String sub1 = minus(sub,minus[1]);
					last = sub;
					while(true){					
						// A negative difference means one subtraction too many, so count-1 is the
						// digit and the last non-negative remainder is put back ahead of the
						// unused dividend digits.
						if(sub1.charAt(0) == '-' ){
							result = String.valueOf(count-1);
							after = last+minus[0].substring(subLength);											
							break;
						}else if(sub1.charAt(0) == '0'){
							result = String.valueOf(count);
							after = minus[0].substring(subLength);
							break;
						}
						last = sub1;
						count++;
						sub1 = minus(last,minus[1]);
					}
					
					if(!after.equals("")){
						// The rest is divided recursively at the same level; a result with a point
						// at index 1 loses its first character before being appended.
						after = this.divide(after,minus[1],level);
						result = result+(after.length()>2&&after.charAt(1)=='.'?after.substring(1):after);
					}
				}else if(level<42){
					//f/s小于1：f×10/s小于10，去掉其小数点即为0.之后的各位
					except = this.divide(minus[0]+this.zeros(1), minus[1], level+1);
					// Points in the recursive quotient are removed and its digits appended after
					// I_2.I(144).
					result = I_2.I(144) + except.replace(I_2.I(142), "");
				}
			}
		}
		result = this.stripLeadingZeros(result);
		return  this.stripTrailingZeros(result);
	}
	
	
	/**
	 * 去除数字串开头的零
	 * @param num
	 * @return
	 */
	private String stripLeadingZeros(String num){
		// Drops each leading '0' recursively and restores a '0' before a bare point: 00.5 becomes
		// .5 and then 0.5, while 000 becomes empty.
		if(num.length()>0){
			if(num.charAt(0)=='0'){
				num = this.stripLeadingZeros(num.substring(1));
			}else if(num.charAt(0)=='.'){
				num = '0'+num;
			}
		}
		return  num;
	}
	
	/**
	 * 去除数字串结尾的零
	 * @param num
	 * @return
	 */
	private String stripTrailingZeros(String num){
		int len;
		// Only strings with a point are trimmed, so 100 keeps its zeros; 3.00 becomes 3. with the
		// point left in place.
		if(num.indexOf('.')!=-1){
			len = num.length();
			if(num.charAt(len-1)=='0'){
				num = this.stripTrailingZeros(num.substring(0, len - 1));
			}
		}
		return  num;
	}
	
	/**
	 * 把两个小数点后不等位数的字符串转置成对齐的字符串
	 * 实现其中一个字符串小数点后有 小数点前需要加0
	 * 		0.xxx后补0，xxx.后补0
	 * @param fadd
	 * @param sadd
	 * @return
	 */
	private String[] align(String fadd,String sadd){
		// Fractions are right-padded to the longer fraction length, then both strings are
		// left-padded to equal length, so both outputs share one length and one point index.
		int furPoint = 0;//fadd的长度
		String fp = "";//保存fadd字符串小数点后的字符串
		int sufPoint = 0;//sadd的长度
		String sp = "";//保存sadd字符串小数点后的字符串
		//可以去点计算 在恢复位置
		String fnum = fadd.indexOf('.')!=-1?fadd.substring(0,fadd.indexOf('.')):fadd;
		fp = fadd.indexOf('.')!=-1?fadd.substring(fadd.indexOf('.')+1):"";
		String snum = sadd.indexOf('.')!=-1?sadd.substring(0,sadd.indexOf('.')):sadd;
		sp = sadd.indexOf('.')!=-1?sadd.substring(sadd.indexOf('.')+1):"";
		//如果长度等长就不用变了
		if(fp.length() != sp.length()){
			furPoint = fp.length();
			sufPoint = sp.length();
			fp = fp + (furPoint<sufPoint?this.zeros(sufPoint - furPoint):"");
			sp = sp + (furPoint>sufPoint?this.zeros(furPoint - sufPoint):"");
		}
		// A point is added even when the input had none, so 12 becomes "12.".
		fadd = fnum+'.'+fp;//set trail
		sadd = snum+'.'+sp;//set trail
		
		//先对齐小数点左边的部分
		furPoint = fadd.length();
		sufPoint = sadd.length();
		fadd = (furPoint<sufPoint?this.zeros(sufPoint - furPoint):"")+fadd;
		sadd = (furPoint>sufPoint?this.zeros(furPoint - sufPoint):"")+sadd;

		return new String[]{fadd,sadd};
	}
	
	/**
	 * 判断第一个参数字符串 用小数来衡量 是否大于等于第二个字符串
	 * @param first
	 * @param second
	 * @return
	 */
	private boolean isGreaterOrEqual(String first,String second){
		//对齐 使用对齐小数点功能
		String[] comp = this.align(first, second);
		// backer starts true, so equal values count as greater-or-equal; the first differing digit
		// from the left decides.
		boolean backer = true;
		int hash = 0;
		for(int i=0;i<comp[0].length();i++){
			if(comp[0].charAt(i)=='.')continue;
			hash = Integer.parseInt(String.valueOf(comp[0].charAt(i)))
			-Integer.parseInt(String.valueOf(comp[1].charAt(i)));
			if(hash>0)break;
			else if(hash<0){backer=false;break;}
		}
		
		return backer;
	}
	
	/**
	 *输出key个0字符串
	 * @param key
	 * @return
	 */
	private String zeros(int key){
		String zero = "";
		// Builds key copies of I_2.I(140) by recursion; a key of zero or less gives an empty
		// string.
		if(key>0){
			zero = I_2.I(140)+this.zeros(key-1);//递归调用
		}
		
		return zero;
	}
	
	
}
