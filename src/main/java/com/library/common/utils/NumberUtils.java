/*
 * Converts between numeric text and numbers, formats amounts with DecimalFormat patterns, does
 * decimal arithmetic through BigDecimal, and spells integers and decimals in Chinese characters.
 * Most parse helpers catch failures, print the stack trace and return 0, an empty string or null
 * instead of throwing. The arithmetic helpers pass each double through Double.toString before
 * building a BigDecimal, so the value's short decimal text is used rather than its full binary
 * expansion. They then return a double or its String.valueOf text. bigDecimal2chinese relies on
 * int2chinese for the integer part. All members are static, and the only shared state is constant
 * tables.
 */
package com.library.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {


	/**
	 * Patterns for DecimalFormat: one fixed decimal, two fixed decimals, and a whole number.
	 */
	public static final String NUMBER_PATTERN_FLOAT_1 = "0.0";
	public static final String NUMBER_PATTERN_PRICE_FLOAT = "0.00";
	public static final String NUMBER_PATTERN_PRICE_INT = "0";

	/**
	 * The cast truncates toward zero, so 2.9f gives "2" and -2.9f gives "-2".
	 */
	public static final String parseIntStr(float data) {
		int intData = (int) data;
		return String.valueOf(intData);
	}

	public static final String parseIntStr(String data) {
		try {
			// Parsing as a float first lets "2.50" yield "2", which Integer.parseInt would reject.
			// Null or non-numeric text falls through to the empty string.
			int intData = (int) Float.valueOf(data).floatValue();
			return String.valueOf(intData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将“2”、“2.00”转为分为单位的金额字符串
	 * @param price 元为单位的金额字符串
	 * @return 分为单位的金额字符串
	 */
	public static final String parseCashierCentString(String price) {
		// Float.toString gives the float's short decimal text, so "2.01" becomes exactly 2.01 in
		// BigDecimal and then 201 after multiplying. "2" becomes 2.0, then 200.
		try {
			// intValue truncates instead of rounding, so any fraction of a cent is dropped.
			int result = new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(new BigDecimal(100)).intValue();
			return String.valueOf(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将“2”、“2.00”转2元的变成 200分
	 * @param price 元为单位的金额字符串
	 * @return int 分为单位的金额
	 */

	public static final int parseCashierCentInt(String price) {
		try {
			// Same conversion as parseCashierCentString, but unparsable input yields 0 instead of
			// an empty string.
			int result = new BigDecimal(Float.toString(Float.parseFloat(price))).multiply(new BigDecimal(100)).intValue();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Left-pads with zeros up to targetLength, so "A3" with 4 gives "00A3". Text already that long
	 * or longer comes back unchanged.
	 */
	public static final String hexSupplementZero(String prefix,int targetLength){

		// Null passes straight through as null.
		if(prefix == null){
			return prefix;
		}
		int num = targetLength - prefix.length();

		if(num > 0){
			for (int i=0;i<num;i++){
				prefix = "0"+prefix;
			}
		}
		return prefix;
	}

	public static final String parseCashierStr(String cashier) {
		try {
			// Always formats with two decimals, so "3" becomes "3.00". Unparsable or null text
			// yields an empty string.
			float a = Float.parseFloat(cashier);
			return parseCashier(a);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static final String parseCashierIfIntStr(String cashier) {
		try {
			cashier = parseCashier(Float.parseFloat(cashier));
			// Only a whole amount such as "5.00" loses its fraction and becomes "5"; "5.50" stays
			// as it is.
			if (cashier.endsWith(".00")) {
				cashier = cashier.replace(".00", "");
			}
			return cashier;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static final String parseCashier(float cashier) {
		// DecimalFormat rounds HALF_EVEN by default and uses the default locale's symbols. "0.00"
		// keeps at least one integer digit, so 0.5f gives "0.50".
		return new DecimalFormat(NUMBER_PATTERN_PRICE_FLOAT).format(cashier);
	}

	public static final float parseFloat(String data) {
		// Null, empty and unparsable text all yield 0, so callers cannot tell them apart from a
		// real zero.
		if (!TextUtils.isEmpty(data)) {
			try {
				return Float.parseFloat(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static final double parseDouble(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				return Double.parseDouble(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static final long parseLong(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				return Long.parseLong(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static final int parseInt(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				return Integer.parseInt(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static final int parseInt(float data){

		// Narrowing truncates toward zero; NaN becomes 0, and out-of-range values clamp to
		// Integer.MIN_VALUE or Integer.MAX_VALUE.
		int intData = (int) (data);
		return intData;
	}

	public static final String parseCashier(double price) {
		return new DecimalFormat(NUMBER_PATTERN_PRICE_FLOAT).format(price);
	}

	public static final String parseFloatStr(double price) {
		return new DecimalFormat(NUMBER_PATTERN_PRICE_FLOAT).format(price);
	}

	public static final String parseFloatStr(float price, String pattern) {
		return new DecimalFormat(pattern).format(price);
	}

	public static final String parseIntStr(double num) {
		// Pattern "0" rounds half-even rather than truncating like the float overload, so 2.5
		// gives "2" and 3.5 gives "4".
		return new DecimalFormat(NUMBER_PATTERN_PRICE_INT).format(num);
	}

	public static final String parseFloatStr(Double price) {
		if (price == null) {
			// A null Double formats as "0.00" rather than throwing.
			price = new Double(0);
		}
		return new DecimalFormat(NUMBER_PATTERN_PRICE_FLOAT).format(price);
	}

	public static final double parseDouble(float data) {
		// Going through String.valueOf keeps the float's short form, so 0.1f becomes 0.1 rather
		// than the widened 0.10000000149011612.
		return new BigDecimal(String.valueOf(data)).doubleValue();
	}

	public static final String parseIntStr(Double data) {
		if (data == null) {
			data = new Double(0);
		}
		return new DecimalFormat(NUMBER_PATTERN_PRICE_INT).format(data);
	}

	public static final Integer parseStr2Int(String s) {
		// Returns null both for null input and for text Integer.valueOf rejects, such as "2.5",
		// unlike parseInt, which returns 0.
		if (s == null) {
			return null;
		}
		Integer value = null;
		try {
			value = Integer.valueOf(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// 浮点数的加法
	public static final double add(double a, double b) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
		BigDecimal bigB = new BigDecimal(Double.toString(b));
		return bigA.add(bigB).doubleValue();
	}

	public static final String add(String a, String b) {
		// Null strings count as "0", but empty or non-numeric text still throws
		// NumberFormatException from the BigDecimal constructor.
		BigDecimal bigA = new BigDecimal(ifNUll2Zero(a));
		BigDecimal bigB = new BigDecimal(ifNUll2Zero(b));
		return String.valueOf(bigA.add(bigB).doubleValue());
	}

	public static final String add(String... list) {
		// The running total is kept as text: each step adds the next string and stores
		// String.valueOf of the double, so "1.1","2.2" yields "3.3". A null element throws, and no
		// arguments yields "0".
		String result = "0";
		for (String a : list) {
			BigDecimal bigA = new BigDecimal(result);
			BigDecimal bigB = new BigDecimal(a);
			result = String.valueOf(bigA.add(bigB).doubleValue());
		}
		return result;
	}

	public static final String add(Double... list) {
		String[] strings = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			// A null element becomes the text "null", which the String overload rejects with
			// NumberFormatException.
			strings[i] = String.valueOf(list[i]);
		}
		return add(strings);
	}

	// 浮点数的减法
	public static final double subtract(double a, double b) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
		BigDecimal bigB = new BigDecimal(Double.toString(b));
		return bigA.subtract(bigB).doubleValue();
	}

	// 浮点数的减法
	public static final String subtract(String a, String b) {
		// Unlike add(String, String), null is not mapped to zero here.
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);
		return String.valueOf(bigA.subtract(bigB).doubleValue());
	}

	public static final double mul(double a, double b) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
		BigDecimal bigB = new BigDecimal(Double.toString(b));
		return bigA.multiply(bigB).doubleValue();
	}

	public static final String mul(String a, String b) {
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);
		return String.valueOf(bigA.multiply(bigB).doubleValue());
	}

	public static final double div(double a, double b, int scale) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
		BigDecimal bigB = new BigDecimal(Double.toString(b));
		// scale is the number of decimal places kept, rounding half up, so div(1, 3, 2) gives 0.33
		// and div(2, 3, 2) gives 0.67. A zero divisor throws ArithmeticException.
		return bigA.divide(bigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static final String div(String a, String b, int scale) {
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);
		return String.valueOf(bigA.divide(bigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	public static final double round(double a, int scale) {
		BigDecimal bigA = new BigDecimal(Double.toString(a));
		// Dividing by one at a given scale only rounds: round(2.345, 2) gives 2.35 because
		// Double.toString keeps the text "2.345".
		BigDecimal bigB = new BigDecimal(1);
		return bigA.divide(bigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public final static boolean isZeroFloat(String data) {
		// Null, empty and unreadable text all count as zero, since parseFloat maps them to 0.
		if (TextUtils.isEmpty(data)) {
			return true;
		}
		float f = parseFloat(data);
		if (f == 0) {
			return true;
		}

		return false;
	}

	public final static boolean isZeroInt(String data) {
		if (TextUtils.isEmpty(data)) {
			return true;
		}
		// Integer.parseInt is called directly, so "0.0" or non-numeric text throws
		// NumberFormatException here instead of counting as zero.
		float f = Integer.parseInt(data);
		if (f == 0) {
			return true;
		}

		return false;
	}
	  public static final int ifNUll2Zero(Integer num) {
	        if (num == null) {
	            return 0;
	        }
	        return num.intValue();
	    }



	public static final String ifNUll2Zero(String num) {
		if (num == null) {
			return "0";
		}
		return num;
	}

	/**
	 * Digit glyphs are indexed 0 to 9. CN_UNIT is indexed by digit position counted from the ones
	 * place.
	 */
	private static final String []CN_NUM = {"零","一","二","三","四","五","六","七","八","九"};
	private static final String [] CN_UNIT = {"","十","百","千","万","十","百","千","亿","十","百","千"};

	private static final String CN_NEGATIVE = "负";
    private static final String CN_POINT = "点";


	public static String int2chinese(int number) {

		if (number == 0) {
			return CN_NUM[0];
		}
		StringBuffer sb = new StringBuffer();
		int original = number;
		boolean isNegative = false; // 是否是负数
		if(number < 0){
			isNegative = true;
			number = number * -1;
		}

		// Builds the raw form from the right, each digit followed by its place unit. For 1005 this
		// gives 一千零百零十五, which the replacements below reduce to 一千零五.
		int count = 0;
		while(number > 0){
			sb.insert(0, CN_NUM[number % 10] + CN_UNIT[count]);
			number = number / 10;
			count ++;

		}
		if(isNegative){
			sb.insert(0, CN_NEGATIVE);
		}

		// 如果是“一十二”，且数量小于100
		if("一".equals(sb.substring(0, 1))){
			if (original < 100 && original > 1) {
				StringBuffer sb1 = new StringBuffer();
				sb1.append(sb.substring(1, sb.length()));
				sb = sb1;
			}
		}


		// 为了处理"零十"、"零百"、"零千"
		return sb.toString()
                .replaceAll("零[千百十]", "零") // 零[千百十], 惟余一个零, 删除2-4位
                .replaceAll("零+万", "万") // 零+万, 惟余一个万, 删除2-5位
                .replaceAll("零+亿", "亿") // 零+亿, 惟余一个亿, 删除2-6位
                .replaceAll("亿万", "亿零") // 亿万, 改为亿零, 这样可以减少一个万字
                .replaceAll("零+", "零") // 零+, 例如 二万零零三, 把两个零合一下
				.replaceAll("零$", ""); // 零$, 例如 一万零, 结尾则把零去掉
	}

	/**
	 * 金额转中文
	 */
	public static String bigDecimal2chinese(BigDecimal price){
		if (price == null){
			return CN_NUM[0];
		}
		StringBuffer sb = new StringBuffer();
        // stripTrailingZeros plus toPlainString turns 12.50 into "12.5" without exponent notation,
        // so the split leaves an integer part and at most one fraction part.
        String abs = price.abs().stripTrailingZeros().toPlainString();
        String[] three = abs.split("\\.");
        // An integer part beyond int range makes Integer.parseInt throw NumberFormatException,
        // which is not caught here.
        sb.append(int2chinese(Integer.parseInt(three[0])));
		if (three.length == 2){
            sb.append(CN_POINT);
            char[] chars = three[1].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Fraction digits are spelled one at a time rather than as a number, so 0.05 gives
                // 零点零五.
                int code = Integer.parseInt(String.valueOf(chars[i]));
                sb.append(CN_NUM[code]);
            }
        }
        // The sign goes on last because the digits came from abs(); -3.5 yields 负三点五.
        if (price.signum() == -1){
            sb.insert(0,CN_NEGATIVE);
        }

		return sb.toString();
	}


}
