/*
 * Callbacks that SwitchButtonWidget's click handlers fire when the user turns the switch on or
 * off.
 */
package com.music.base.widget;

public interface SwitchListener {

    void onTurnOn();

    void onTurnOff();
}
