package com.elrotec.framework.hack;

import java.util.List;

/**
 * Thrown when some of the system classes, fields or methods the framework reaches through
 * reflection are missing. Holds each failure.
 */
public class AssertionArrayException extends Exception {

    private final List<Throwable> failures;

    public AssertionArrayException(List<Throwable> failures) {
        super(failures.size() + " reflection target(s) not found, first: " + failures.get(0));
        this.failures = failures;
    }

    public List<Throwable> getFailures() {
        return failures;
    }
}
