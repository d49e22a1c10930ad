/*
 * A ringtone's display name and whether its row shows as locked.
 */
package com.dalridex;

public class RingtoneItem {
    public enum LockState { LOCKED, UNLOCKED }

    public String name;
    public LockState lockState;

    public RingtoneItem(String name, LockState lockState) {
        this.name = name;
        this.lockState = lockState;
    }
}
