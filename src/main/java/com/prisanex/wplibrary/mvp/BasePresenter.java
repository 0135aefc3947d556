/*
 * Empty marker interface for presenters; it declares no methods.
 */
package com.prisanex.wplibrary.mvp;

public interface BasePresenter {
}
