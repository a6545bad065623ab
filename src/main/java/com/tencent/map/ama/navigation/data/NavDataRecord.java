/*
 * Decodes an 8-byte index entry: ByteCodec.bytesToInt turns bytes 0–3 into the offset and bytes
 * 4–7 into the length.
 */
package com.tencent.map.ama.navigation.data;

import unnamed.ByteCodec;

public class NavDataRecord {

	public String name;
	public int offset;
	public int length;
	
	public static NavDataRecord parse(String name, byte[] index){
		NavDataRecord record = new NavDataRecord();
		record.name = name;
		byte[] bytes = new byte[4];
		System.arraycopy(index, 0, bytes, 0, bytes.length);
		record.offset = ByteCodec.bytesToInt(bytes);
		// Reuses the same 4-byte buffer, this time copying bytes 4–7 of the index.
		System.arraycopy(index, bytes.length, bytes, 0, bytes.length);
		record.length = ByteCodec.bytesToInt(bytes);
		return record;
	}
	
}
