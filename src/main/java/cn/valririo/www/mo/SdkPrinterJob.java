package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

/**
 * A stored print job: the lines that were printed.
 */
public class SdkPrinterJob implements Serializable {
    private List<String> job;

    public SdkPrinterJob(List<String> job) {
        this.job = job;
    }

    public List<String> getJob() {
        return job;
    }
}
