/*
 * Keeps a reader configuration as an XML DOM that is either parsed from the file at configPath or
 * built fresh when that file is missing. A fresh document gets a Readers root, a LogLevel of INFO
 * and one Reader made from a new ConfigFileItem, and it is written out at once. AddReaderItem,
 * FindReaderItem, ModifyReaderItem and RemoveReaderItem find a Reader element by its Name
 * attribute with an XPath query. They then read or edit its Port, Address and InventoryConfig
 * children through the small DOM helpers further down. The add, modify and remove operations save
 * the whole document back to configPath when they change it. All methods share the document,
 * rootElement and xpath fields, so the constructor must finish before any other call.
 */
package rfid.uhfapi.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

import rfid.uhfapi.utils.ConfigFileException;
import rfid.uhfapi.utils.ErrorLevel;

public class ConfigFileXmlHelper {

    /**
     * Set by the constructor, either from parsing the file or as a new empty document; every
     * helper reads and edits this DOM.
     */
    public Document document = null;
    /**
     * Target file of every save made by the reader operations and by buildXmlFile.
     */
    public String configPath = null;
    /**
     * Element under which Reader entries are appended and from which they are removed.
     */
    public Element rootElement = null;

    /**
     * One XPath evaluator reused by getNode and getNodeList for every lookup.
     */
    public final XPath xpath;

    public ConfigFileXmlHelper(String configPath)
    {
        this.configPath = configPath;

        // Created before the file check so both branches, and every later lookup, can evaluate
        // XPath.
        xpath = XPathFactory.newInstance().newXPath();
        File cfFile = new File(configPath);
        // An existing file is parsed as it is; otherwise a default document is built in memory and
        // written out by the AddReaderItem call below.
        if(cfFile.exists())
        {
            DocumentBuilder builder = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            try {
                builder = factory.newDocumentBuilder();
                System.out.println("Construct document builder success.");
                document = builder.parse(new File(configPath));
                System.out.println("Build xml document success.");
            } catch (ParserConfigurationException e) {
                System.out.println("Construct document builder error:"+e);
            } catch (SAXException e) {
                System.out.println("Parse xml file error:"+e);
            } catch (IOException e) {
                System.out.println("Read xml file error:"+e);
            }

            // The parsed file's document element becomes the root for Reader lookups, whatever its
            // tag name.
            rootElement = document.getDocumentElement();
        }
        else{
            DocumentBuilder builder = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();

            try {
                builder = factory.newDocumentBuilder();
                document = builder.newDocument();

                // A new document has no document element yet, so createRootElement appends and
                // returns a new Readers element.
                rootElement = createRootElement("Readers");
                // Gives the new file a LogLevel element with text INFO, placed before the first
                // Reader entry.
                Element el = createElement(rootElement, "LogLevel");
                setElementValue(el, "INFO");

                // 默认设备参数
                ConfigFileItem item = new ConfigFileItem();

                // AddReaderItem saves the document, so this call also creates the missing
                // configuration file.
                AddReaderItem(item);



            } catch (ParserConfigurationException e) {
                System.out.println("Parse DOM builder error:"+e);
            }

        }
    }


