/*
 * Declares an empty package-private class whose only member is a no-argument constructor.
 */
package com.music.base.ui.app.radio;

class RadioStub {
    RadioStub() {
    }
}
