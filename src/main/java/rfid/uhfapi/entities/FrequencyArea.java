/*
 * Pairs each frequency area with a numeric code; valueOf(int) reverses the mapping and turns any
 * code other than 0, 1 or 2 into Unknown, whose own value is -1.
 */
package rfid.uhfapi.entities;

public enum FrequencyArea {
    CN(0x00),
    FCC(0x01),
    EU(0x02),
    Unknown(-1),
    ;

    public final int value;

    FrequencyArea(int mode) {
        this.value = mode;
    }

    public int getValue() {
        return this.value;
    }
    public static FrequencyArea valueOf(int value) {
        switch (value) {
            case 0:
                return CN;
            case 1:
                return FCC;
            case 2:
                return EU;
            default:
                return Unknown;
        }
    }


}
