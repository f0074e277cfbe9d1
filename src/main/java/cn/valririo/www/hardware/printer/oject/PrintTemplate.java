/*
 * Template description holding its specification, print type, thumbnail URL, title, a
 * GlobalSettings object and an ordered list of widgets. It is a plain container: the getters
 * return the stored references directly, so a caller that mutates the returned widget list or
 * settings object changes this template as well.
 */
package cn.valririo.www.hardware.printer.oject;

import java.util.List;

/**
 * 打印模板.
 */
public class PrintTemplate {
    /**
     * 模板规格
     */
    private String templateSpecification;
    /**
     * 全局配置
     */
    private GlobalSettings globalSettings;
    /**
     * 打印类型.
     */
    private String printType;
    /**
     * 缩略图地址.
     */
    private String thumbnailUrl;
    /**
     * 模板标题.
     */
    private String title;
    /**
     * 部件列表
     */
    private List<Widget> widgets;

    /**
     * May be null until setGlobalSettings is called; callers reading its table-number flag must
     * check first.
     */
    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }

    /**
     * 模板类型.
     *
     * @return
     */
    public String getPrintType() {
        return printType;
    }

    /**
     * 模板规格
     *
     * @return
     */
    public String getTemplateSpecification() {
        return templateSpecification;
    }

    /**
     * 缩略图地址.
     *
     * @return
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * 模版标题.
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 部件列表.
     *
     * @return
     */
    public List<Widget> getWidgets() {
        // Returns the list exactly as stored, or null if it was never set; an empty list is kept
        // as is.
        return widgets;
    }

    public void setGlobalSettings(GlobalSettings globalSettings) {
        this.globalSettings = globalSettings;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public void setTemplateSpecification(String templateSpecification) {
        this.templateSpecification = templateSpecification;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }
}
