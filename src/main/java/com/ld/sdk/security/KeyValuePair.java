/*
 * Simple mutable holder that pairs a name string with a value string.
 */
package com.ld.sdk.security;

public class KeyValuePair {
    public String name;
    public String value;

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