    /**
     * Appends a Reader with a Name attribute, a Port child carrying Type, Protocol and the
     * connection string as text, and an InventoryConfig child, then saves; no Address children are
     * written here. A null config, or a name that is already present, only logs at Debug and
     * leaves the document unchanged. A ConfigFileException from saveToXml is not caught here and
     * reaches the caller.
     */
    public void AddReaderItem(ConfigFileItem config)
    {
        try
        {
            if (config == null)
            {
                // FF01 is in ErrorCodeTable, so besides logging this also raises the API exception
                // event.
                Util.logAndTriggerApiErr("DeviceCfg.xml", "FF01", "",ErrorLevel.Debug);
                return;
            }

            // The leading // searches the whole document rather than only below rootElement, and
            // the name is placed inside the quoted XPath literal without escaping.
            Element readerElement = getNode(rootElement,"//Reader[@Name='"+config.readerName+"']");
            if (readerElement == null) {
                Element el = createElement(rootElement,"Reader");
                setElementAttr(el,"Name", config.readerName);

                Element elPort = createElement(el,"Port");
                setElementAttr(elPort,"Type", config.portType);
                setElementAttr(elPort,"Protocol", config.protocol);
                setElementValue(elPort,config.connStr);

                Element elInventoryConfig = createElement(el,"InventoryConfig");
                setElementValue(elInventoryConfig, config.getInventoryConfig());

                File f = new File(configPath);
                saveToXml(document,f);
            }
            else {
                // FF15 has no entry in ErrorCodeTable, so this only logs "DeviceCfg.xml:
                // ErrCode:FF15 " at Debug and raises no event.
                Util.logAndTriggerApiErr("DeviceCfg.xml", "FF15", "",ErrorLevel.Debug);  // 读写器已存在
            }
        }catch(XPathExpressionException e){
            System.out.println(e.getMessage());
        }
    }
    /**
     * Builds a ConfigFileItem from the first Reader whose Name matches. It returns null when
     * nothing matches or the XPath fails.
     */
    public ConfigFileItem FindReaderItem(String readerName)
    {
        ConfigFileItem config = null;

        try {
            // The name is escaped before it goes into the XPath literal, so for example a'b is
            // looked up as a&apos;b.
            String readName = Util.XmlStringReplace(readerName);
            Element readerElement = getNode(rootElement,"//Reader[@Name='"+readName+"']");
            if (readerElement != null) {
                // .//Port finds the first Port anywhere below this Reader, not only a direct
                // child.
                Element elPort = getNode(readerElement,".//Port");

                config = new ConfigFileItem();
                config.setReaderName(getElementAttr(readerElement,"Name"));
                config.setPortType(getElementAttr(elPort,"Type"));
                config.setProtocol(getElementAttr(elPort,"Protocol"));
                config.setConnStr(getElementValue(elPort));

                // getElementsByName scans direct children only and always returns an array, so a
                // Reader without Address elements gets a zero-length addressList.
                Element addr[] = getElementsByName(readerElement, "Address");
                if (null != addr) {
                    config.addressList = new byte[addr.length];

                    int index = 0;
                    for (Element element : addr) {
                        // Each Address text is parsed as a decimal int and narrowed to a byte, so
                        // "200" becomes -56 and "-56" stays -56; text that is missing or not
                        // numeric throws NumberFormatException.
                        config.addressList[index] = Integer.valueOf(getElementValue(element)).byteValue();
                        index++;
                    }
                }

                Element elInventoryConfig = getNode(readerElement,".//InventoryConfig");
                // getElementValue yields null when InventoryConfig has no text child.
                config.setInventoryConfig(getElementValue(elInventoryConfig));
            }


        } catch (XPathExpressionException e) {
            System.out.println(e.getMessage());
        }
        return config;
    }

