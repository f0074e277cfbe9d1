// Stand-in for FastBle (com.clj.fastble), which no registry here serves: a Bluetooth LE error.
package com.clj.fastble.exception;

public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }
}
