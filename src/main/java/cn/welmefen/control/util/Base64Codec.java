/*
 * Converts between bytes and standard Base64 text, using the A–Z, a–z, 0–9, '+' and '/' alphabet
 * with '=' padding. The static block builds two tables once and both directions use them:
 * encodeTable maps a 6-bit value to its character, and decodeTable maps a character code below 128
 * to its value or to -1. encode returns null for null input and "" for empty input. decode strips
 * whitespace first and returns null for malformed input.
 */
package cn.welmefen.control.util;

public class Base64Codec {
	/**
	 * Every entry starts at -1, so characters outside the alphabet, '=' among them, fail
	 * isBase64Char.
	 */
	private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];
    
    static {
        for (int i = 0; i < 128; i++) 
            decodeTable[i] = (byte) -1;
  
    	// A-Z
        for (int i = 'Z'; i >= 'A'; i--) 
            decodeTable[i] = (byte) (i - 'A');
      
        // a-z
        for (int i = 'z'; i >= 'a'; i--) 
            decodeTable[i] = (byte) (i - 'a' + 26);
        
        // 0-9
        for (int i = '9'; i >= '0'; i--) 
            decodeTable[i] = (byte) (i - '0' + 52);;
        
        // '+' and '/'
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;        
        
        // Build the lookup table
        for (int i = 0; i <= 25; i++) 
            encodeTable[i] = (char) ('A' + i);
        
        for (int i = 26, j = 0; i <= 51; i++, j++) 
            encodeTable[i] = (char) ('a' + j);
        
        for (int i = 52, j = 0; i <= 61; i++, j++) 
            encodeTable[i] = (char) ('0' + j);
        
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
    
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
    
    private static boolean isPadding(char c) {
        return c == '=';
    }    
    
    private static boolean isBase64Char(char c) {
        // The c < 128 test runs first, so the table is never indexed past its 128 entries.
        return (c < 128) && (decodeTable[c] != -1);
    }   
    
    public static String encode(byte[] binval) {    
        String result = null;
        
        if (binval == null) {
            result = null;
        } else {
            // Divide bytes into groups of three, with potential leftovers to deal
            // with at the end
            int bits = binval.length * 8;
            
            if (bits == 0) { 
                result = ""; 
            } else {
                // The tail length is 0, 8 or 16 bits. For example, 4 bytes are 32 bits, which
                // makes one full group and 8 leftover bits, so encodedSize is 8 and the text ends
                // in "==".
                int leftovers = bits % 24;
                int groups = bits / 24;
                int encodedSize = 4 * (leftovers == 0 ? groups : groups + 1);
                
                char[] encoded = new char[encodedSize];
            
                //
                // Encode three bytes at a time
                //
                for (int in = 0, out = 0, n = 0; n < groups; n++) {
                    int b1 = binval[in++];
                    int b2 = binval[in++];
                    int b3 = binval[in++];
                    
                    byte b4 = (byte) (b2 & 0x0f);
                    byte b5 = (byte) (b1 & 0x03);
                    
                    // Bytes are signed, so shifting a negative one fills the top bits with ones,
                    // and the XOR clears them. For example, b1 = -1 gives (-1 >> 2) ^ 0xc0, which
                    // casts to 0x3F, index 63.
                    byte c1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
                    byte c2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
                    byte c3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);
                    
                    // For "Man" (77, 97, 110): c1 = 19 gives 'T', 6 | 1 << 4 = 22 gives 'W', 1 | 1
                    // << 2 = 5 gives 'F', and 110 & 0x3f = 46 gives 'u'.
                    encoded[out++] = encodeTable[c1];
                    encoded[out++] = encodeTable[(c2 | (b5 << 4)) & 0x3f];
                    encoded[out++] = encodeTable[(c3 | (b4 << 2)) & 0x3f];
                    encoded[out++] = encodeTable[b3 & 0x3f];
                }
                
                //
                // Pad the leftovers
                //
                if (leftovers == 8) {
                    int input = binval[binval.length - 1];
                    
                    byte one    = (byte) (input & 0x03);
                    byte two    = (input & 0x80) == 0 ? (byte) (input >> 2) : (byte) ((input >> 2) ^ 0xc0);
                    
                    encoded[encoded.length - 4] = encodeTable[two];
                    // The byte's low two bits become the top of the second 6-bit value, so the
                    // index is at most 48.
                    encoded[encoded.length - 3] = encodeTable[one << 4]; 
                    encoded[encoded.length - 2] = '=';
                    encoded[encoded.length - 1] = '=';
                    
                } else if (leftovers == 16) {
                    int input0  = binval[binval.length - 2];
                    int input1  = binval[binval.length - 1];
                    
                    byte one    = (byte) (input1 & 0x0f);
                    byte two    = (byte) (input0 & 0x03);
                    
                    byte three  = (input0 & 0x80) == 0 ? (byte) (input0 >> 2) : (byte) ((input0 >> 2) ^ 0xc0);
                    byte four   = (input1 & 0x80) == 0 ? (byte) (input1 >> 4) : (byte) ((input1 >> 4) ^ 0xf0);
                    
                    encoded[encoded.length - 4] = encodeTable[three];
                    encoded[encoded.length - 3] = encodeTable[(four | (two << 4)) & 0x3f];
                    // The last byte's low four bits are shifted by 2, so the index is at most 60.
                    encoded[encoded.length - 2] = encodeTable[one << 2];
                    encoded[encoded.length - 1] = '=';
                }
                
                result = new String(encoded);
            }
        }
        
        return result;
    }
    
    /*
     * Decode a Base64 string.  
     */
    public static byte[] decode(String encoded) {     
        byte[] result = null;
        
        if (encoded != null) {
            char[] base64Data = encoded.toCharArray();
            
            // Remove white space
            int len = stripWhitespace(base64Data);
            
            // ensure well-formed string
            if (len % 4 != 0) {
                return null;                         
            }
            
            int groups = len / 4;
            
            // Empty or all-whitespace input decodes to an empty array.
            if (groups == 0) {
                result = new byte[0];
            } else {    
                // Upper bound on size; padding may shorten it
                byte[] decodeBuf = new byte[3 * groups];
                
                // The last group is decoded separately because it alone may hold padding.
                int n = groups - 1;
                int in = 0;
                int out = 0;
                
                // Handle all but the last four bytes of base 64 data (if present)
                for (int i = 0; i < n; i++) {
                    char c1 = base64Data[in++];
                    char c2 = base64Data[in++];
                    char c3 = base64Data[in++];
                    char c4 = base64Data[in++];
                    
                    // '=' fails this test as well, so padding before the last group makes the
                    // result null.
                    if (!isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3) || !isBase64Char(c4)) {
                        return null;
                    }
                    
                    int b1 = decodeTable[c1];
                    int b2 = decodeTable[c2];
                    int b3 = decodeTable[c3];
                    int b4 = decodeTable[c4];
                    
                    // Each of b1 to b4 is 0–63, so the 24 bits are regrouped into three bytes, and
                    // the casts drop anything above the low eight bits.
                    decodeBuf[out++] = (byte) ((b1 << 2) | (b2 >> 4)); 
                    decodeBuf[out++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)); 
                    decodeBuf[out++] = (byte) ((b3 << 6) | b4);      
                }
            
                // Handle the last four bytes
                
                // first two bytes are required
                char c1 = base64Data[in++];
                char c2 = base64Data[in++];
                
                if (!isBase64Char(c1) || !isBase64Char(c2)) {
                    return null;
                }
                
                int b1 = decodeTable[c1];
                int b2 = decodeTable[c2];
                
                // For the last two bytes, we're guaranteed to have
                // at least two characters (one byte) because of the earlier
                // check of groups
                char c3 = base64Data[in++];
                char c4 = base64Data[in++];
                
                // With no padding, all 3 * groups bytes are filled and the buffer is returned as
                // is.
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    int b3 = decodeTable[c3];
                    int b4 = decodeTable[c4];
                    
                    decodeBuf[out++] = (byte) ((b1 << 2) | (b2 >> 4)); 
                    decodeBuf[out++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)); 
                    decodeBuf[out++] = (byte) ((b3 << 6) | b4);      
                    result = decodeBuf;   
                } else if (isPadding(c3) && isPadding(c4)) {   // last two are padding
                    // "==" encodes only 8 bits, so b2's low four bits are spare and must be zero.
                    // For example, "TQ==" gives b1 = 19 and b2 = 16, which yields byte 77.
                    if ((b2 & 0xf) != 0) {    // last 4 bits must be zero
                        result = null;
                    } else {
                        // The output holds n full groups plus one byte, and out already equals n *
                        // 3 here.
                        byte[] tmp = new byte[n * 3 + 1];
                        
                        System.arraycopy(decodeBuf, 0, tmp, 0, n * 3);
                        
                        tmp[out] = (byte) ((b1 << 2) | (b2 >> 4)); 
                        
                        result = tmp;
                    }
                } else if (!isPadding(c3) && isPadding(c4)) {  // third is padding
                    int b3 = decodeTable[c3];
                    
                    if ((b3 & 3) != 0) {  // last two bits must be zero
                        result = null;
                    } else {
                        byte[] tmp = new byte[n * 3 + 2];
                        
                        System.arraycopy(decodeBuf, 0, tmp, 0, n * 3);
                        
                        tmp[out++] = (byte) ((b1 << 2) | (b2 >> 4)); 
                        tmp[out] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf)); 
                        
                        result = tmp;
                    }            
                }
            }
        }
       
        // A last group that fits no branch, such as "=X", leaves result null.
        return result;
    }
    
    /**
     * Moves the non-whitespace characters to the front of the same array and returns their count.
     * Slots past that count keep stale characters and must be ignored.
     */
    private static int stripWhitespace(char[] data) {
        int newSize = 0;
        
        if (data == null) {
            newSize = 0;
        } else {
            int len = data.length;
    
            for (int i = 0; i < len; i++) {
                if (!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }
        }
        
        return newSize;
    }
}
