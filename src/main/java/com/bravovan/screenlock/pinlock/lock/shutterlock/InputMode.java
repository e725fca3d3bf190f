/*
 * Two input modes, numeric and text, each tagged with integer code 0 or 1.
 */
package com.bravovan.screenlock.pinlock.lock.shutterlock;

public enum InputMode {
    NUMBER(0),
    TEXT(1);

    private int value;

    InputMode(int value){
        this.value = value;
    }
}