    /**
     * Rewrites the Reader named readerName in place: its Name may change, Port attributes and text
     * are overwritten, every direct Address child is replaced by one per byte of
     * config.addressList, and InventoryConfig text is overwritten before the file is saved. An
     * unknown name only logs at Debug.
     */
    public void ModifyReaderItem(String readerName,ConfigFileItem config)
    {
        try {
            String readName = Util.XmlStringReplace(readerName);
            Element el = getNode(rootElement,"//Reader[@Name='"+readName+"']");
            if (el != null) {
                el.setAttribute("Name", config.getReaderName());

                Element elPort = getNode(el,".//Port");
                setElementAttr(elPort,"Type", config.getPortType());
                setElementAttr(elPort,"Protocol", config.getProtocol());
                setElementValue(elPort,config.getConnStr());

                Element addr[] = getElementsByName(el, "Address");
                if (null != addr) {
                    // Removes each Address found above; the array is a fixed copy, so removing
                    // children does not disturb the loop.
                    for (int i = addr.length - 1; i >= 0; i--) {
                        el.removeChild(addr[i]);
                    }
                }
                // A null addressList leaves the Reader with no Address children. Bytes are written
                // as signed decimal, so (byte)0xC8 is stored as "-56", which FindReaderItem reads
                // back to the same byte.
                if (null != config.addressList) {
                    for (byte element : config.addressList) {
                        Element addressElement = createElement(el, "Address");
                        setElementValue(addressElement, element + "");
                    }
                }

                // Expects the Reader to already hold an InventoryConfig child, as AddReaderItem
                // creates.
                Element elInventoryConfig = getNode(el,".//InventoryConfig");
                setElementValue(elInventoryConfig, config.getInventoryConfig());

                File f = new File(configPath);
                saveToXml(document,f);
            }
            else{
                // FF16 is not in ErrorCodeTable either, so this is a Debug log only.
                Util.logAndTriggerApiErr("DeviceCfg.xml", "FF16", "",ErrorLevel.Debug); //读写器不存在
            }
        }
        catch (XPathExpressionException e)
        {
            System.out.println(e.getMessage());
        }
    }
    /**
     * Detaches the matching Reader from rootElement and saves; an unknown name only logs FF16 at
     * Debug.
     */
    public void RemoveReaderItem(String readerName)
    {
        try {
            String readName = Util.XmlStringReplace(readerName);
            Element readerElement = getNode(rootElement,"//Reader[@Name='"+readName+"']");
            if (readerElement != null) {
                // removeChild needs the Reader to be a direct child of rootElement, which holds
                // for entries created by AddReaderItem.
                rootElement.removeChild(readerElement);

                File f = new File(configPath);
                saveToXml(document,f);
            }
            else{
                Util.logAndTriggerApiErr("DeviceCfg.xml", "FF16", "",ErrorLevel.Debug); // 读写器不存在
            }
        }
        catch (XPathExpressionException e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 功能：将Element类型的data插入指定Element类型的root下
     *
     * @param root
     * 　　根Element
     * @param data
     * 　　待插入Element
     */
    public void addElement(Element root, Element data) {
        root.appendChild(data);
    }

    /**
     * 功能：将XML文档写入本地文件
     */
    public void buildXmlFile() {
        //生成xml文件
        File xmlFile = new File(configPath);
        // Writes the whole document to configPath in GBK with the transformer's default layout,
        // unlike saveToXml, which indents and uses UTF-8; errors are printed rather than thrown.
        TransformerFactory factory = TransformerFactory.newInstance();
        try {
            Transformer transformer = factory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            System.out.println("New DOMSource success.");
            StreamResult xmlResult = new StreamResult(xmlFile);
            System.out.println("New StreamResult success.");
            transformer.setOutputProperty(OutputKeys.ENCODING, "GBK");
            transformer.transform(domSource, xmlResult);
            System.out.println("Build XML File '"+configPath+"' success.");
        } catch (TransformerConfigurationException e) {
            System.out.println("Create Transformer error:"+e);
        } catch (TransformerException e) {
            System.out.println("Transformer XML file error:"+e);
        }
    }

    /**
     * 功能：为某个Element创建attribute属性
     *
     * @param ele
     * 　　要创建属性的DOM对象
     * @param attrName
     * 　　属性名称
     * @param attrVal
     * 　　属性值
     */
    public void createAttribute(Element ele, String attrName, String attrVal) {
        setElementAttr(ele, attrName, attrVal);
    }

    /**
     * 功能：创建一个指定名称的元素
     *
     * @param item
     * 　　DOM元素
     * @param elementName
     * 　　元素名称
     * @return 元素
     */
    public Element createElement(Element item, String elementName) {
        // The new element comes from the item's own document and is appended as the last child,
        // after any existing siblings.
        Element result = item.getOwnerDocument().createElement(elementName);
        item.appendChild(result);
        return result;
    }

    /**
     * 功能：创建根节点
     *
     * @param rootName
     * 　　根节点名称
     */
    public Element createRootElement(String rootName){
        Element rootEle = null;
        // A document can hold only one root, so an existing root is returned unchanged instead of
        // adding a second one.
        Element oldRootEle = document.getDocumentElement();
        if (oldRootEle == null) {
            System.out.println("create root element '" + rootName + "' success.");
            rootEle = document.createElement(rootName);
            document.appendChild(rootEle);
            return rootEle;
        } else {
            System.out.println("this dom's root element is exist,create fail.");
            return document.getDocumentElement();
        }
    }

    /**
     * 功能：获取元素Element中属性attr的值
     *
     * @param ele
     * 　　元素Element
     * @param attr
     * 　　元素Element中属性attr
     * @return attr属性值
     */
    public String getElementAttr(Element ele, String attr) {
        // getAttribute returns an empty string, not null, when the attribute is absent.
        return ele.getAttribute(attr);
    }

    /**
     * 功能：获取当前Element的名称节点
     *
     * @param item
     * 　　Element类型
     * @return 当前节点的名称
     */
    public String getElementName(Element item) {
        return item.getNodeName();
    }

    /**
     * 功能：获取Element节点的值
     *
     * @param item
     * 　　Element类型
     * @return Element的节点值
     */
    public String getElementValue(Element item) {
        // Returns the value of the first Text child only, so an element holding text, then a
        // comment, then more text gives just the first piece; an element with no Text child gives
        // null.
        boolean containText = false;
        Node textNode = null;
        NodeList list = item.getChildNodes();
        for (int j = 0; j < list.getLength(); j++) {
            Node node = list.item(j);
            if (node.getNodeType() == Node.TEXT_NODE) {
                containText = true;
                textNode = node;
                System.out.println(item.getNodeName() + " has a Text Node.");
                break;
            }
        }
        if (containText) {
            return textNode.getNodeValue();
        } else {
            System.out.println(item.getNodeName() + " hasn't a Text Node.");
            return null;
        }
    }

    /**
     * 功能：获取当前Element的指定名称的子元素
     *
     * @param item
     * 　　Element类型
     * @param tag
     * 　　当前元素的子元素名称
     * @return 当前Element的指定名称的子元素
     */
    public Element[] getElementsByName(Element item, String tag) {
        // Filters direct children by node name, so elements nested deeper are not returned; the
        // result is never null and is empty when nothing matches.
        ArrayList<Node> arr = new ArrayList<Node>();
        NodeList nodeList = getNodeList(item);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeName().equals(tag)) {
                arr.add(node);
            }
        }
        Element[] node = new Element[arr.size()];
        for (int j = 0; j < arr.size(); j++) {
            node[j] = (Element) arr.get(j);
        }
        System.out.println(item.getNodeName() + "'s children of " + tag
                + "'s num:" + arr.size());
        return node;

    }

