package com.prisanex.wplibrary.mvp;

/**
 * Presenter base with no members; T is not used.
 */
public class BaseMvpPresenter<T> implements BasePresenter {
}
