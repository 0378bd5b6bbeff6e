/*
 * Carries a string key with an optional payload, and the value stays null when the key-only
 * constructor is used.
 */
package com.dorritix.hygj.util;

public class EventMessage<T> {
    private T value;
    private String key;

    public EventMessage(String key) {
        this.key = key;
    }

    public EventMessage(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
