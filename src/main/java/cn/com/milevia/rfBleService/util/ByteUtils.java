package cn.com.milevia.rfBleService.util;

public class ByteUtils {

	/** 
	 * 将字节数组转换为16进制字符串
	 * @param b 字节数组
	 * @return 返回整理后的16进制字符串
	 */
	public static String byte2HexString(byte[] b) {
		return byte2HexString(b, "");
	}
	
	/** 
	 * 将字节数组转换为16进制字符串
	 * @param b 字节数组
	 * @param spicalCharacter 分隔符
	 * @return 返回整理后的将字节数组转换为16进制字符串
	 */
	public static String byte2HexString(byte[] b, String spicalCharacter) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff" and not
			// "ffffffff".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() < 2) {
				hex = '0' + hex;
			}
			sb.append(hex);
			// The separator goes only between bytes, so {0x0A, 0xFF} with ":" gives "0A:FF" with
			// nothing trailing.
			if(i<b.length-1)sb.append(spicalCharacter);
		}
		return sb.toString().toUpperCase();
	}
	

	/** 
	 * 将16进制字符串转换为byte[] 
	 *
	 * @param hexString 
	 * @return byte[] 
	 */ 
	public static byte[] hexString2Byte(String hexString){
		return hexString2Byte(hexString, "");
	}
	
	
	/** 
	 * 将16进制字符串转换为byte[] 
	 *
	 * @param hexString 
	 * @return byte[] 
	 */ 
	public static byte[] hexString2Byte(String hexString,String spicalCharacter){
		// The separator is used as a regular expression, so characters such as "." or "|" match
		// more than the literal text.
		if(spicalCharacter!=null&&!spicalCharacter.equals(""))hexString = hexString.replaceAll(spicalCharacter, "");
		int len = hexString.length();

		// An odd length drops its last character: "ABC" gives a single byte 0xAB.
		byte[] result = new byte[(len/2)];

		// 奇数长度时忽略末尾多出的字符
		for(int i=0; i<len-1; i+=2){ 
			// Any non-hex pair throws NumberFormatException; values above 0x7F wrap to negative
			// bytes.
			result[i/2] = (byte) Integer.parseInt(hexString.substring(i, i+2),16); 
		}

		return result; 
	}

}
