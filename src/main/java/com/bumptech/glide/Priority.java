/*
 * Four priority levels, declared in order from IMMEDIATE down to LOW.
 */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,

    HIGH,

    NORMAL,

    LOW
}
