/*
 * Sends fixed command buffers from Hs_Cmd through an HsOTGSDK instance and turns each USB reply
 * into a result. Find, select and read return 1 or 0 from the status byte at offset 9. The SAM
 * query formats bytes 10 to 25 of its reply into a dashed string. The methods other than ReadCard
 * give the SDK a fresh 4096-byte reply buffer.
 */
package com.milatro.otg.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class HsUsbHelper {

	public HsOTGSDK sdk;

	Context activity;
	
	public HsUsbHelper(Context _activity) throws Exception {
		sdk = new HsOTGSDK(_activity);
		activity = _activity;
	}
	
	/**
	 * A non-success status shows a toast and returns an empty string. Otherwise bytes 10 and 12
	 * become two-digit fields, and the little-endian words at offsets 14, 18 and 22 become
	 * ten-digit fields.
	 */
	private String AnalyzeSAM(byte[] snbuff) {

		byte[] sambuff;
        // Byte 9 of the response holds the status code; -112 (0x90) means success
        if( snbuff[9] != -112) {
            Toast.makeText(activity, "设备SAM号读取错误！", Toast.LENGTH_SHORT).show();

            return "";
        } else {
            byte[] snbuff_SAMA_bsfl = new byte[4]; 
            System.arraycopy(snbuff, 14, snbuff_SAMA_bsfl, 0, 4);
            
            long sn_long = getLong(snbuff_SAMA_bsfl);
            Log.e("AAAAAAA", ""+sn_long);

            byte[] snbuff_SAMA_xlh = new byte[4]; 
            System.arraycopy(snbuff, 18, snbuff_SAMA_xlh, 0, 4);
            
            byte[] snbuff_SAMA_jgzt = new byte[4]; 
            System.arraycopy(snbuff, 22, snbuff_SAMA_jgzt, 0, 4);

            sambuff = String.format("%02d.%02d-%010d-%010d-%010d", snbuff[10] ,snbuff[12],
            		getLong(snbuff_SAMA_bsfl) , getLong(snbuff_SAMA_xlh) , getLong(snbuff_SAMA_jgzt)).getBytes();

        }
        return new String(sambuff);
	}
	
	// Little-endian bytes to an unsigned value
	private static long getLong(byte[] bytes) {
		long res = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF stops sign extension, so bytes {0x01, 0x02, 0, 0} give 0x0201 =
			// 513.
			res |= (long) (bytes[i] & 0xFF)  << (i * 8);
		}
		return res;
	}

	public int FindCard(long h,long BtTotTim){
		byte[] cmd = Hs_Cmd.cmd_find;
		byte[] rebuff = new byte[4096];
		int SendLen = cmd.length;
		sdk.usbSendRecv(cmd,rebuff,h,BtTotTim,SendLen);
		// Only a status byte of -97 counts as found; any other value returns 0.
		if(-97 == rebuff[9]){
			return 1;
		}else{
			return 0;
		}
	}
	
	public int ReadCard(byte[] _rebuff,long h,long BtTotTim){
		byte[] cmd = Hs_Cmd.cmd_read_ftp;
		int SendLen = cmd.length;
		// The reply stays in the caller's buffer, which needs at least ten bytes or the status
		// check throws.
		sdk.usbSendRecv(cmd,_rebuff,h,BtTotTim,SendLen);
		if(-112 == _rebuff[9]){
			return 1;
		}else{
			return 0;
		}
	}
	
	
	public int SelectCard(long h,long BtTotTim){
		byte[] cmd = Hs_Cmd.cmd_selt;
		byte[] rebuff = new byte[4096];
		int SendLen = cmd.length;
		sdk.usbSendRecv(cmd,rebuff,h,BtTotTim,SendLen);
		if(-112 == rebuff[9]){
			return 1;
		}else{
			return 0;
		}
	}
	
	
	public String getSAMID(){
		byte[] cmd = Hs_Cmd.cmd_SAM;
		byte[] rebuff = new byte[4096];
		int SendLen = cmd.length;
		// Fixed values 5000 and 1000 go where the other methods pass the caller's h and BtTotTim.
		sdk.usbSendRecv(cmd,rebuff,5000,1000,SendLen);
		return AnalyzeSAM(rebuff);
	}
	
}
