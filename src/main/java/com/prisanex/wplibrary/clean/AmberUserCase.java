/*
 * Base for a unit of work with typed input and output: a subclass implements execute, and a runner
 * sets the input and callback before calling run, which passes the stored input to execute.
 * Results go back through the UseCaseCallback held in mCallback.
 */
package com.prisanex.wplibrary.clean;

/**
 * 用户使用需要的抽象类
 */

public abstract class AmberUserCase<I extends AmberUserCase.InputValue,
        O extends AmberUserCase.OutputValue> {

    // 数据输入
    protected I mInputValues;
    // 数据回调
    protected UseCaseCallback<O> mCallback;

    public void setInputValues(I value) {
        this.mInputValues = value;
    }

    public void setCallback(UseCaseCallback<O> pUseCaseCallback) {
        this.mCallback = pUseCaseCallback;
    }

    final void run() {
        execute(mInputValues);
    }

    // 用户执行业务
    protected abstract void execute(I pI);


    public interface UseCaseCallback<R> {
        void onStart(R pResponse);

        void onProgress(R pResponse);

        // 处理结果
        void onResult(R pResponse);

        // 处理异常
        void onError(R pResponse);
    }

    public interface InputValue {
    }

    public interface OutputValue {
    }

}
