package com.welnolio.tgvt.fxqr.bean;

/**
 * The custom power mode, stored as JSON under "createMode".
 */
public class PowerMode {
    /**
     * Screen brightness on the device's scale (0-255, or 0-4000).
     */
    public int brightness;
    /**
     * Screen-off timeout in ms.
     */
    public int dormant = 30000;
    public boolean bluetoothOpen;
    /**
     * Touch sound: 1 on, 0 off.
     */
    public int touchVoice;
    /**
     * Haptic feedback: 1 on, 0 off.
     */
    public int touchVibrate;
    public boolean isRingerNormal;
}
