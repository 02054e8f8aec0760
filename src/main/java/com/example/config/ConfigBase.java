/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package com.example.config;

public abstract class ConfigBase {
}
