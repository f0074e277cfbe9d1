/*
 * Stand-in for the ID-card reader's USB transport (the vendor's OTG SDK, not served). No USB device
 * is reached: it answers the reader commands of Hs_Cmd (find, select, read) in the reader's reply
 * frame (AA AA AA 96 69, length, SW1 SW2 SW3, data, XOR) from the card put on it: card = the
 * 256-byte text block followed by the photo; null = no card on the reader.
 */
package com.milatro.otg.sdk;

import android.content.Context;

public class HsOTGSDK {
    public static byte[] card;

    public HsOTGSDK(Context context) {
    }

    public int usbSendRecv(byte[] cmd, byte[] resp, long h, long timeout, int sendLen) {
        byte[] data = new byte[0];
        int sw3 = 0x21; // unknown command
        if (cmd[7] == 0x20 && cmd[8] == 0x01) {
            sw3 = card != null ? 0x9F : 0x80;
            data = new byte[4];
        } else if (cmd[7] == 0x20 && cmd[8] == 0x02) {
            sw3 = card != null ? 0x90 : 0x81;
            data = new byte[8];
        } else if (cmd[7] == 0x30 && cmd[8] == 0x10) {
            sw3 = card != null ? 0x90 : 0x41;
            if (card != null) {
                int photo = card.length - 256;
                data = new byte[6 + card.length];
                data[0] = 0x01; // text length 256
                data[2] = (byte) (photo >> 8);
                data[3] = (byte) photo;
                System.arraycopy(card, 0, data, 6, card.length);
            }
        }
        int len = 4 + data.length;
        byte[] head = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, (byte) (len >> 8), (byte) len, 0, 0, (byte) sw3};
        System.arraycopy(head, 0, resp, 0, 10);
        System.arraycopy(data, 0, resp, 10, data.length);
        byte chk = 0;
        for (int i = 5; i < 10 + data.length; i++) chk ^= resp[i];
        resp[10 + data.length] = chk;
        return 11 + data.length;
    }
}
