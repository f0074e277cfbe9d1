package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

/**
 * A stored print job: the printer it was for and the lines that were printed.
 */
public class SdkPrinterJob implements Serializable {
    private long uid;
    private String printerName;
    private String jobClass;
    private List<String> job;

    public SdkPrinterJob() {
    }

    public SdkPrinterJob(long uid, String printerName, String jobClass, List<String> job) {
        this.uid = uid;
        this.printerName = printerName;
        this.jobClass = jobClass;
        this.job = job;
    }

    public long getUid() {
        return uid;
    }

    public String getPrinterName() {
        return printerName;
    }

    public String getJobClass() {
        return jobClass;
    }

    public List<String> getJob() {
        return job;
    }
}