    /**
     * 功能：使用XPath方式获取当前的Element节点
     *
     * @param item
     * 　　Node类型
     * @param xpathExpression
     * 　　使用的XPath方式
     * @return 当前的Element节点
     */
    public Element getNode(Node item, String xpathExpression) throws XPathExpressionException {
        // XPathConstants.NODE yields the first match in document order, or null when there is
        // none.
        Object result = xpath.evaluate(xpathExpression, item,
                XPathConstants.NODE);
        return (Element) result;
    }

    /**
     * 功能：使用XPath方式获取当前的子元素列表
     *
     * @param item
     * 　　Node类型
     * @param xpathExpression
     * 　　使用的XPath方式
     * @return 当前的子元素列表
     */
    public NodeList getNodeList(Node item,String xpathExpression) throws XPathExpressionException {
        // Returns every match as a NodeList; an expression starting with // searches from the
        // document root rather than from item.
        Object result = xpath.evaluate(xpathExpression, item,
                XPathConstants.NODESET);
        return (NodeList) result;
    }

    /**
     * 功能：获取当前的根节点元素
     *
     * @return 当前的根节点元素
     */
    public Element getRoot() {
        return rootElement;
    }

    /**
     * 功能：删除元素中指定的子元素
     *
     * @param root
     * 　　根元素
     * @param elementName
     * 　　待删除的元素名称
     */
    public void removeElement(Element root, String elementName) {
        System.out.println("remove " + root.getNodeName()
                + "'s children by tagName " + elementName + " begin...");
        NodeList list = root.getChildNodes();
        // Walks the live child list backwards because removing a child shifts the later indices; a
        // forward walk would skip the node after each removal.
        for (int i = list.getLength() - 1; i >= 0; i--) {
            // find the prototype element
            Node node = list.item(i);
            if (node.getNodeName().equals(elementName)) {
                root.removeChild(node);
                System.out.println("remove child '" + node + "' success.");
            }
        }
        System.out.println("remove " + root.getNodeName()
                + "'s children by tagName " + elementName + " end.");
    }


