/*
 * Wraps either a locally defined PackageLabelMode or a server-side SdkLabelPrintingTemplate in one
 * object, tagged with TYPE_LOCAL or TYPE_REMOTE. getUniqueId gives one id for whichever template
 * is present.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 标签模板数据代理
 *
 */
public class PackageLabelTemplateAgent implements Serializable {
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;
    private static final long serialVersionUID = -649124312242222501L;

    public int type;
    public PackageLabelMode localPackage;
    public SdkLabelPrintingTemplate remotePackage;

    /**
     * Only the tag is set here; the matching template is attached later through its setter.
     */
    public PackageLabelTemplateAgent(int type) {
        this.type = type;
    }

    public PackageLabelMode getLocalPackage() {
        return localPackage;
    }

    public SdkLabelPrintingTemplate getRemotePackage() {
        return remotePackage;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks the local template first whatever the type says, and widens its int index to long. It
     * falls back to the remote uid, and returns -1 when neither is set. The two id ranges are not
     * kept apart, so a local index of 5 and a remote uid of 5 both give 5.
     */
    public long getUniqueId() {
        if (localPackage != null) {
            return localPackage.getIndex();
        }

        if (remotePackage != null) {
            return remotePackage.getUid();
        }

        return -1L;
    }

    public void setLocalPackage(PackageLabelMode localPackage) {
        this.localPackage = localPackage;
    }

    public void setRemotePackage(SdkLabelPrintingTemplate remotePackage) {
        this.remotePackage = remotePackage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
