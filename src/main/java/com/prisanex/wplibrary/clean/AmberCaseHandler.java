/*
 * Runs an AmberUserCase on a background pool and routes its callbacks back to the main thread.
 * execute stores the input on the use case, replaces the caller's callback with a
 * UiCallbackWrapper, then submits the use case's run to the shared AmberThreadPool2. Each report
 * the use case makes through the wrapper passes through a private forwarding method to the pool,
 * which posts it to the main looper.
 */
package com.prisanex.wplibrary.clean;

public class AmberCaseHandler {

    /**
     * Initialization-on-demand holder: the instance is built the first time get() touches Holder,
     * and JVM class initialization guarantees that happens once even with concurrent callers.
     */
    private static class Holder {
        private static AmberCaseHandler INSTANCE = new AmberCaseHandler();
    }

    public static AmberCaseHandler get() {
        return Holder.INSTANCE;
    }

    /**
     * One pool serves every use case, because the private constructor leaves Holder as the only
     * creator of this class.
     */
    private AmberThreadPool2 mThreadPool2 = new AmberThreadPool2();

    private AmberCaseHandler() {
    }

    public <T extends AmberUserCase.InputValue, R extends AmberUserCase.OutputValue> void execute
            (final AmberUserCase<T, R> pUseCase, T value, AmberUserCase.UseCaseCallback<R> callback) {
        // The input and callback live on the use case object, so they must be set before
        // submission because run() reads mInputValues; one instance run by overlapping execute
        // calls shares these fields.
        pUseCase.setInputValues(value);
        pUseCase.setCallback(new UiCallbackWrapper<>(callback, this));
        // ExecuteCase
        try {
            mThreadPool2.execute(new Runnable() {
                @Override
                public void run() {
                    pUseCase.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A full or shut down pool never runs the use case, so its caller hears of it here.
            notifyError(null, callback);
        }
    }

    private <V extends AmberUserCase.OutputValue> void onStart(V value, AmberUserCase.UseCaseCallback<V> callback) {
        mThreadPool2.onStart(value, callback);
    }

    private <V extends AmberUserCase.OutputValue> void onProgress(V value, AmberUserCase.UseCaseCallback<V> callback) {
        mThreadPool2.onProgress(value, callback);
    }

    private <V extends AmberUserCase.OutputValue> void notifyResult(final V value,
                                                                    final AmberUserCase.UseCaseCallback<V> useCaseCallback) {
        mThreadPool2.onResult(value, useCaseCallback);
    }

    private <V extends AmberUserCase.OutputValue> void notifyError(V value,
                                                                   final AmberUserCase.UseCaseCallback<V> callback) {
        mThreadPool2.onError(value, callback);
    }

    /**
     * Handed to the use case in place of the caller's callback; each method forwards through the
     * handler so the caller's callback runs on the main thread instead of the worker thread
     * running the use case.
     */
    private static final class UiCallbackWrapper<V extends AmberUserCase.OutputValue> implements AmberUserCase.UseCaseCallback<V> {

        private final AmberUserCase.UseCaseCallback<V> mCallback;
        private final AmberCaseHandler mUseCaseHandler;

        public UiCallbackWrapper(AmberUserCase.UseCaseCallback<V> mCallback, AmberCaseHandler useCaseHandler) {
            this.mCallback = mCallback;
            this.mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onStart(V value) {
            mUseCaseHandler.onStart(value, mCallback);
        }

        @Override
        public void onProgress(V value) {
            mUseCaseHandler.onProgress(value, mCallback);
        }

        @Override
        public void onResult(V value) {
            mUseCaseHandler.notifyResult(value, mCallback);
        }

        @Override
        public void onError(V value) {
            mUseCaseHandler.notifyError(value, mCallback);
        }
    }

}
