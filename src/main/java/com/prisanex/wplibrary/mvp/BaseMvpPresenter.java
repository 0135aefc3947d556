package com.prisanex.wplibrary.mvp;

/**
 * Presenter base with no members; T is not used by the shown code.
 */
public class BaseMvpPresenter<T> implements BasePresenter {
}
