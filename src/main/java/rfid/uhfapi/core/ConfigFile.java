/*
 * Loads the device configuration XML from the app's private files directory and passes reader-item
 * lookups, additions, changes and removals straight to ConfigFileXmlHelper, which also supplies
 * the log level.
 */
package rfid.uhfapi.core;

import java.io.File;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

import rfid.uhfapi.ApiApplication;
import rfid.uhfapi.utils.ErrorLevel;

public class ConfigFile {

    public Element root;
    public ConfigFileXmlHelper xmlHelper;

    public ConfigFile() {
        String dirPath = ApiApplication.getContext().getFilesDir() + "/";
        File f = new File(dirPath);
        // The directory is created if it is missing, before the helper opens DeviceCfg.xml inside
        // it.
        if(!f.exists()){
            f.mkdirs();
        }
        String cfgPath = dirPath+"DeviceCfg.xml";
        try {
            xmlHelper = new ConfigFileXmlHelper(cfgPath);
            root = xmlHelper.getRoot();
        }
        catch (Exception e){
            // A load failure is reported with code FF13 at Fatal level and leaves xmlHelper and
            // root null.
            Util.logAndTriggerApiErr("DeviceCfg.xml", "FF13", e.getMessage(), ErrorLevel.Fatal);
        }


    }


    public void AddReaderItem(ConfigFileItem item){

        xmlHelper.AddReaderItem(item);
    }
    public ConfigFileItem FindReaderItem(String readerName){
       return xmlHelper.FindReaderItem(readerName);
    }

    public void ModifyReaderItem(String readerName,ConfigFileItem item){
        xmlHelper.ModifyReaderItem(readerName,item);
    }

    public void RemoveReaderItem(String readerName){xmlHelper.RemoveReaderItem(readerName);}

    public String getLogLevel() {
        String ret;
        try {
            // Uses the value of the first //LogLevel match in upper case; an XPath error falls
            // back to INFO.
            ret = xmlHelper.getElementValue(xmlHelper.getNode(root, "//LogLevel")).toUpperCase();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            ret = "INFO";
        }
        return ret;
    }

}
