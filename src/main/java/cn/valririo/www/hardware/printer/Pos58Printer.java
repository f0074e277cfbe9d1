/*
 * Extends PrinterDevice with overrides that have no effect. init and isWorking return false,
 * getName returns null, and getStatus and test return 0. The drawer, reset, close, cut and print
 * methods return without doing anything.
 */
package cn.valririo.www.hardware.printer;

public class Pos58Printer extends PrinterDevice {

  @Override
  public boolean init() {
    return false;
  }

  @Override
  public void openDrawer() {

  }

  @Override
  public boolean isWorking() {
    return false;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public int getStatus() {
    return 0;
  }

  @Override
  public void reset() {

  }

  @Override
  public void close() {

  }

  @Override
  public int test() {
    return 0;
  }

  @Override
  public void printFootSpace() {

  }

  @Override
  public void printQrCode(String code) {

  }

  @Override
  public void printBarcode(String code) {

  }

  @Override
  public void cutReceipt() {

  }
}
