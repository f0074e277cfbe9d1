/*
 * Builds a base-type request that carries up to five GJb SIM sub-commands, and reads the device's
 * reply into a return code, a message and an optional hex result. Callers set any mix of the
 * manager password and the four parameter objects before calling pack. pack appends each one that
 * is set as a tagged block in a fixed order into cData and sets dataLen. ackUnpack reads the
 * sub-command tag echoed in the first reply byte and decodes the rest of the reply by that tag.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;
import com.gg.reader.api.utils.StringUtils;

/**
 * GJb SIM 设置指令
 */
public class MsgBaseSetGJbSIM extends Message {
    /**
     * 管理员密码
     */
    public String managerPwd;
    /**
     * 修改文件密码子命令参数
     */
    public ParamGJbSimEditPwd editPwd;
    /**
     * 创建文件密码子命令参数
     */
    public ParamGJbSimCreatePwd createPwd;
    /**
     * 数据加密子命令参数
     */
    public ParamGJbSimDataEncrypt dataEncrypt;
    /**
     * 数据解密子命令参数
     */
    public ParamGJbSimDataDecrypt dataDecrypt;
    /**
     * 数据结果
     */
    public String result;

    /**
     * 构造函数
     */
    public MsgBaseSetGJbSIM() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_BASE;
            this.msgType.msgId = EnumG.BaseMid_SetGJbSIM;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * 获取创建文件密码子命令参数
     *
     * @return 创建文件密码子命令参数
     */
    public ParamGJbSimCreatePwd getCreatePwd() {
        return createPwd;
    }

    /**
     * 获取数据解密子命令参数
     *
     * @return 数据解密子命令参数
     */
    public ParamGJbSimDataDecrypt getDataDecrypt() {
        return dataDecrypt;
    }

    /**
     * 获取数据加密子命令参数
     *
     * @return 数据加密子命令参数
     */
    public ParamGJbSimDataEncrypt getDataEncrypt() {
        return dataEncrypt;
    }

    /**
     * 获取修改文件密码命令参数
     *
     * @return 修改文件密码命令参数
     */
    public ParamGJbSimEditPwd getEditPwd() {
        return editPwd;
    }

    /**
     * 获取管理员密码
     *
     * @return 管理员密码
     */
    public String getManagerPwd() {
        return managerPwd;
    }

    /**
     * 获取返回结果
     *
     * @return 返回结果
     */
    public String getResult() {
        return this.result;
    }

    /**
     * 转换
     */
    @Override
    public void pack() {
        BitBuffer bitBuffer = BitBuffer.allocateDynamic();
        // A null or empty password adds nothing, so the tag-1 block is optional. Tags 1 to 3 carry
        // no length field, so their byte counts must be known to the receiver.
        if (!StringUtils.isNullOrEmpty(this.managerPwd)) {
            byte[] bts = HexUtils.hexString2Bytes(managerPwd);
            bitBuffer.putInt(1, 8);
            bitBuffer.put(bts);
        }
        if (this.editPwd != null) {
            bitBuffer.putInt(2, 8);
            bitBuffer.put(this.editPwd.toBytes());
        }
        if (this.createPwd != null) {
            bitBuffer.putInt(3, 8);
            bitBuffer.put(this.createPwd.toBytes());
        }
        // Tags 4 and 5 prefix their payload with a 16-bit byte count. For example, a 6-byte
        // payload becomes tag 04, length 00 06, then the 6 bytes.
        if (this.dataEncrypt != null) {
            bitBuffer.putInt(4, 8);
            byte[] bts = this.dataEncrypt.toBytes();
            bitBuffer.putInt(bts.length, 16);
            bitBuffer.put(bts);
        }

        if (this.dataDecrypt != null) {
            bitBuffer.putInt(5, 8);
            byte[] bts = this.dataDecrypt.toBytes();
            bitBuffer.putInt(bts.length, 16);
            bitBuffer.put(bts);
        }

        // When no field is set, the buffer stays empty and dataLen becomes 0.
        this.cData = bitBuffer.asByteArray();
        this.dataLen = cData.length;
    }

    /**
     * 转换返回结果
     */
    @Override
    public void ackUnpack() {
        if (this.cData != null && this.cData.length > 0) {
            // The reply starts with the sub-command tag. A tag outside 1 to 5 leaves the return
            // code, the message and result untouched.
            byte subCmdType = cData[0];
            switch (subCmdType) {
                case 0x01: {
                    // Tags 1 and 2 are decoded as the tag byte followed by a single status byte.
                    byte code = cData[1];
                    this.setRtCode(code);
                    String msg = "other error";
                    if (code == 0x00) {
                        msg = "init success";
                    } else if (code == 0x01) {
                        msg = "pwd error";
                    } else if (code == 0x02) {
                        msg = "init fail";
                    }
                    this.setRtMsg(msg);
                }
                break;
                case 0x02: {
                    byte code = cData[1];
                    this.setRtCode(code);
                    String msg = "edit fail";
                    if (code == 0x00) {
                        msg = "edit success";
                    }
                    this.setRtMsg(msg);
                }
                break;
                // Tags 3 to 5 share one layout: the tag, a 16-bit length, a status byte, then
                // length minus one data bytes.
                case 0x03:
                case 0x04:
                case 0x05: {
                    BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
                    // The position is counted in bits, so 8 skips the tag byte.
                    bitBuffer.position(8);
                    int len = bitBuffer.getIntUnsigned(16);
                    // A zero length means no status byte follows, so nothing is set.
                    if (len > 0) {
                        int code = bitBuffer.getIntUnsigned(8);
                        this.setRtCode((byte) code);
                        String msg = "other error";
                        if (code == 0x00) {
                            msg = "success";
                        } else if (code == 0x01) {
                            msg = "not init";
                        }
                        this.setRtMsg(msg);

                        if (code == 0x00) {
                            // The length counts the status byte, so the data is len - 1 bytes. For
                            // example, a length of 5 gives 4 bytes, stored as an 8-character hex
                            // string.
                            byte[] bytes = new byte[len - 1];
                            bitBuffer.get(bytes);
                            this.result = HexUtils.bytes2HexString(bytes);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 设置创建文件密码命令参数
     *
     * @param createPwd 创建文件密码命令参数
     */
    public void setCreatePwd(ParamGJbSimCreatePwd createPwd) {
        this.createPwd = createPwd;
    }

    /**
     * 设置数据解密命令参数
     *
     * @param dataDecrypt 数据解密命令参数
     */
    public void setDataDecrypt(ParamGJbSimDataDecrypt dataDecrypt) {
        this.dataDecrypt = dataDecrypt;
    }

    /**
     * 设置数据加密命令参数
     *
     * @param dataEncrypt 数据加密命令参数
     */
    public void setDataEncrypt(ParamGJbSimDataEncrypt dataEncrypt) {
        this.dataEncrypt = dataEncrypt;
    }

    /**
     * 设置修改文件密码命令参数
     *
     * @param editPwd 修改文件密码命令参数
     */
    public void setEditPwd(ParamGJbSimEditPwd editPwd) {
        this.editPwd = editPwd;
    }

    /**
     * 设置管理员密码
     *
     * @param managerPwd 管理员密码
     */
    public void setManagerPwd(String managerPwd) {
        this.managerPwd = managerPwd;
    }

    /**
     * 设置数据返回
     *
     * @param result 设置返回结果
     */
    public void setResult(String result) {
        this.result = result;
    }
}
