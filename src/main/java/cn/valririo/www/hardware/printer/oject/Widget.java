/*
 * Plain data holder for one widget's settings: id, name, type, template instruction, flags for
 * split line, multiple columns and deletion, an empty-line count, a parameter index, and
 * collections of Th entries, Value entries and StyleMap entries keyed by string. Each accessor
 * reads or writes its field directly, with no checks and no copying, so a list or map passed to a
 * setter stays shared with the caller and changes on either side show on both. The class is
 * package-private, so only this package can use it.
 */
package cn.valririo.www.hardware.printer.oject;

import java.util.List;
import java.util.Map;

class Widget {
    private List<String> additionalList;
    /**
     * Boxed, like paramIndex, so it stays null until set; callers unboxing getEmptyLine or
     * getParamIndex must handle null.
     */
    private Long emptyLine;
    /**
     * The primitive flags hasSplitLine and isMultiColumn start as false, while the boxed isDetele
     * starts as null.
     */
    private boolean hasSplitLine;
    private String id;
    private Boolean isDetele;
    private boolean isMultiColumn;
    private String name;
    private Long paramIndex;
    private Map<String, StyleMap> styleMap;
    private String templateInstruction;
    private List<Th> th;
    private String type;
    private List<Value> value;

    public Widget() {
    }

    public List<String> getAdditionalList() {
        return additionalList;
    }

    public void setAdditionalList(List<String> additionalList) {
        this.additionalList = additionalList;
    }

    public Long getEmptyLine() {
        return emptyLine;
    }

    public void setEmptyLine(Long emptyLine) {
        this.emptyLine = emptyLine;
    }

    public boolean getHasSplitLine() {
        return hasSplitLine;
    }

    public void setHasSplitLine(boolean hasSplitLine) {
        this.hasSplitLine = hasSplitLine;
    }

    public Boolean getIsDetele() {
        return isDetele;
    }

    public void setIsDetele(Boolean isDetele) {
        this.isDetele = isDetele;
    }

    public boolean getIsMultiColumn() {
        return isMultiColumn;
    }

    public void setIsMultiColumn(boolean isMultiColumn) {
        this.isMultiColumn = isMultiColumn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParamIndex() {
        return paramIndex;
    }

    public void setParamIndex(Long paramIndex) {
        this.paramIndex = paramIndex;
    }

    public Map<String,StyleMap> getStyleMap() {
        return styleMap;
    }

    public void setStyleMap(Map<String,StyleMap> styleMap) {
        this.styleMap = styleMap;
    }

    public String getTemplateInstruction() {
        return templateInstruction;
    }

    public void setTemplateInstruction(String templateInstruction) {
        this.templateInstruction = templateInstruction;
    }

    public List<Th> getTh() {
        return th;
    }

    public void setTh(List<Th> th) {
        this.th = th;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Value> getValue() {
        return value;
    }

    public void setValue(List<Value> value) {
        this.value = value;
    }

    /**
     * The accessors for id are spelled getid and setid in lowercase, and callers must use these
     * exact names.
     */
    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }
}
