/*
 * Checks that AmberCaseHandler reports an error through the callback when its thread pool refuses
 * a use case. Each submitted case blocks on one latch, so accepted cases pile up and send nothing.
 * The loop stops at the first callback event. The finally block opens the latch, so the blocked
 * threads end even when a submit throws.
 */
package com.prisanex.wplibrary.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmberCaseHandlerTest {

    @Test
    public void aUseCaseTheBusyPoolTurnsAwayReportsAnError() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<String> events = new ArrayList<>();
        try {
            // five running and two waiting fill the pool, so the eighth at the latest is turned
            // away (the pool is the process's own, and another test may still hold a thread)
            for (int i = 1; i <= 8 && events.isEmpty(); i++) {
                AmberCaseHandler.get().execute(new AmberUserCase<AmberUserCase.InputValue, AmberUserCase.OutputValue>() {
                    @Override
                    protected void execute(AmberUserCase.InputValue value) {
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }, null, callback(events, i));
                // Idling the main looper delivers any callback that the handler posted there, so
                // events is checked after each submit.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            release.countDown();
        }
        // Accepted cases are still blocked, so the only event must be the error for the refused
        // case.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error "));
    }

    /**
     * Records each callback as its kind plus the case number i, so the refused submit can be
     * identified.
     */
    private static AmberUserCase.UseCaseCallback<AmberUserCase.OutputValue> callback(List<String> events, int i) {
        return new AmberUserCase.UseCaseCallback<AmberUserCase.OutputValue>() {
            @Override
            public void onStart(AmberUserCase.OutputValue response) {
                events.add("start " + i);
            }

            @Override
            public void onProgress(AmberUserCase.OutputValue response) {
            }

            @Override
            public void onResult(AmberUserCase.OutputValue response) {
                events.add("result " + i);
            }

            @Override
            public void onError(AmberUserCase.OutputValue response) {
                events.add("error " + i);
            }
        };
    }
}
