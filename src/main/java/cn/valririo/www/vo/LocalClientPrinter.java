/*
 * Pairs a client printer record with an IP address and turns that printer's rule string into a
 * readable list of enabled receipt types. getShowPrinterTypeContent parses the JSON with the
 * shared PrinterConfig.gson into ClientPrintTypeRule items. It then joins the display names of the
 * enabled ones into one string.
 */
package cn.valririo.www.vo;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class LocalClientPrinter implements Serializable {
    private static final long serialVersionUID = 3822654080565319192L;
    public SdkClientPrinter clientPrinter;
    public String ip;

    public String getIp() {
        return ip;
    }

    public SdkClientPrinter getClientPrinter() {
        return clientPrinter;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setClientPrinter(SdkClientPrinter clientPrinter) {
        this.clientPrinter = clientPrinter;
    }

    /**
     * Example:
     * '[{"clientPrintType":"2","enable":"1"},{"clientPrintType":"9","enable":"1"},{"clientPrintType":"1","enable":"0"}]'
     * gives "厨打小票;收银小票;". A null or empty rule string returns "". clientPrinter must not be null,
     * or this throws.
     */
    public String getShowPrinterTypeContent() {
        String content = "";
        if (!StringUtil.isNullOrEmpty(clientPrinter.getClientPrintTypeRule())) {
            StringBuilder stringBuilder = new StringBuilder();
            // The anonymous TypeToken subclass keeps the generic ArrayList<ClientPrintTypeRule>
            // type so Gson builds rule objects, not maps.
            Type clientType = new TypeToken<ArrayList<ClientPrintTypeRule>>() {
            }.getType();
            ArrayList<ClientPrintTypeRule> clientPrintTypeRules = PrinterConfig.gson.fromJson(clientPrinter.getClientPrintTypeRule(), clientType);
            for (ClientPrintTypeRule clientPrintTypeRule : clientPrintTypeRules) {
                // Only the exact string "1" counts as enabled; "0", null or any other value is
                // skipped.
                if ("1".equals(clientPrintTypeRule.getEnable())) {
                    String typeName;
                    // Switching on a null clientPrintType throws a NullPointerException. Any code
                    // other than "1" to "5" falls into the default name.
                    switch (clientPrintTypeRule.getClientPrintType()) {
                        case "1":
                            typeName = "配送小票";
                            break;
                        case "2":
                            typeName = "厨打小票";
                            break;
                        case "3":
                            typeName = "接单小票";
                            break;
                        case "4":
                            typeName = "预结单小票";
                            break;
                        case "5":
                            typeName = "压桌单小票";
                            break;
                        default:
                            typeName = "收银小票";
                            break;
                    }
                    // Every name, including the last one, is followed by ";".
                    stringBuilder.append(typeName).append(";");
                }
            }

            content = stringBuilder.toString();
        }
        return content;
    }

    /**
     * Gson fills these two fields from the JSON keys clientPrintType and enable, both read as
     * strings.
     */
    public static class ClientPrintTypeRule implements Serializable {
        public String clientPrintType;
        public String enable;

        public String getClientPrintType() {
            return clientPrintType;
        }

        public String getEnable() {
            return enable;
        }

        public void setClientPrintType(String clientPrintType) {
            this.clientPrintType = clientPrintType;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }
}
