/*
 * Declares an empty settings type with no fields, methods or behaviour.
 */
package com.prisanex.wplibrary.datastore.settings;

public class AmberSettings {
}
