/*
 * Base for printer devices, where subclasses supply setup, cutting, barcode and QR printing,
 * drawer opening, status and self-test. Output defaults to byte mode, and both write methods do
 * nothing unless a subclass overrides them.
 */
package cn.valririo.www.hardware.printer;

public abstract class PrinterDevice {

    public static final int CONNECT_TYPE_NET = 0;
    public static final int CONNECT_TYPE_COM = 1;
    public static final int CONNECT_TYPE_USB = 2;
    public static final int CONNECT_TYPE_BT = 3;
    public static final int CONNECT_TYPE_NONE = -1;

    public static final int WRITE_TYPE_BYTES = 0;//指令输出
    public static final int WRITE_TYPE_TEXT = 1;//文本输出

    protected long index;
    protected int lineWidth = 42;

    /**
     * 当前连接的类型
     */
    protected int connectType = CONNECT_TYPE_NONE;

    public abstract boolean init();

    /**
     * Subclasses override this to return WRITE_TYPE_TEXT when their output is plain text.
     */
    public int getWriteType() {
        return WRITE_TYPE_BYTES;
    }

    /**
     * 输出内容
     *
     * @param content 内容
     */
    public void writeText(String content) {
    }

    /**
     * 字节输出
     *
     * @param content 字节数组
     */
    public void writeBytes(byte[] content) {
    }

    /**
     * 切纸
     */
    public abstract void cutReceipt();

    public abstract void printBarcode(String content);

    public abstract void printQrCode(String content);

    public abstract void printFootSpace();

    public abstract void openDrawer();

    public abstract void close();

    public abstract void reset();

    public abstract boolean isWorking();

    public abstract String getName();

    public abstract int test();

    public abstract int getStatus();

    protected long lastCheckTime = 0;
}
