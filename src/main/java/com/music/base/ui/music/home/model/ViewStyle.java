/*
 * Names the numeric layout style codes 1 to 4, 7 and 8 and decodes a code into its style.
 */
package com.music.base.ui.music.home.model;

public enum ViewStyle {
    list(1), block(2), sliding(3), marquee(4), abstractList(7),slippage(8);

    private int value = 0;

    ViewStyle(int value) {
        this.value = value;
    }

    /**
     * Codes 5, 6 and any other unlisted value return null, so callers must handle a missing style.
     */
    public static ViewStyle fromValue(int value) {
        ViewStyle viewStyle = null;
        switch (value) {
            case 1:
                viewStyle = list;
                break;
            case 2:
                viewStyle = block;
                break;
            case 3:
                viewStyle = sliding;
                break;
            case 4:
                viewStyle = marquee;
                break;
            case 7:
                viewStyle = abstractList;
                break;
            case 8:
                viewStyle = slippage;
                break;
        }
        return viewStyle;
    }

}