    /**
     * 功能：将XML文档写入指定文件
     *
     * @param doc
     * 　　xml文档
     * @param fileName
     * 　　文件名
     * @throws ConfigFileException 文件无法打开或转换出错时
     */
    public void saveToXml(Document doc, java.io.File fileName) throws ConfigFileException
    {
        // Replaces the file's contents with indented UTF-8 output. A file that cannot be opened
        // becomes ConfigFileException "xml.file.not.found", and a transform failure becomes
        // "xml.transform.error".
        FileOutputStream fos = null;
        try
        {
            Transformer transFormer = TransformerFactory.newInstance()
                    .newTransformer();
            // Starts from the transformer's current output properties so that only the method and
            // the indentation change.
            Properties props = transFormer.getOutputProperties();
            props.setProperty(OutputKeys.METHOD, "xml");
            props.setProperty(OutputKeys.INDENT, "yes");
            transFormer.setOutputProperties(props);
            DOMSource xmlSource = new DOMSource(doc);
            try
            {
                fos = new FileOutputStream(fileName);
            }
            catch (FileNotFoundException e)
            {
                throw new ConfigFileException("xml.file.not.found", e);
            }
            StreamResult outputTarget = new StreamResult(fos);
            transFormer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transFormer.transform(xmlSource, outputTarget);
        }
        catch (TransformerException e)
        {
            throw new ConfigFileException("xml.transform.error", e);
        }
        finally
        {
            // The stream is closed on every path, and a failure to close is swallowed so it cannot
            // replace an exception already in flight.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }


    /**
     * 功能：设置某个元素ele的属性attrName的值为attrVal
     *
     * @param ele
     * 　　设置属性的元素对象
     * @param attrName
     * 　　属性attrName
     * @param attrVal
     * 　　属性名称attrName的值attrVal
     */
    public void setElementAttr(Element ele, String attrName, String attrVal) {
        ele.setAttribute(attrName, attrVal);
    }

    /**
     * 功能：设置元素的节点值
     *
     * @param item
     * 　　待设置节点值的元素
     * @param value
     * 　　待设置节点值
     */
    public void setElementValue(Element item, String value) {
        // Overwrites the first Text child if there is one and otherwise appends a new Text node,
        // so setting "INFO" twice still leaves a single text child; the node created here is used
        // only in the append case.
        Text text = item.getOwnerDocument().createTextNode(value);
        NodeList nodeList = item.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.TEXT_NODE) {
                node.setNodeValue(value);
                System.out.println("modify " + item.getNodeName()
                        + "'s node value succe.");
                return;
            }
        }
        System.out.println("new " + item.getNodeName() + "'s node value succe.");
        item.appendChild(text);
    }
    /**
     * 功能：往根元素root中添加元素名称为tag的子元素
     *
     * @param root
     * 　　根元素对象
     * @param tag
     * 　　子元素名称
     */
    public void addElement(Element root, String tag) {
        root.appendChild(root.getOwnerDocument().createElement(tag));
    }
    /**
     * 功能：返回元素的子元素列表<br>
     *
     *
     * @param item
     * 　　待返回子元素列表的元素
     * @return 元素的子元素列表
     */
    public NodeList getNodeList(Element item) {
        // Returns all direct children as a live list, text and comment nodes included.
        return item.getChildNodes();
    }
    /**
     * 功能：在Element类型的root下,创建名称为tag，值为value的元素
     *
     * @param root
     * 　　根Element
     * @param tag
     * 　　标签名称
     * @param value
     * 　　标签值
     * @return 新建的元素
     */
    public Element createElement(Element root, String tag, String value) {
        // The value is set before the element is attached, so the new element always gets a fresh
        // Text child.
        Element ele = root.getOwnerDocument().createElement(tag);
        setElementValue(ele, value);
        root.appendChild(ele);
        return ele;
    }

    public void addElement(Element root, String tag, String value) {
        // Same steps as the three-argument createElement, but the new element is not returned.
        Element ele = root.getOwnerDocument().createElement(tag);
        setElementValue(ele, value);
        root.appendChild(ele);
    }
}
