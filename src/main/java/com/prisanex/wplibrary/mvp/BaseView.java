/*
 * Empty marker interface for views; it declares no methods.
 */
package com.prisanex.wplibrary.mvp;

public interface BaseView {
}
