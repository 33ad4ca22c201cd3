package com.music.base.ui.music.home.model;

public enum OperationType {
    browse("1"), order("2"), web("3"), play("4"); // 1 Browse column content，2 subscribe，3 web，4 play

    private String value;

    OperationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
